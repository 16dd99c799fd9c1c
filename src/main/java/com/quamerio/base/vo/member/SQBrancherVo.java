/*
 * Builds a page wrapper from a branch reply and passes each element of the page array to
 * SQPageInfo's branch parser, keeping the results in reply order.
 */
package com.quamerio.base.vo.member;

import com.quamerio.base.vo.SQPageInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of merchant branches (mctab_getAllBranchInfoByPage, mctab_searchBranchInfo): current,
 * count and the branches under "pageList".
 */
public class SQBrancherVo {

    private int current;
    private int count;
    private List<SQPageInfo> pageInfolist = new ArrayList<SQPageInfo>();

    public static SQBrancherVo createFromJSON(JSONObject json) throws JSONException {
        SQBrancherVo vo = new SQBrancherVo();
        // current is required: getInt throws when it is missing or not a number. count defaults to
        // 0, and the entries are read from the key pageList, not from the field's name.
        vo.current = json.getInt("current");
        vo.count = json.optInt("count");
        JSONArray list = json.optJSONArray("pageList");
        // Without a pageList array the page stays empty instead of failing.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                vo.pageInfolist.add(SQPageInfo.createFromSQBranchesInforsJSON(list.getJSONObject(i)));
            }
        }
        return vo;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public List<SQPageInfo> getPageInfolist() {
        return pageInfolist;
    }
}
