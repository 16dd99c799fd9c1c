/*
 * Holds a page of topics that fastjson fills through the getter and setter pairs. The JSON key
 * "pageList" maps onto pageListInfosList through @JSONField, while current and count use their own
 * names.
 */
package com.quamerio.base.vo.nh;

import com.alibaba.fastjson.annotation.JSONField;
import com.quamerio.base.vo.ForumListItem;

import java.util.ArrayList;

/**
 * One page of a section's topics (forum_getTopicByPage), read with fastjson.
 */
public class ForumListInfos {

    private int current;
    private int count;
    private ArrayList<ForumListItem> pageListInfosList;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Both accessors carry the same name, so reading and writing both use "pageList".
     */
    @JSONField(name = "pageList")
    public ArrayList<ForumListItem> getPageListInfosList() {
        return pageListInfosList;
    }

    @JSONField(name = "pageList")
    public void setPageListInfosList(ArrayList<ForumListItem> pageListInfosList) {
        this.pageListInfosList = pageListInfosList;
    }
}
