/*
 * The stand-in's gallery and page endpoints: the albums of a photo gallery tab and
 * one album's photos; the categories of a second-level gallery (its albums) and a category's
 * photos; the videos of a tab; a page of a team; a page of a web-info list; a link tab's address.
 * The web-info list and the link answer from the endpoints registered before (MerchActions) for
 * tabs that have no entries here, so this class registers after it.
 *
 * Data read: "galleryAlbums" (customizeTabId, tabContentId, title, picture2, briefDescription,
 * pictures [{pictureURL, title}]), "galleryVideos" (customizeTabId, title, picture1, video),
 * "galleryTeam" (customizeTabId, title, jobTitle, phone, departmentEmail, picture1),
 * "galleryWebInfos" (customizeTabId, title, picture1, url), "galleryLinks" (customizeTabId,
 * link), "galleryPageSize".
 */
package com.quamerio.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class GalleryActions {

    private final JSONObject data;

    private GalleryActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final GalleryActions area = new GalleryActions(data);
        actions.put("tabs_getTheFirstPicture", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONArray albums = area.ofTab("galleryAlbums", p.get("customizeTabId"));
                JSONArray list = new JSONArray();
                for (int i = 0; i < albums.size(); i++) {
                    JSONObject album = albums.getJSONObject(i).clone();
                    album.put("pictureTotal", String.valueOf(album.getJSONArray("pictures").size()));
                    album.remove("pictures");
                    list.add(album);
                }
                return list;
            }
        });
        actions.put("tabs_getPhotoGallery", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject album = area.album(p.get("customizeTabId"), "tabContentId", p.get("tabContentId"));
                return album == null ? new JSONObject() : album;
            }
        });
        actions.put("tabs_getPhotoGalleryCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONArray albums = area.ofTab("galleryAlbums", p.get("customizeTabId"));
                JSONArray list = new JSONArray();
                for (int i = 0; i < albums.size(); i++) {
                    JSONObject category = new JSONObject();
                    category.put("category", albums.getJSONObject(i).getString("title"));
                    category.put("categoryPicture", albums.getJSONObject(i).getString("picture2"));
                    list.add(category);
                }
                return list;
            }
        });
        actions.put("tabs_getPhotoGalleryByCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject album = area.album(p.get("customizeTabId"), "title", p.get("category"));
                return album == null ? new JSONArray() : album.getJSONArray("pictures");
            }
        });
        actions.put("tabs_getVideoGalleryList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.ofTab("galleryVideos", p.get("customizeTabId"));
            }
        });
        actions.put("tabs_getAboutTeamByPage", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.page(area.ofTab("galleryTeam", p.get("customizetabId")), p);
            }
        });
        final StubServer.Handler posts = actions.get("mctab_searchPhotoInfo");
        actions.put("mctab_searchPhotoInfo", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONArray infos = area.ofTab("galleryWebInfos", p.get("customizeTabId"));
                return infos.isEmpty() && posts != null ? posts.handle(p) : area.page(infos, p);
            }
        });
        final StubServer.Handler links = actions.get("tabs_getLinkWeb");
        actions.put("tabs_getLinkWeb", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONArray found = area.ofTab("galleryLinks", p.get("customizeTabId"));
                if (found.isEmpty() && links != null) {
                    return links.handle(p);
                }
                return found.isEmpty() ? new JSONObject() : found.getJSONObject(0);
            }
        });
    }

    /** The entries of key that belong to the tab. */
    private JSONArray ofTab(String key, String tabId) {
        JSONArray found = new JSONArray();
        JSONArray all = data.getJSONArray(key);
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.getJSONObject(i).getString("customizeTabId").equals(tabId)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** The album of the tab whose field has the value, or null. */
    private JSONObject album(String tabId, String field, String value) {
        JSONArray albums = ofTab("galleryAlbums", tabId);
        for (int i = 0; i < albums.size(); i++) {
            if (albums.getJSONObject(i).getString(field).equals(value)) {
                return albums.getJSONObject(i);
            }
        }
        return null;
    }

    /** Page "current" (from 1) of found: {current, count, pageList}. */
    private JSONObject page(JSONArray found, Map<String, String> p) {
        int size = data.getIntValue("galleryPageSize") > 0 ? data.getIntValue("galleryPageSize") : 10;
        String asked = p.get("current");
        int current = asked == null || asked.trim().length() == 0 ? 1 : Math.max(1, Integer.parseInt(asked.trim()));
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
