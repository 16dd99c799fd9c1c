package com.quamerio.base.vo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of the member's forum topics (forum_getTopicByPage with memberId): the page number,
 * the number of topics in all and the topics of this page.
 */
public class MyToppicByPage {

    private int current;
    private int count;
    private ArrayList<MyToppicByPagePageList> pageList = new ArrayList<MyToppicByPagePageList>();

    public static MyToppicByPage createForumToppisByPage(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        MyToppicByPage page = new MyToppicByPage();
        page.current = json.getInt("current");
        page.count = json.getInt("count");
        JSONArray items = json.optJSONArray("pageList");
        for (int i = 0; items != null && i < items.length(); i++) {
            page.pageList.add(MyToppicByPagePageList.createFromJSON(items.getJSONObject(i)));
        }
        return page;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<MyToppicByPagePageList> getmMyToppicByPagePageList() {
        return pageList;
    }
}
