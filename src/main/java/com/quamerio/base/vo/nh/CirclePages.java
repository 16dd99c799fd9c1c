package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of circle posts or replies (tabs_getCircleComments): the page number, the number of
 * all matching items and the items.
 */
public class CirclePages {

    private int current;
    private int count;
    private ArrayList<CommentVO> pageList;

    /** Null for a null object; a row that does not parse is left out. */
    public static CirclePages createFromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        CirclePages pages = new CirclePages();
        pages.current = json.optInt("current");
        pages.count = json.optInt("count");
        pages.pageList = new ArrayList<CommentVO>();
        JSONArray list = json.optJSONArray("pageList");
        for (int i = 0; list != null && i < list.length(); i++) {
            try {
                CommentVO vo = CommentVO.createFromJSON(list.optJSONObject(i));
                if (vo != null) {
                    pages.pageList.add(vo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pages;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<CommentVO> getPageList() {
        return pageList;
    }
}
