/*
 * The stand-in's map and push endpoints: a tab's branches (all, or those of one
 * district "area"), the tab's province/city/district tree, the merchant's details, the project's
 * download links, a notice's html, and the push server: push_sendMessage queues a message for
 * every device registered (push_submitDeviceInfo) under the appId, push_getMessages hands a
 * device its queued messages once.
 *
 * Data read: "branches" ([{customizeTabId, area, branchName, ...}]), "branchAreas"
 * ([{customizeTabId, provinces}]), "merchants" ([{customizeTabId, ...}]), "qrCodes"
 * ([{projectId, ...}]), "notices" ([{id, title, content}]), "devices". Written: "pushQueue"
 * ({token: [message]}).
 */
package com.quamerio.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class MapspushActions {

    private final JSONObject data;

    private MapspushActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final MapspushActions area = new MapspushActions(data);
        StubServer.Handler branches = new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.branches(p);
            }
        };
        actions.put("tabs_getAllBranchInfo", branches);
        actions.put("tabs_getAllBranchInfoByArea", branches);
        actions.put("tabs_getGeoByCustomizeTabId", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject areas = area.find("branchAreas", "customizeTabId", p.get("customizeTabId"));
                return areas == null ? new JSONArray() : areas.getJSONArray("provinces");
            }
        });
        actions.put("tabs_getAboutMerchant", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject merchant = area.find("merchants", "customizeTabId", p.get("customizetabId"));
                return merchant == null ? new JSONObject() : merchant;
            }
        });
        actions.put("tabs_getQRCodeByProjectId", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject code = area.find("qrCodes", "projectId", p.get("projectId"));
                return code == null ? new JSONObject() : code;
            }
        });
        actions.put("tabs_getMessageCenterDetail", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONObject notice = area.find("notices", "id", p.get("noticeId"));
                return notice == null ? new JSONObject() : notice;
            }
        });
        actions.put("push_sendMessage", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.sendMessage(p);
            }
        });
        actions.put("push_getMessages", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                JSONArray queued = (JSONArray) area.queue().remove(p.get("token"));
                return queued == null ? new JSONArray() : queued;
            }
        });
    }

    /** The tab's branches; with "area" only those of that district. */
    Object branches(Map<String, String> p) {
        JSONArray result = new JSONArray();
        JSONArray all = data.getJSONArray("branches");
        String area = p.get("area");
        for (int i = 0; i < all.size(); i++) {
            JSONObject branch = all.getJSONObject(i);
            if (branch.getString("customizeTabId").equals(p.get("customizeTabId"))
                    && (area == null || area.length() == 0 || area.equals(branch.getString("area")))) {
                result.add(branch);
            }
        }
        return result;
    }

    /** Queues the message (tabId, title, body, sender, mKey, mType, attachmentLink) for each device of appId. */
    Object sendMessage(Map<String, String> p) {
        JSONObject message = new JSONObject();
        String[] keys = { "tabId", "title", "body", "sender", "mKey", "mType", "attachmentLink" };
        for (int i = 0; i < keys.length; i++) {
            if (p.get(keys[i]) != null) {
                message.put(keys[i], p.get(keys[i]));
            }
        }
        message.put("sendDate", System.currentTimeMillis());
        int count = 0;
        JSONArray devices = data.getJSONArray("devices");
        for (int i = 0; devices != null && i < devices.size(); i++) {
            JSONObject device = devices.getJSONObject(i);
            if (device.getString("appId").equals(p.get("appId"))) {
                JSONArray queued = queue().getJSONArray(device.getString("token"));
                if (queued == null) {
                    queued = new JSONArray();
                    queue().put(device.getString("token"), queued);
                }
                queued.add(message);
                count++;
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("status", count > 0 ? 1 : 0);
        reply.put("count", count);
        return reply;
    }

    JSONObject queue() {
        JSONObject queue = data.getJSONObject("pushQueue");
        if (queue == null) {
            queue = new JSONObject();
            data.put("pushQueue", queue);
        }
        return queue;
    }

    JSONObject find(String list, String key, String value) {
        JSONArray items = data.getJSONArray(list);
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }
}
