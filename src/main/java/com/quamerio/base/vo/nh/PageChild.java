/*
 * Reads a gallery category's name and cover picture from a JSON object, and turns a JSON array
 * into a list of them in array order.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A category of a second-level photo gallery: its name and cover picture.
 */
public class PageChild extends VO {

    private static final long serialVersionUID = 1L;

    private String category;
    private String categoryPicture;

    /**
     * Missing keys give empty strings; the object must be non-null.
     */
    public static PageChild createFromJSON(JSONObject json) {
        PageChild vo = new PageChild();
        vo.category = json.optString("category");
        vo.categoryPicture = json.optString("categoryPicture");
        return vo;
    }

    /**
     * Builds one entry per element, so an empty array gives an empty list; every element must be
     * an object.
     */
    public static ArrayList<PageChild> createListFromJSONArray(JSONArray array) {
        ArrayList<PageChild> list = new ArrayList<PageChild>();
        for (int i = 0; i < array.length(); i++) {
            list.add(createFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryPicture() {
        return categoryPicture;
    }
}
