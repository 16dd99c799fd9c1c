/*
 * The stand-in's product endpoints: the product list by category, name or attribute
 * values (paged), the two category levels, a category's attributes and their values, one
 * product's detail (each read counts a visit), its share link, its comments (paged, newest
 * first) and adding one, and the shipping fee of a model to a city.
 *
 * Data read: "products" (id, customizeTabId, productName, categoryCode (a subcategory's code
 * starts with its top category's), status "1" = off the shelf, attributes {name: value} for the
 * filter, attributeKeyVOList, productModelList [{id, ...}], transportFees {city: fee}, and the
 * fields the app shows), "shopCategories" (code, itemName, categoryPicture, customizeTabId,
 * parentCode "" for the top level), "shopPageSize", "shopShareBase", "members" (id, surname) for
 * a comment's author. Written: "shopProductComments", the products' readTimes.
 */
package com.quamerio.stub.server;

import static com.quamerio.stub.server.StubServer.array;
import static com.quamerio.stub.server.StubServer.product;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ProductActions {

    private final JSONObject data;

    private ProductActions(JSONObject data) {
        this.data = data;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data) {
        final ProductActions area = new ProductActions(data);
        actions.put("tabs_getZXProductListByCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.productList(p);
            }
        });
        actions.put("tabs_getProductListByAttribute", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.productList(p);
            }
        });
        actions.put("tabs_getPhotoInfoTabCategory", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.categories("");
            }
        });
        actions.put("tabs_getPhotoInfoTabCategoryFromL1toL2", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.categories(p.get("categoryCode") == null ? "-" : p.get("categoryCode"));
            }
        });
        actions.put("tabs_getProductAttribute", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.attributes(p);
            }
        });
        actions.put("tabs_getZXProductDetail", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.detail(p);
            }
        });
        actions.put("tabs_getShareLink", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.shareLink(p);
            }
        });
        actions.put("tabs_culculateProdTransportFee", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.transportFee(p);
            }
        });
        // Comments of other kinds (information entries...) go to the handler registered before.
        final StubServer.Handler otherList = actions.get("tabs_getCommentList");
        actions.put("tabs_getCommentList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return p.get("productId") == null && otherList != null ? otherList.handle(p) : area.comments(p);
            }
        });
        final StubServer.Handler otherAdd = actions.get("tabs_addComment");
        actions.put("tabs_addComment", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return p.get("productId") == null && otherAdd != null ? otherAdd.handle(p) : area.addComment(p);
            }
        });
    }

    private static boolean empty(String s) {
        return s == null || s.trim().length() == 0;
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * A page of products (page size "shopPageSize") of the tab, narrowed by categoryCode or
     * bigCateGoryCode (a top category takes its subcategories'), productName (part of the name)
     * and the parallel comma lists attributekey / attributeValue ("@" = any value):
     * {current, count, pageInfoList}.
     */
    Object productList(Map<String, String> p) {
        String code = !empty(p.get("categoryCode")) ? p.get("categoryCode") : p.get("bigCateGoryCode");
        String name = p.get("productName");
        String[] keys = empty(p.get("attributekey")) ? new String[0] : p.get("attributekey").split(",");
        String[] values = empty(p.get("attributeValue")) ? new String[0] : p.get("attributeValue").split(",");
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray products = array(data, "products");
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            if (!empty(p.get("customizeTabId")) && product.getString("customizeTabId") != null
                    && !product.getString("customizeTabId").equals(p.get("customizeTabId"))) {
                continue;
            }
            if (!empty(code) && !product.getString("categoryCode").startsWith(code.trim())) {
                continue;
            }
            if (!empty(name) && !product.getString("productName").contains(name.trim())) {
                continue;
            }
            boolean match = true;
            JSONObject attributes = product.getJSONObject("attributes");
            for (int k = 0; k < keys.length && k < values.length; k++) {
                String value = values[k].trim();
                if (!value.equals("@") && (attributes == null || !value.equals(attributes.getString(keys[k].trim())))) {
                    match = false;
                }
            }
            if (match) {
                found.add(product);
            }
        }
        int size = data.getIntValue("shopPageSize") > 0 ? data.getIntValue("shopPageSize") : 10;
        int current = Math.max(1, intOf(p.get("current"), 1));
        JSONArray page = new JSONArray();
        for (int i = (current - 1) * size; i < found.size() && i < current * size; i++) {
            page.add(found.get(i));
        }
        JSONObject reply = new JSONObject();
        reply.put("current", current);
        reply.put("count", found.size());
        reply.put("pageInfoList", page);
        return reply;
    }

    /** The categories whose parent is parentCode ("" = the top level). */
    Object categories(String parentCode) {
        JSONArray found = new JSONArray();
        JSONArray all = array(data, "shopCategories");
        for (int i = 0; i < all.size(); i++) {
            if (parentCode.equals(all.getJSONObject(i).getString("parentCode"))) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /**
     * The attributes of the products in category "code" (a top category takes its
     * subcategories'), each with its values comma-joined: [{attributeKey, attributeValue}].
     */
    Object attributes(Map<String, String> p) {
        String code = p.get("code");
        Map<String, Set<String>> values = new LinkedHashMap<String, Set<String>>();
        JSONArray products = array(data, "products");
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONObject attributes = product.getJSONObject("attributes");
            if (attributes == null || (!empty(code) && !product.getString("categoryCode").startsWith(code))) {
                continue;
            }
            for (String key : attributes.keySet()) {
                if (!values.containsKey(key)) {
                    values.put(key, new LinkedHashSet<String>());
                }
                values.get(key).add(attributes.getString(key));
            }
        }
        JSONArray reply = new JSONArray();
        for (Map.Entry<String, Set<String>> e : values.entrySet()) {
            StringBuilder joined = new StringBuilder();
            for (String v : e.getValue()) {
                joined.append(joined.length() > 0 ? "," : "").append(v);
            }
            JSONObject bean = new JSONObject();
            bean.put("attributeKey", e.getKey());
            bean.put("attributeValue", joined.toString());
            reply.add(bean);
        }
        return reply;
    }

    /** One product, with its attribute keys and models; the read counts a visit. {} if unknown. */
    Object detail(Map<String, String> p) {
        JSONObject product = product(data, p.get("productId"));
        if (product == null) {
            return new JSONObject();
        }
        product.put("readTimes", String.valueOf(intOf(product.getString("readTimes"), 0) + 1));
        return product;
    }

    Object shareLink(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        if (product(data, p.get("productId")) != null) {
            reply.put("shareLink", data.getString("shopShareBase") + "product_" + p.get("productId") + ".html");
        }
        return reply;
    }

    /**
     * The fee to ship the model to cityName: {code "1", fee} when the product's transportFees
     * name the city, {code "0"} when it is not delivered there (or the model is unknown).
     */
    Object transportFee(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        JSONArray products = array(data, "products");
        for (int i = 0; i < products.size(); i++) {
            JSONObject product = products.getJSONObject(i);
            JSONArray models = product.getJSONArray("productModelList");
            for (int m = 0; models != null && m < models.size(); m++) {
                if (models.getJSONObject(m).getString("id").equals(p.get("modelId"))) {
                    JSONObject fees = product.getJSONObject("transportFees");
                    if (fees != null && fees.containsKey(p.get("cityName"))) {
                        reply.put("code", "1");
                        reply.put("fee", fees.getDoubleValue(p.get("cityName")));
                    }
                    return reply;
                }
            }
        }
        return reply;
    }

    /** A page (10) of the product's comments, newest first: {current, count, pageList}. */
    Object comments(Map<String, String> p) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = array(data, "shopProductComments");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.getJSONObject(i).getString("productId").equals(p.get("productId"))) {
                found.add(all.getJSONObject(i));
            }
        }
        int current = Math.max(1, intOf(p.get("current"), 1));
        JSONArray page = new JSONArray();
        for (int i = (current - 1) * 10; i < found.size() && i < current * 10; i++) {
            page.add(found.get(i));
        }
        JSONObject reply = new JSONObject();
        reply.put("current", current);
        reply.put("count", found.size());
        reply.put("pageList", page);
        return reply;
    }

    /** Keeps a comment (text, optional pic) on an existing product: {status}, with a reason when refused. */
    Object addComment(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        if (product(data, p.get("productId")) == null || empty(p.get("comment"))) {
            reply.put("status", false);
            reply.put("reason", "评论失败");
            return reply;
        }
        JSONObject comment = new JSONObject();
        comment.put("id", "pc" + (array(data, "shopProductComments").size() + 1) + "-" + System.currentTimeMillis());
        comment.put("productId", p.get("productId"));
        comment.put("comment", p.get("comment").trim());
        comment.put("pic", p.get("pic") == null ? "" : p.get("pic"));
        comment.put("address", "");
        comment.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        JSONArray members = array(data, "members");
        for (int i = 0; i < members.size(); i++) {
            if (members.getJSONObject(i).getString("id") != null
                    && members.getJSONObject(i).getString("id").equals(p.get("memberId"))) {
                JSONObject member = new JSONObject();
                member.put("id", p.get("memberId"));
                member.put("surname", members.getJSONObject(i).getString("surname"));
                comment.put("member", member);
            }
        }
        array(data, "shopProductComments").add(comment);
        reply.put("status", true);
        return reply;
    }
}
