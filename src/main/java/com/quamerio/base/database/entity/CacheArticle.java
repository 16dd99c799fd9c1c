package com.quamerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One raw server reply kept by CacheDatabase, keyed by the request url, the tab id and, for
 * replies that differ per category, the category id.
 */
@DatabaseTable(tableName = "CacheArticle")
public class CacheArticle {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(index = true)
    private String url;
    @DatabaseField
    private String tabId;
    @DatabaseField
    private String categoryId;
    @DatabaseField
    private int type;
    @DatabaseField
    private String content;
    @DatabaseField
    private long saveTime;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
}
