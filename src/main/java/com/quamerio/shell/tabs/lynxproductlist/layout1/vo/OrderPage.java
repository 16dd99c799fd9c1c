/*
 * Parses one page of the member's orders from an org.json object. The page number and total come
 * from required keys. The orders are rebuilt as OrderGroup beans by handing the array's text to
 * fastjson.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1.vo;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of the member's orders (tabs_getZXOrderList): the page number, the number of orders
 * in all, and this page's orders.
 */
public class OrderPage {

    private int current;
    private int count;
    private ArrayList<OrderGroup> mAppOrderVOList = new ArrayList<OrderGroup>();

    public static OrderPage createFromJSON(JSONObject json) throws JSONException {
        OrderPage page = new OrderPage();
        // getInt throws JSONException when current or count is missing or not numeric, so the
        // whole page fails rather than defaulting to zero.
        page.current = json.getInt("current");
        page.count = json.getInt("count");
        // Without this key the list stays empty, never null, because it is created with the
        // object.
        if (json.has("appOrderVOList")) {
            page.mAppOrderVOList.addAll(JSON.parseArray(json.getJSONArray("appOrderVOList").toString(),
                    OrderGroup.class));
        }
        return page;
    }

    public int getCurrent() {
        return current;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<OrderGroup> getmAppOrderVOList() {
        return mAppOrderVOList;
    }
}
