package com.quamerio.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of the information tabs (levels 1 to 3; data keys "info*" of data-info.json): the
 * categories of a tab and their sub-categories, the tab's entries paged by "current" and filtered
 * by category, and one entry. A request for a tab that has no information data goes on to the
 * area that answered the action before.
 */
final class InfoActions {
    private final JSONObject data;

    private InfoActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final InfoActions area = new InfoActions(data);
        final StubServer.Handler list = actions.get("tabs_getPhotoInfoTabList");
        actions.put("tabs_getPhotoInfoTabList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return !area.isInfoTab(p) && list != null ? list.handle(p) : area.page(area.entries(p, null), p);
            }
        });
        final StubServer.Handler byCategory = actions.get("tabs_getPhotoInfoTabFromL2ToL1");
        actions.put("tabs_getPhotoInfoTabFromL2ToL1", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return !area.isInfoTab(p) && byCategory != null ? byCategory.handle(p)
                        : area.page(area.entries(p, area.categoryOrFirst(p)), p);
            }
        });
        final StubServer.Handler categories = actions.get("tabs_getPhotoInfoTabCategory");
        actions.put("tabs_getPhotoInfoTabCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return !area.isInfoTab(p) && categories != null ? categories.handle(p) : area.categories(p, "");
            }
        });
        final StubServer.Handler subCategories = actions.get("tabs_getPhotoInfoTabCategoryFromL1toL2");
        actions.put("tabs_getPhotoInfoTabCategoryFromL1toL2", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return !area.isInfoTab(p) && subCategories != null ? subCategories.handle(p)
                        : area.categories(p, p.get("categoryCode"));
            }
        });
        actions.put("infotab_getCategoryL1", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.page(area.categories(p, ""), p);
            }
        });
        final StubServer.Handler entry = actions.get("tabs_getPhotoInfoTab");
        actions.put("tabs_getPhotoInfoTab", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject found = area.find(p.get("tabContentId"));
                if (found == null) {
                    return entry != null ? entry.handle(p) : new JSONObject();
                }
                return found;
            }
        });
    }

    JSONArray array(String key) {
        JSONArray list = data.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    /** A tab with categories or entries of its own in the information data. */
    boolean isInfoTab(Map<String, String> p) {
        String tab = String.valueOf(p.get("customizeTabId"));
        for (String key : new String[] { "infoCategories", "infoPages" }) {
            JSONArray all = array(key);
            for (int i = 0; i < all.size(); i++) {
                if (tab.equals(all.getJSONObject(i).getString("customizeTabId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The tab's categories under parentCode ("" for the first level). */
    List<JSONObject> categories(Map<String, String> p, String parentCode) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = array("infoCategories");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (String.valueOf(p.get("customizeTabId")).equals(c.getString("customizeTabId"))
                    && String.valueOf(parentCode).equals(c.getString("parentCode"))) {
                found.add(c);
            }
        }
        return found;
    }

    /**
     * The category sent, else the tab's first category: a list asked for before its chooser has
     * loaded shows the category the chooser then selects first.
     */
    String categoryOrFirst(Map<String, String> p) {
        String code = p.get("categoryId");
        if (code != null && code.length() > 0) {
            return code;
        }
        List<JSONObject> first = categories(p, "");
        return first.isEmpty() ? null : first.get(0).getString("code");
    }

    /** The tab's entries, of category categoryId when one is sent. */
    List<JSONObject> entries(Map<String, String> p, String categoryId) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = array("infoPages");
        for (int i = 0; i < all.size(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (!String.valueOf(p.get("customizeTabId")).equals(e.getString("customizeTabId"))) {
                continue;
            }
            if (categoryId != null && categoryId.length() > 0 && !categoryId.equals(e.getString("categoryId"))) {
                continue;
            }
            found.add(e);
        }
        return found;
    }

    JSONObject find(String id) {
        JSONArray all = array("infoPages");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** Page "current" (from 1) of found: {"current","count","pageList"}. */
    JSONObject page(List<JSONObject> found, Map<String, String> p) {
        int size = data.getIntValue("infoPageSize") > 0 ? data.getIntValue("infoPageSize") : 10;
        String c = p.get("current");
        int current = c == null || c.trim().length() == 0 ? 1 : Math.max(1, Integer.parseInt(c.trim()));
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
}
