/*
 * Parses one page of information entries, keeping current, count and the entries as PageInfo
 * beans.
 */
package com.quamerio.base.vo;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of information entries (tabs_getPhotoInfoTabFromL2ToL1, tabs_getPhotoInfoTabList):
 * {"current":1,"count":12,"pageList":[{entry},...]}.
 */
public class PhotoInfoTabVO extends VO {

    private static final long serialVersionUID = 1L;

    private int current;
    private int count;
    private List<PageInfo> pageInfolist = new ArrayList<PageInfo>();

    /**
     * Null input returns null; missing current and count fall back to 1 and 0, and a missing
     * pageList leaves the initial empty list. Otherwise the org.json array is turned back into
     * text and parsed by fastjson, which replaces the list.
     */
    public static PhotoInfoTabVO createFromJSON(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }
        PhotoInfoTabVO vo = new PhotoInfoTabVO();
        vo.current = json.optInt("current", 1);
        vo.count = json.optInt("count", 0);
        JSONArray list = json.optJSONArray("pageList");
        if (list != null) {
            vo.pageInfolist = JSON.parseArray(list.toString(), PageInfo.class);
        }
        return vo;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public List<PageInfo> getPageInfolist() {
        return pageInfolist;
    }
}
