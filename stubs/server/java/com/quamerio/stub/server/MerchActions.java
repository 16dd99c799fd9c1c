/*
 * The stand-in's merchant, post, coupon and business-menu endpoints: the merchant
 * list (paged, advertised first) and its search by type, subtype, province, city, district or
 * name; the provinces, cities and districts that have merchants; one merchant; the merchant
 * categories (other tabs' categories go to the endpoint registered before); the posts of a
 * member (paged, newest first), one post and publishing one; the coupons of a tab and one
 * coupon; a link tab's address; the business menu's tabs added to tabs_getIndexDetail3.
 *
 * Data read: "merchBranches" (id, customizeTabId, branchName, pic1, tel, address, short/long
 * Description, memberId, shareLink, advertisement, recommend, latitude, longitude, picArr,
 * provinceId, cityId, area (district id), categoryCode (a subtype's code starts with its
 * type's)), "merchProvinces" / "merchCities" / "merchDistricts", "merchCategories" (code,
 * itemName, parentCode "" for the top level, customizeTabId), "merchPageSize", "merchPosts",
 * "merchCoupons", "merchLinks", "businessTabs". Written: "merchPosts".
 */
package com.quamerio.stub.server;

import static com.quamerio.stub.server.StubServer.array;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Serves the merchant endpoints from one instance over the shared data object, each handler
 * reading it through find, ofTab and the filters built on ofTab. Where a handler of the same name
 * is already in the map (the two category endpoints, the single post and the index detail),
 * register keeps that handler and passes the request on to it when the tab has no merchant
 * categories or the post id is unknown; for the index detail it first gets that handler's reply
 * and then adds businessTabs to it. A link handler is added only when none is present. So register
 * must run after those other handlers are put in the map.
 */
final class MerchActions {

    private final JSONObject data;

    private MerchActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final MerchActions area = new MerchActions(data);
        actions.put("mctab_getAllBranchInfoByPage", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.branchPage(p);
            }
        });
        actions.put("mctab_searchBranchInfo", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.branchPage(p);
            }
        });
        actions.put("mctab_getBranchProvinces", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.areas("merchProvinces", "provinceId", null, null, p);
            }
        });
        actions.put("mctab_getBranchCitys", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.areas("merchCities", "cityId", "provinceId", p.get("provinceId"), p);
            }
        });
        actions.put("mctab_getExitBranchDistricts", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.areas("merchDistricts", "area", "cityId", p.get("cityId"), p);
            }
        });
        actions.put("tabs_getSingleBranchInfo", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject branch = area.find("merchBranches", p.get("tabContentId"));
                return branch == null ? new JSONObject() : branch;
            }
        });
        final StubServer.Handler categories = actions.get("tabs_getPhotoInfoTabCategory");
        actions.put("tabs_getPhotoInfoTabCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.isMerchantTab(p) || categories == null ? area.categories(p, "") : categories.handle(p);
            }
        });
        final StubServer.Handler subCategories = actions.get("tabs_getPhotoInfoTabCategoryFromL1toL2");
        actions.put("tabs_getPhotoInfoTabCategoryFromL1toL2", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.isMerchantTab(p) || subCategories == null ? area.categories(p, p.get("categoryCode"))
                        : subCategories.handle(p);
            }
        });
        actions.put("mctab_searchPhotoInfo", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.postPage(p);
            }
        });
        final StubServer.Handler infoEntry = actions.get("tabs_getPhotoInfoTab");
        actions.put("tabs_getPhotoInfoTab", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject post = area.find("merchPosts", p.get("tabContentId"));
                if (post == null && infoEntry != null) {
                    return infoEntry.handle(p);
                }
                return post == null ? new JSONObject() : post;
            }
        });
        actions.put("mctab_addPhotoInfoTab", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.addPost(p);
            }
        });
        actions.put("tabs_getSimpleCouponList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.ofTab("merchCoupons", p.get("customizetabId"));
            }
        });
        actions.put("tabs_getSimpleCoupon", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject coupon = area.find("merchCoupons", p.get("tabContentId"));
                return coupon == null ? new JSONObject() : coupon;
            }
        });
        if (!actions.containsKey("tabs_getLinkWeb")) {
            actions.put("tabs_getLinkWeb", new StubServer.Handler() {
                public Object handle(Map<String, String> p) {
                    JSONArray links = area.ofTab("merchLinks", p.get("customizeTabId"));
                    return links.isEmpty() ? new JSONObject() : links.getJSONObject(0);
                }
            });
        }
        final StubServer.Handler home = actions.get("tabs_getIndexDetail3");
        actions.put("tabs_getIndexDetail3", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                Object reply = home == null ? null : home.handle(p);
                JSONObject json = reply instanceof JSONObject ? (JSONObject) reply : new JSONObject();
                json.put("businessTabs", area.data.getJSONArray("businessTabs"));
                return json;
            }
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    JSONObject find(String key, String id) {
        JSONArray all = array(data, key);
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The entries of key that belong to the tab (all of them when no tab is sent). */
    JSONArray ofTab(String key, String tabId) {
        JSONArray found = new JSONArray();
        JSONArray all = array(data, key);
        for (int i = 0; i < all.size(); i++) {
            if (empty(tabId) || tabId.equals(all.getJSONObject(i).getString("customizeTabId"))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    boolean isMerchantTab(Map<String, String> p) {
        return !ofTab("merchCategories", p.get("customizeTabId")).isEmpty() && !empty(p.get("customizeTabId"));
    }

    /** The branches of the tab that pass the request's one filter. */
    private List<JSONObject> branches(Map<String, String> p) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = ofTab("merchBranches", p.get("customizeTabId"));
        String category = p.get("categoryId");
        for (int i = 0; i < all.size(); i++) {
            JSONObject b = all.getJSONObject(i);
            if (!empty(category) && ("1".equals(p.get("level")) ? !b.getString("categoryCode").startsWith(category)
                    : !b.getString("categoryCode").equals(category))) {
                continue;
            }
            if (!empty(p.get("provinceId")) && !p.get("provinceId").equals(b.getString("provinceId"))) {
                continue;
            }
            if (!empty(p.get("cityId")) && !p.get("cityId").equals(b.getString("cityId"))) {
                continue;
            }
            if (!empty(p.get("area")) && !p.get("area").equals(b.getString("area"))) {
                continue;
            }
            if (!empty(p.get("branchName")) && !b.getString("branchName").contains(p.get("branchName").trim())) {
                continue;
            }
            found.add(b);
        }
        return found;
    }

    /** One page ("current", from 1) of the filtered branches, advertised ones first. */
    Object branchPage(Map<String, String> p) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject b : branches(p)) {
            if (b.getBooleanValue("advertisement")) {
                found.add(b);
            }
        }
        for (JSONObject b : branches(p)) {
            if (!b.getBooleanValue("advertisement")) {
                found.add(b);
            }
        }
        return page(found, p);
    }

    private JSONObject page(List<JSONObject> found, Map<String, String> p) {
        int size = data.getIntValue("merchPageSize") > 0 ? data.getIntValue("merchPageSize") : 10;
        int current = empty(p.get("current")) ? 1 : Math.max(1, Integer.parseInt(p.get("current").trim()));
        JSONArray list = new JSONArray();
        for (int i = (current - 1) * size; i < found.size() && i < current * size; i++) {
            list.add(found.get(i));
        }
        JSONObject reply = new JSONObject();
        reply.put("current", current);
        reply.put("count", found.size());
        reply.put("pageList", list);
        return reply;
    }

    /**
     * The areas of key (under parentKey = parentId when given) in which the tab has a branch;
     * branchKey is the branch field holding the area's id.
     */
    Object areas(String key, String branchKey, String parentKey, String parentId, Map<String, String> p) {
        JSONArray all = array(data, key);
        JSONArray branches = ofTab("merchBranches", p.get("customizeTabId"));
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject area = all.getJSONObject(i);
            if (parentKey != null && !area.getString(parentKey).equals(parentId)) {
                continue;
            }
            for (int k = 0; k < branches.size(); k++) {
                if (area.getString("id").equals(branches.getJSONObject(k).getString(branchKey))) {
                    found.add(area);
                    break;
                }
            }
        }
        return found;
    }

    /** The categories of the tab under parentCode ("" = the top level). */
    Object categories(Map<String, String> p, String parentCode) {
        JSONArray all = ofTab("merchCategories", p.get("customizeTabId"));
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if (String.valueOf(parentCode).equals(all.getJSONObject(i).getString("parentCode"))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** One page of the tab's posts, of one member when memberId is sent, newest first. */
    Object postPage(Map<String, String> p) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = ofTab("merchPosts", p.get("customizeTabId"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject post = all.getJSONObject(i);
            if (empty(p.get("memberId")) || p.get("memberId").equals(post.getString("memberId"))) {
                found.add(post);
            }
        }
        return page(found, p);
    }

    /** Stores a post of a member; refused (isSuccess 0) without a member, a title or a phone. */
    Object addPost(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        if (empty(p.get("memberId")) || empty(p.get("title")) || empty(p.get("phone"))) {
            reply.put("isSuccess", 0);
            return reply;
        }
        JSONArray posts = array(data, "merchPosts");
        JSONObject post = new JSONObject();
        post.put("id", "post" + (posts.size() + 1) + "_" + System.currentTimeMillis());
        post.put("customizeTabId", p.get("customizeTabId"));
        post.put("type", p.get("type"));
        post.put("title", p.get("title"));
        post.put("phone", p.get("phone"));
        post.put("detailDescription", p.get("detailDescription"));
        post.put("briefDescription", p.get("detailDescription"));
        post.put("picture1", empty(p.get("pic")) ? "" : p.get("pic"));
        post.put("memberId", p.get("memberId"));
        post.put("branchInfoId", "");
        post.put("shareLink", "");
        post.put("sharePic", "");
        post.put("createDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        posts.add(post);
        reply.put("isSuccess", 1);
        reply.put("id", post.getString("id"));
        return reply;
    }
}
