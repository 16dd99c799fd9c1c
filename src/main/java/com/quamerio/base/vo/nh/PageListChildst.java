/*
 * Reads a web-info entry's title, picture and link from a JSON object, and builds a list of them
 * from a JSON array in array order.
 */
package com.quamerio.base.vo.nh;

import com.quamerio.base.vo.VO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An entry of a web-info list (mctab_searchPhotoInfo): title, picture and the page it links to.
 */
public class PageListChildst extends VO {

    private static final long serialVersionUID = 1L;

    private String title;
    private String picture1;
    private String url;

    /**
     * Requires a non-null object; a missing key gives an empty string.
     */
    public static PageListChildst createFromJSON(JSONObject json) {
        PageListChildst vo = new PageListChildst();
        vo.title = json.optString("title");
        vo.picture1 = json.optString("picture1");
        // The key here is lower-case "url", and getURL returns this field.
        vo.url = json.optString("url");
        return vo;
    }

    /**
     * Builds one entry per element; every element must be an object, and an empty array gives an
     * empty list.
     */
    public static ArrayList<PageListChildst> createListFromJSONArray(JSONArray array) {
        ArrayList<PageListChildst> list = new ArrayList<PageListChildst>();
        for (int i = 0; i < array.length(); i++) {
            list.add(createFromJSON(array.optJSONObject(i)));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture1() {
        return picture1;
    }

    public String getURL() {
        return url;
    }
}
