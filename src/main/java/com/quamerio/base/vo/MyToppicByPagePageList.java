/*
 * Holds one of the member's own forum topics and is read-only once built: the only way to fill it
 * is createFromJSON, which MyToppicByPage calls for each element of its pageList array.
 */
package com.quamerio.base.vo;

import org.json.JSONObject;

/**
 * A forum topic of the member, as a row of MyToppicByPage.
 */
public class MyToppicByPagePageList {

    private String id;
    private String sectionId;
    private String title;
    private String content;
    private String createDate;
    private String replyCount;
    private String readingTimes;
    private boolean top;

    /**
     * Every key is optional: a missing string key gives an empty string and a missing top gives
     * false, so a sparse object still yields a row; a null object throws NullPointerException.
     */
    public static MyToppicByPagePageList createFromJSON(JSONObject json) {
        MyToppicByPagePageList item = new MyToppicByPagePageList();
        item.id = json.optString("id");
        item.sectionId = json.optString("sectionId");
        item.title = json.optString("title");
        item.content = json.optString("content");
        item.createDate = json.optString("createDate");
        item.replyCount = json.optString("replyCount");
        item.readingTimes = json.optString("readingTimes");
        item.top = json.optBoolean("top");
        return item;
    }

    public String getId() {
        return id;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getReplyCount() {
        return replyCount;
    }

    public String getReadingTimes() {
        return readingTimes;
    }

    public boolean getTop() {
        return top;
    }
}
