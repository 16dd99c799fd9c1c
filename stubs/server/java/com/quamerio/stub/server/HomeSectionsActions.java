/*
 * The stand-in's endpoints of the layout16/17 homes: the home sections
 * (tabs_getIndexDetail3), the home's product pages (tabs_getProdPage) and the information block's
 * news of all categories of a tab (tabs_getPhotoInfoTabFromL2ToL1All: the tab's news list without
 * a category, as tabs_getPhotoInfoTabFromL2ToL1 serves it).
 *
 * Data read: "home3" (advertisements, productClass, hotSaleList, advertiseProducts,
 * recommendBranchInfoList, branchInfoList, products, pageSize) and "project".appInfo.
 */
package com.quamerio.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class HomeSectionsActions {

    private final JSONObject data;

    private HomeSectionsActions(JSONObject data) {
        this.data = data;
    }

    static void register(final Map<String, StubServer.Handler> actions, JSONObject data) {
        final HomeSectionsActions area = new HomeSectionsActions(data);
        actions.put("tabs_getIndexDetail3", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.indexDetail(p);
            }
        });
        actions.put("tabs_getProdPage", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.productPage(p);
            }
        });
        actions.put("tabs_getPhotoInfoTabFromL2ToL1All", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                Map<String, String> all = new HashMap<String, String>(p);
                all.remove("categoryId");
                return actions.get("tabs_getPhotoInfoTabFromL2ToL1").handle(all);
            }
        });
    }

    /** The home's sections, its first product page and the project's switches. */
    Object indexDetail(Map<String, String> p) {
        JSONObject home = data.getJSONObject("home3");
        JSONObject reply = new JSONObject();
        String[] sections = {"advertisements", "productClass", "hotSaleList", "advertiseProducts",
                "recommendBranchInfoList", "branchInfoList"};
        for (String section : sections) {
            reply.put(section, home.getJSONArray(section));
        }
        reply.put("productList", page(1));
        reply.put("appInfo", data.getJSONObject("project").getJSONObject("appInfo"));
        return reply;
    }

    /** Page "current" (from 1) of the home's products; an empty list past the last page. */
    Object productPage(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        reply.put("productList", page(Integer.parseInt(p.get("current"))));
        return reply;
    }

    private JSONArray page(int current) {
        JSONObject home = data.getJSONObject("home3");
        JSONArray products = home.getJSONArray("products");
        int size = home.getIntValue("pageSize");
        JSONArray page = new JSONArray();
        for (int i = (current - 1) * size; i >= 0 && i < products.size() && i < current * size; i++) {
            page.add(products.get(i));
        }
        return page;
    }
}
