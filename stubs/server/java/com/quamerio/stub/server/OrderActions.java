/*
 * The stand-in's cart and order endpoints: current model prices, transport fees,
 * placing an order (checks stock and prices, takes the stock), the member's orders by pay state,
 * state and page, one order's detail, cancelling, the address picker's lists, and the pay
 * gateway. The gateway is a billing service nobody serves here: it answers "not paid"
 * (WAIT_BUYER_PAY) unless a test calls StubServer.setPayAnswer("TRADE_SUCCESS"); no data sets it.
 *
 * Data read: "products" (id, productName, productCode, status "1" = off the shelf, branchInfoId,
 * branchName, transportFee a piece or transportFees {cityName: fee a piece} for the cities it is
 * sent to, productImageList [{imageURL}], productModelList [{id, modelName, price, stock}]), "transportRules" ([{branchInfoId, minTransportFee, cityIds}]: a
 * branch's minimum fee and the cities it delivers to, all when cityIds is empty), "addressProvinces",
 * "addressCities" (provinceId), "addressDistricts" (cityId). Written: "orders" (one entry per order, its
 * "children" one per branch) and the models' stock.
 */
package com.quamerio.stub.server;

import static com.quamerio.stub.server.StubServer.array;
import static com.quamerio.stub.server.StubServer.product;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class OrderActions {

    static final int PAGE_SIZE = 10;

    private final JSONObject data;
    private final StubServer server;

    private OrderActions(JSONObject data, StubServer server) {
        this.data = data;
        this.server = server;
    }

    static void register(Map<String, StubServer.Handler> actions, JSONObject data, StubServer server) {
        final OrderActions area = new OrderActions(data, server);
        actions.put("tabs_getZXProductList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.modelPrices(p);
            }
        });
        actions.put("tabs_culculateTransportFee", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.transportFees(p);
            }
        });
        actions.put("tabs_saveTSCBranchInfoOrderWithQuantity", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.saveOrder(p);
            }
        });
        actions.put("tabs_getZXOrderList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.orderList(p);
            }
        });
        actions.put("tabs_getZXOrderDetail", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.orderDetail(p);
            }
        });
        actions.put("tabs_updateZXOrderStatus", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.updateOrderStatus(p);
            }
        });
        actions.put("tabs_getProvinceList", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.list("addressProvinces", null, null);
            }
        });
        actions.put("tabs_getCityByProvinceId", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.list("addressCities", "provinceId", p.get("provinceId"));
            }
        });
        actions.put("tabs_getDistrictByCityId", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.list("addressDistricts", "cityId", p.get("cityId"));
            }
        });
        actions.put("pay_gateway", new StubServer.Handler() {
            public Object handle(Map<String, String> p) {
                return area.pay(p);
            }
        });
    }

    // ---- products ----

    /** The product that has the model, or null. */
    private JSONObject productOfModel(String modelId) {
        JSONArray products = array(data, "products");
        for (int i = 0; i < products.size(); i++) {
            if (model(products.getJSONObject(i), modelId) != null) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject model(JSONObject product, String modelId) {
        JSONArray models = product.getJSONArray("productModelList");
        for (int i = 0; models != null && i < models.size(); i++) {
            if (models.getJSONObject(i).getString("id").equals(modelId)) {
                return models.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean offShelf(JSONObject product) {
        return "1".equals(product.getString("status"));
    }

    /** Current price and state of each model of modelIds (comma list): code 1 on sale, 2 out of stock, 3 off the shelf, 4 gone. */
    Object modelPrices(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (String modelId : split(p.get("modelIds"), ",")) {
            JSONObject item = new JSONObject();
            item.put("id", modelId);
            JSONObject product = productOfModel(modelId);
            if (product == null) {
                item.put("code", "4");
                item.put("reason", "商品 已删除");
            } else {
                JSONObject model = model(product, modelId);
                item.put("price", model.getBigDecimal("price"));
                if (offShelf(product)) {
                    item.put("code", "3");
                    item.put("reason", product.getString("productName") + " 已下架");
                } else if (model.getIntValue("stock") <= 0) {
                    item.put("code", "2");
                    item.put("reason", product.getString("productName") + " 库存不足");
                } else {
                    item.put("code", "1");
                }
            }
            list.add(item);
        }
        JSONObject reply = new JSONObject();
        reply.put("isSuccess", "1");
        reply.put("data", list);
        return reply;
    }

    // ---- transport fees ----

    private JSONObject rule(String branchInfoId) {
        JSONArray rules = array(data, "transportRules");
        for (int i = 0; i < rules.size(); i++) {
            if (rules.getJSONObject(i).getString("branchInfoId").equals(branchInfoId)) {
                return rules.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    /** The name of the city cityId of the address picker, or null. */
    private String cityName(String cityId) {
        JSONArray cities = array(data, "addressCities");
        for (int i = 0; i < cities.size(); i++) {
            if (cities.getJSONObject(i).getString("cityId").equals(cityId)) {
                return cities.getJSONObject(i).getString("cityName");
            }
        }
        return null;
    }

    /** The city of the address picker whose name the address holds, or null. */
    private String cityInAddress(String address) {
        JSONArray cities = array(data, "addressCities");
        for (int i = 0; address != null && i < cities.size(); i++) {
            if (address.contains(cities.getJSONObject(i).getString("cityName"))) {
                return cities.getJSONObject(i).getString("cityName");
            }
        }
        return null;
    }

    /**
     * The fee a piece of the product to the city: its transportFees entry for the city when it
     * has such a list (-1 when the city is not on it), else its transportFee.
     */
    private static int pieceFee(JSONObject product, String cityName) {
        JSONObject byCity = product.getJSONObject("transportFees");
        if (byCity != null && cityName != null) {
            return byCity.containsKey(cityName) ? (int) Math.round(byCity.getDoubleValue(cityName)) : -1;
        }
        return product.getIntValue("transportFee");
    }

    /**
     * One fee a branch: the products' fees a piece times their amounts, the branch's minimum, and
     * whether it delivers to cityId (code 1) or not (code 0, with the reason); then one line a
     * product that is off the shelf (code 2).
     */
    Object transportFees(Map<String, String> p) {
        String cityId = p.get("cityId") == null ? "" : p.get("cityId");
        String cityName = cityName(cityId);
        List<String> productIds = split(p.get("productIds"), "=");
        List<String> amounts = split(p.get("amounts"), "=");
        Map<String, JSONObject> fees = new LinkedHashMap<String, JSONObject>();
        JSONArray productLines = new JSONArray();
        for (int i = 0; i < productIds.size(); i++) {
            JSONObject product = product(data, productIds.get(i));
            if (product == null) {
                continue;
            }
            String branch = product.getString("branchInfoId");
            JSONObject fee = fees.get(branch);
            if (fee == null) {
                JSONObject rule = rule(branch);
                JSONArray cities = rule.getJSONArray("cityIds");
                boolean delivers = cityId.length() == 0 || cities == null || cities.isEmpty()
                        || cities.contains(cityId);
                fee = new JSONObject();
                fee.put("branchInfoId", branch);
                fee.put("code", delivers ? "1" : "0");
                fee.put("totalTransportFee", 0);
                fee.put("minTotalTransportFee", rule.getIntValue("minTransportFee"));
                fees.put(branch, fee);
            }
            int amount = i < amounts.size() ? Integer.parseInt(amounts.get(i)) : 1;
            int piece = pieceFee(product, cityName);
            if (piece < 0) {
                fee.put("code", "0");
            } else {
                fee.put("totalTransportFee", fee.getIntValue("totalTransportFee") + piece * amount);
            }
            fee.put("reason", fee.getString("code").equals("1") ? "" : "该店铺不配送到此地区");
            if (offShelf(product)) {
                JSONObject line = new JSONObject();
                line.put("productId", product.getString("id"));
                line.put("code", "2");
                line.put("reason", product.getString("productName") + " 已下架");
                productLines.add(line);
            }
        }
        JSONArray reply = new JSONArray();
        reply.addAll(fees.values());
        reply.addAll(productLines);
        return reply;
    }

    // ---- orders ----

    /**
     * Places the order. productIds is "product=model,model;product=model", and amount, prices and
     * modelName hold the same lines ("=" between products, "," between models). Every model must
     * exist, be on sale, have the stock and still cost the price sent; then the stock is taken
     * and one order part a branch is kept, with the branch's transport fee to the address's city.
     */
    Object saveOrder(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        if (p.get("memberId") == null || p.get("memberId").length() == 0) {
            reply.put("isSuccess", "0");
            reply.put("reason", "请先登录");
            return reply;
        }
        List<String> products = split(p.get("productIds"), ";");
        List<String> amounts = split(p.get("amount"), "=");
        List<String> prices = split(p.get("prices"), "=");
        List<String> names = split(p.get("modelName"), "=");
        List<JSONObject[]> lines = new ArrayList<JSONObject[]>();
        List<Integer> lineAmounts = new ArrayList<Integer>();
        List<String> lineNames = new ArrayList<String>();
        for (int i = 0; i < products.size(); i++) {
            String[] idModels = products.get(i).split("=", 2);
            JSONObject product = product(data, idModels[0]);
            List<String> models = split(idModels.length > 1 ? idModels[1] : "", ",");
            List<String> lineAmount = split(i < amounts.size() ? amounts.get(i) : "", ",");
            List<String> linePrice = split(i < prices.size() ? prices.get(i) : "", ",");
            List<String> lineName = split(i < names.size() ? names.get(i) : "", ",");
            for (int j = 0; j < models.size(); j++) {
                JSONObject model = product == null ? null : model(product, models.get(j));
                if (model == null || offShelf(product)) {
                    reply.put("isSuccess", "0");
                    reply.put("reason", (product == null ? "商品" : product.getString("productName")) + " 已下架");
                    return reply;
                }
                int amount = Integer.parseInt(lineAmount.get(j));
                if (amount > model.getIntValue("stock")) {
                    reply.put("isSuccess", "0");
                    reply.put("reason", product.getString("productName") + " " + model.getString("modelName") + " 库存不足");
                    return reply;
                }
                if (model.getBigDecimal("price").compareTo(new BigDecimal(linePrice.get(j))) != 0) {
                    reply.put("isSuccess", "0");
                    reply.put("reason", product.getString("productName") + " 价格已变动");
                    return reply;
                }
                lines.add(new JSONObject[] {product, model});
                lineAmounts.add(amount);
                lineNames.add(j < lineName.size() ? lineName.get(j) : model.getString("modelName"));
            }
        }
        if (lines.isEmpty()) {
            reply.put("isSuccess", "0");
            reply.put("reason", "订单中没有商品");
            return reply;
        }
        JSONArray orders = array(data, "orders");
        Date now = new Date();
        JSONObject order = new JSONObject();
        order.put("orderNO", new SimpleDateFormat("yyyyMMdd").format(now) + String.format("%04d", orders.size() + 1));
        Calendar c = Calendar.getInstance();
        c.setTime(now);
        JSONObject createDate = new JSONObject();
        createDate.put("hours", c.get(Calendar.HOUR_OF_DAY));
        createDate.put("minutes", c.get(Calendar.MINUTE));
        order.put("createDate", createDate);
        order.put("createDateStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(now));
        order.put("memberId", p.get("memberId"));
        order.put("status", "1");
        order.put("payType", p.get("payType"));
        order.put("personName", p.get("personName"));
        order.put("personMobilePhone", p.get("personMobilePhone"));
        order.put("personAddress", p.get("personAddress"));
        order.put("postCode", p.get("postCode"));
        String city = cityInAddress(p.get("personAddress"));
        Map<String, JSONObject> children = new LinkedHashMap<String, JSONObject>();
        for (int i = 0; i < lines.size(); i++) {
            JSONObject product = lines.get(i)[0];
            JSONObject model = lines.get(i)[1];
            int amount = lineAmounts.get(i);
            model.put("stock", model.getIntValue("stock") - amount);
            String branch = product.getString("branchInfoId");
            JSONObject child = children.get(branch);
            if (child == null) {
                child = new JSONObject();
                child.put("id", "O" + nextChildId());
                child.put("branchInfoId", branch);
                child.put("orderNO", order.getString("orderNO"));
                child.put("payStatus", "0");
                child.put("status", 1);
                child.put("payType", p.get("payType"));
                child.put("expressNO", "");
                child.put("expressQuery", "");
                child.put("goods", BigDecimal.ZERO);
                child.put("fee", 0);
                child.put("productOrderVOList", new JSONArray());
                children.put(branch, child);
            }
            JSONObject line = new JSONObject();
            line.put("productId", product.getString("id"));
            line.put("modelId", model.getString("id"));
            line.put("productName", product.getString("productName"));
            line.put("productModelName", lineNames.get(i));
            line.put("price", model.getBigDecimal("price"));
            line.put("amount", amount);
            line.put("productImageVOList", product.getJSONArray("productImageList"));
            child.getJSONArray("productOrderVOList").add(line);
            child.put("goods", child.getBigDecimal("goods").add(model.getBigDecimal("price").multiply(new BigDecimal(amount))));
            child.put("fee", child.getIntValue("fee") + Math.max(0, pieceFee(product, city)) * amount);
        }
        JSONArray parts = new JSONArray();
        for (JSONObject child : children.values()) {
            int fee = Math.max(child.getIntValue("fee"), rule(child.getString("branchInfoId")).getIntValue("minTransportFee"));
            child.put("transportCost", fee);
            child.put("totalMoney", child.getBigDecimal("goods").add(new BigDecimal(fee)));
            child.remove("goods");
            child.remove("fee");
            parts.add(child);
        }
        order.put("children", parts);
        orders.add(order);
        reply.put("isSuccess", "1");
        reply.put("orderNO", order.getString("orderNO"));
        return reply;
    }

    private int nextChildId() {
        int n = data.getIntValue("orderPartCount") + 1;
        data.put("orderPartCount", n);
        return n;
    }

    /**
     * The member's orders, newest first, PAGE_SIZE a page (current), each with the parts that
     * match payStatus and status ("" or "2" = any pay state, "" or "-1" = any state); orders
     * with no such part are left out. count is the number of such orders.
     */
    Object orderList(Map<String, String> p) {
        String payStatus = p.get("payStatus") == null ? "" : p.get("payStatus");
        String status = p.get("status") == null ? "" : p.get("status");
        JSONArray orders = array(data, "orders");
        JSONArray matching = new JSONArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.getJSONObject(i);
            if (!order.getString("memberId").equals(p.get("memberId"))) {
                continue;
            }
            JSONArray parts = new JSONArray();
            JSONArray children = order.getJSONArray("children");
            for (int j = 0; j < children.size(); j++) {
                JSONObject child = children.getJSONObject(j);
                boolean payOk = payStatus.length() == 0 || payStatus.equals("2")
                        || payStatus.equals(child.getString("payStatus"));
                boolean statusOk = status.length() == 0 || status.equals("-1")
                        || status.equals(child.getString("status"));
                if (payOk && statusOk) {
                    parts.add(child);
                }
            }
            if (!parts.isEmpty()) {
                JSONObject copy = new JSONObject(new LinkedHashMap<String, Object>(order));
                copy.put("children", parts);
                matching.add(copy);
            }
        }
        int current = p.get("current") == null ? 1 : Integer.parseInt(p.get("current"));
        JSONArray page = new JSONArray();
        for (int i = (current - 1) * PAGE_SIZE; i >= 0 && i < matching.size() && i < current * PAGE_SIZE; i++) {
            page.add(matching.get(i));
        }
        JSONObject reply = new JSONObject();
        reply.put("current", current);
        reply.put("count", matching.size());
        reply.put("appOrderVOList", page);
        return reply;
    }

    /** [order, part] of the part orderId, or null. */
    private JSONObject[] part(String orderId) {
        JSONArray orders = array(data, "orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONArray children = orders.getJSONObject(i).getJSONArray("children");
            for (int j = 0; j < children.size(); j++) {
                if (children.getJSONObject(j).getString("id").equals(orderId)) {
                    return new JSONObject[] {orders.getJSONObject(i), children.getJSONObject(j)};
                }
            }
        }
        return null;
    }

    /** One order part: its product lines, money, states, express data and its order as parent. */
    Object orderDetail(Map<String, String> p) {
        JSONObject[] found = part(p.get("orderId"));
        if (found == null) {
            return new JSONObject();
        }
        JSONObject child = found[1];
        JSONObject parent = new JSONObject(new LinkedHashMap<String, Object>(found[0]));
        parent.remove("children");
        parent.put("status", child.getString("status"));
        JSONObject reply = new JSONObject();
        reply.put("productOrderVOList", child.getJSONArray("productOrderVOList"));
        reply.put("totalMoney", child.getBigDecimal("totalMoney").setScale(2).toPlainString());
        reply.put("transportCost", child.get("transportCost"));
        reply.put("payType", child.getString("payType"));
        reply.put("payStatus", child.getString("payStatus"));
        reply.put("status", child.getString("status"));
        reply.put("expressNO", child.getString("expressNO"));
        reply.put("expressQuery", child.getString("expressQuery"));
        reply.put("parent", parent);
        return reply;
    }

    /**
     * Sets an order part's state. Only cancelling (5) an unpaid part that has not been shipped
     * (state 1) is allowed; its stock goes back. status 1 done, 0 refused.
     */
    Object updateOrderStatus(Map<String, String> p) {
        JSONObject reply = new JSONObject();
        JSONObject[] found = part(p.get("orderId"));
        if (found == null || !"5".equals(p.get("status")) || found[1].getIntValue("status") != 1
                || "1".equals(found[1].getString("payStatus"))) {
            reply.put("status", 0);
            return reply;
        }
        found[1].put("status", 5);
        JSONArray lines = found[1].getJSONArray("productOrderVOList");
        for (int i = 0; i < lines.size(); i++) {
            JSONObject product = product(data, lines.getJSONObject(i).getString("productId"));
            JSONObject model = product == null ? null : model(product, lines.getJSONObject(i).getString("modelId"));
            if (model != null) {
                model.put("stock", model.getIntValue("stock") + lines.getJSONObject(i).getIntValue("amount"));
            }
        }
        reply.put("status", 1);
        return reply;
    }

    // ---- address picker ----

    Object list(String key, String parentKey, String parentId) {
        JSONArray all = array(data, key);
        JSONArray list = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            if (parentKey == null || all.getJSONObject(i).getString(parentKey).equals(parentId)) {
                list.add(all.get(i));
            }
        }
        return list;
    }

    // ---- pay gateway ----

    /**
     * The trade out_trade_no ("orderNO_x_time"; x is an order part id or the app id). Answers
     * WAIT_BUYER_PAY, or what the server's setPayAnswer said; TRADE_SUCCESS marks the part x (or
     * all parts of the order) paid.
     */
    Object pay(Map<String, String> p) {
        String tradeNo = p.get("out_trade_no") == null ? "" : p.get("out_trade_no");
        String answer = server.payAnswer();
        if (answer.equals("TRADE_SUCCESS")) {
            String[] parts = tradeNo.split("_");
            JSONArray orders = array(data, "orders");
            for (int i = 0; i < orders.size(); i++) {
                if (!orders.getJSONObject(i).getString("orderNO").equals(parts[0])) {
                    continue;
                }
                JSONArray children = orders.getJSONObject(i).getJSONArray("children");
                boolean onePart = parts.length > 1 && part(parts[1]) != null;
                for (int j = 0; j < children.size(); j++) {
                    if (!onePart || children.getJSONObject(j).getString("id").equals(parts[1])) {
                        children.getJSONObject(j).put("payStatus", "1");
                    }
                }
            }
        }
        JSONObject reply = new JSONObject();
        reply.put("out_trade_no", tradeNo);
        reply.put("trade_status", answer);
        return reply;
    }

    // ---- helpers ----

    private static List<String> split(String text, String separator) {
        List<String> list = new ArrayList<String>();
        if (text == null) {
            return list;
        }
        for (String s : text.split(java.util.regex.Pattern.quote(separator))) {
            if (s.length() > 0) {
                list.add(s);
            }
        }
        return list;
    }
}
