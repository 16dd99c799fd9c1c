/*
 * createFromJSON copies the page number and the count, then converts each pageList element with
 * CategoryChild.createFromJSON in order. The result is read only through the getters.
 */
package com.quamerio.base.vo;

import com.quamerio.base.vo.nh.CategoryChild;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of first-level categories of an information tab (infotab_getCategoryL1):
 * {"current":1,"count":5,"pageList":[{"code","itemName","color"},...]}.
 */
public class Category {

    private int current;
    private int count;
    private List<CategoryChild> listCategoryChild = new ArrayList<CategoryChild>();

    public static Category createFromJSON(JSONObject json) throws JSONException {
        Category vo = new Category();
        // A reply without current reads as page 1, and one without count reads as 0.
        vo.current = json.optInt("current", 1);
        vo.count = json.optInt("count", 0);
        JSONArray list = json.optJSONArray("pageList");
        // A missing pageList leaves the list empty. An element that is not an object throws
        // JSONException.
        for (int i = 0; list != null && i < list.length(); i++) {
            vo.listCategoryChild.add(CategoryChild.createFromJSON(list.getJSONObject(i)));
        }
        return vo;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public List<CategoryChild> getListCategoryChild() {
        return listCategoryChild;
    }
}
