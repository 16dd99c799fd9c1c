package com.quamerio.base.vo;

import com.quamerio.base.vo.nh.PageListChildst;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of a web-info list (mctab_searchPhotoInfo): the page number, the count of all entries
 * and the entries of this page.
 */
public class SqPhotoLayout extends VO {

    private static final long serialVersionUID = 1L;

    private int current;
    private int count;
    private ArrayList<PageListChildst> pageList;

    public static SqPhotoLayout createListFromJSONObject(JSONObject json) throws JSONException {
        SqPhotoLayout vo = new SqPhotoLayout();
        vo.current = json.getInt("current");
        vo.count = json.getInt("count");
        JSONArray array = json.optJSONArray("pageList");
        vo.pageList = PageListChildst.createListFromJSONArray(array == null ? new JSONArray() : array);
        return vo;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<PageListChildst> getPageList() {
        return pageList;
    }
}
