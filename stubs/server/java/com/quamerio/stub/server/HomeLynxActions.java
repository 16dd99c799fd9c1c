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
 * Endpoints of the template 14/15 homes and of the home pages' information, search and shop
 * pages (data keys "homeLynx*" of data.json). Where another area answers the same action,
 * requests that are not for this area's data go on to it.
 */
final class HomeLynxActions {
    private final JSONObject data;

    private HomeLynxActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final HomeLynxActions area = new HomeLynxActions(data);
        actions.put("tabs_getIndexDetail2", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.data.getJSONObject("homeLynxIndex");
            }
        });
        actions.put("tabs_getAppAddressLink", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.data.getJSONObject("homeLynxAppLinks");
            }
        });
        final StubServer.Handler adList = actions.get("tabs_getPhotoInfoTabList");
        actions.put("tabs_getPhotoInfoTabList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                List<JSONObject> ads = area.ofTab("homeLynxInfoAds", p.get("customizeTabId"));
                return ads.isEmpty() && adList != null ? adList.handle(p) : area.page(ads, p, "pageList");
            }
        });
        final StubServer.Handler infoList = actions.get("tabs_getPhotoInfoTabFromL2ToL1");
        actions.put("tabs_getPhotoInfoTabFromL2ToL1", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                List<JSONObject> infos = area.ofTab("homeLynxInfos", p.get("customizeTabId"));
                return infos.isEmpty() && infoList != null ? infoList.handle(p) : area.infoPage(infos, p);
            }
        });
        final StubServer.Handler categories = actions.get("tabs_getPhotoInfoTabCategory");
        actions.put("tabs_getPhotoInfoTabCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                List<JSONObject> found = area.ofTab("homeLynxInfoCategories", p.get("customizeTabId"));
                return found.isEmpty() && categories != null ? categories.handle(p) : found;
            }
        });
        final StubServer.Handler infoEntry = actions.get("tabs_getPhotoInfoTab");
        actions.put("tabs_getPhotoInfoTab", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject info = area.find("homeLynxInfos", p.get("tabContentId"));
                if (info == null) {
                    return infoEntry != null ? infoEntry.handle(p) : new JSONObject();
                }
                info.put("readingTimes", info.getIntValue("readingTimes") + 1);
                JSONObject reply = info.clone();
                reply.put("commentNum", String.valueOf(area.commentsOf(info.getString("id")).size()));
                return reply;
            }
        });
        final StubServer.Handler commentList = actions.get("tabs_getCommentList");
        actions.put("tabs_getCommentList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                if (area.find("homeLynxInfos", p.get("photoInfoTabId")) == null && commentList != null) {
                    return commentList.handle(p);
                }
                List<JSONObject> found = area.commentsOf(p.get("photoInfoTabId"));
                java.util.Collections.reverse(found);
                return area.page(found, p, "pageList");
            }
        });
        final StubServer.Handler addComment = actions.get("tabs_addComment");
        actions.put("tabs_addComment", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                if (area.find("homeLynxInfos", p.get("photoInfoTabId")) == null && addComment != null) {
                    return addComment.handle(p);
                }
                return area.addComment(p);
            }
        });
        final StubServer.Handler products = actions.get("tabs_getZXProductListByCategory");
        actions.put("tabs_getZXProductListByCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                if (empty(p.get("branchInfoId")) && products != null) {
                    return area.withAppId(products.handle(p));
                }
                List<JSONObject> found = new ArrayList<JSONObject>();
                JSONArray all = array(area.data, "products");
                for (int i = 0; i < all.size(); i++) {
                    if (String.valueOf(p.get("branchInfoId")).equals(all.getJSONObject(i).getString("branchInfoId"))) {
                        found.add(all.getJSONObject(i));
                    }
                }
                return area.withAppId(area.page(found, p, "pageInfoList"));
            }
        });
    }

    /** Products as the platform sends them carry the project (app) id; copies get it when missing. */
    Object withAppId(Object reply) {
        if (!(reply instanceof JSONObject) || ((JSONObject) reply).getJSONArray("pageInfoList") == null) {
            return reply;
        }
        JSONObject page = ((JSONObject) reply).clone();
        JSONArray list = new JSONArray();
        JSONArray products = page.getJSONArray("pageInfoList");
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i).clone();
            if (empty(product.getString("appId"))) {
                product.put("appId", data.getJSONObject("project").getString("id"));
            }
            list.add(product);
        }
        page.put("pageInfoList", list);
        return page;
    }

    List<JSONObject> ofTab(String key, String tabId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = array(data, key);
        for (int i = 0; i < all.size(); i++) {
            if (String.valueOf(tabId).equals(all.getJSONObject(i).getString("customizeTabId"))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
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

    /** The tab's news of the category categoryId (all when none is sent), whose title holds "title". */
    Object infoPage(List<JSONObject> infos, Map<String, String> p) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject info : infos) {
            if (!empty(p.get("categoryId")) && !p.get("categoryId").equals(info.getString("categoryId"))) {
                continue;
            }
            if (!empty(p.get("title")) && !info.getString("title").contains(p.get("title").trim())) {
                continue;
            }
            found.add(info);
        }
        return page(found, p, "pageList");
    }

    List<JSONObject> commentsOf(String infoId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = array(data, "homeLynxComments");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("photoInfoTabId").equals(infoId)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** Keeps a comment of a member on a news entry; refused (status false) without text. */
    Object addComment(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        if (empty(p.get("comment"))) {
            reply.put("status", false);
            reply.put("reason", "评论内容不能为空");
            return reply;
        }
        JSONObject comment = new JSONObject();
        comment.put("id", "hc" + (array(data, "homeLynxComments").size() + 1));
        comment.put("photoInfoTabId", p.get("photoInfoTabId"));
        comment.put("comment", p.get("comment"));
        comment.put("pic", empty(p.get("pic")) ? "" : p.get("pic"));
        comment.put("address", "");
        comment.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JSONObject member = findMember(p.get("memberId"));
        if (member != null) {
            comment.put("member", member);
        }
        array(data, "homeLynxComments").add(comment);
        reply.put("status", true);
        return reply;
    }

    private JSONObject findMember(String memberId) {
        JSONArray members = array(data, "members");
        for (int i = 0; memberId != null && i < members.size(); i++) {
            if (memberId.equals(members.getJSONObject(i).getString("id"))) {
                JSONObject member = new JSONObject();
                member.put("id", memberId);
                member.put("surname", members.getJSONObject(i).getString("surname"));
                return member;
            }
        }
        return null;
    }

    /** One page ("current", from 1) of found, under listKey, with current and count. */
    JSONObject page(List<JSONObject> found, Map<String, String> p, String listKey) {
        int size = data.getIntValue("homeLynxPageSize") > 0 ? data.getIntValue("homeLynxPageSize") : 10;
        int current = empty(p.get("current")) ? 1 : Math.max(1, Integer.parseInt(p.get("current").trim()));
        JSONArray list = new JSONArray();
        for (int i = (current - 1) * size; i < found.size() && i < current * size; i++) {
            list.add(found.get(i));
        }
        JSONObject reply = new JSONObject();
        reply.put("current", current);
        reply.put("count", found.size());
        reply.put(listKey, list);
        return reply;
    }

    static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
