/*
 * Reads one page of a comment reply into a page object. Each element of pageList is handed to
 * CommentVO's parser, and the results are kept in reply order.
 */
package com.quamerio.base.vo.nh;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of comments: {"current":1,"count":3,"pageList":[{comment},...]}. */
public class AppsCommentInfors implements Serializable {

    private static final long serialVersionUID = 1L;

    private int current;
    private int count;
    private List<CommentVO> pageList = new ArrayList<CommentVO>();

    public static AppsCommentInfors createAppsCommentInforsFromJSON(JSONObject json) throws JSONException {
        // A null reply gives null, not an empty page, so callers must check the result.
        if (json == null) {
            return null;
        }
        AppsCommentInfors infors = new AppsCommentInfors();
        // A missing current falls back to page 1 and a missing count to 0.
        infors.current = json.optInt("current", 1);
        infors.count = json.optInt("count", 0);
        JSONArray list = json.optJSONArray("pageList");
        // A missing or non-array pageList leaves the list empty; an element that is not an object
        // makes getJSONObject throw, and the whole page fails.
        for (int i = 0; list != null && i < list.length(); i++) {
            infors.pageList.add(CommentVO.createFromJSON(list.getJSONObject(i)));
        }
        return infors;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public List<CommentVO> getPageList() {
        return pageList;
    }
}
