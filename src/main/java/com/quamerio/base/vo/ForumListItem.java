/*
 * Carries one forum topic of a section's topic list as a plain bean with a no-argument constructor
 * and a getter and setter for each field, the shape a JSON bean mapper needs to fill it by
 * property name. Counts and the date are kept as strings.
 */
package com.quamerio.base.vo;

/**
 * One forum topic in a section's list (forum_getTopicByPage), read with fastjson.
 */
public class ForumListItem {

    private String id;
    private String sectionId;
    private String title;
    private String content;
    private String createDate;
    private String replyCount;
    private String readingTimes;
    /**
     * Picture of the topic; ForumListDetail, the saved-topic row, has no matching field for it.
     */
    private String pic;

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public String getReadingTimes() {
        return readingTimes;
    }

    public void setReadingTimes(String readingTimes) {
        this.readingTimes = readingTimes;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
