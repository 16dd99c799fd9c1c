/*
 * Holds one saved forum topic as an ORMLite entity: each annotated field maps to a column of the
 * table, and rows are written and read through an ORMLite DAO built for this class. Every field
 * except the key is a string, so counts such as readingTimes and replyCount are stored as text.
 */
package com.quamerio.base.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A forum topic the member saved, one row of the table "ForumListDetail".
 */
@DatabaseTable(tableName = "ForumListDetail")
public class ForumListDetail {

    /**
     * Key filled in by ORMLite on insert; id below is the forum's own topic id and carries no
     * unique constraint, so saving the same topic twice gives two rows.
     */
    @DatabaseField(generatedId = true)
    private int recordId;
    @DatabaseField
    private String id;
    @DatabaseField
    private String sectionId;
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    @DatabaseField
    private String readingTimes;
    @DatabaseField
    private String replyCount;
    @DatabaseField
    private String createDate;
    @DatabaseField
    private String top;

    /**
     * ORMLite needs this no-argument constructor to build objects when it reads rows back.
     */
    public ForumListDetail() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReadingTimes() {
        return readingTimes;
    }

    public void setReadingTimes(String readingTimes) {
        this.readingTimes = readingTimes;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }
}
