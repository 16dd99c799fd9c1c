package com.quamerio.base.lynx.car;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Test set-up shared by the cart and order tests: two shops' products in the stand-in, a logged-in
 * member, cart rows, and the member tab from which the cart and the orders open.
 */
public final class ShopFixture {

    public static final String PRODUCTS = "[{\"id\":\"p1\",\"productName\":\"泰山红茶\",\"productCode\":\"TS001\",\"status\":\"2\","
            + "\"branchInfoId\":\"1\",\"branchName\":\"泰山特产店\",\"transportFee\":2,\"productModelList\":["
            + "{\"id\":\"m1\",\"modelName\":\"250克\",\"price\":30.00,\"stock\":10},"
            + "{\"id\":\"m2\",\"modelName\":\"500克\",\"price\":55.00,\"stock\":5}]},"
            + "{\"id\":\"p2\",\"productName\":\"泰山板栗\",\"productCode\":\"TS002\",\"status\":\"2\","
            + "\"branchInfoId\":\"2\",\"branchName\":\"岱庙小铺\",\"transportFee\":0,\"productModelList\":["
            + "{\"id\":\"m3\",\"modelName\":\"1千克\",\"price\":25.50,\"stock\":3}]}]";

    /** Shop 1 charges at least 5 and delivers only to 泰安 and 济南; shop 2 delivers everywhere. */
    public static final String RULES = "[{\"branchInfoId\":\"1\",\"minTransportFee\":5,\"cityIds\":[\"3709\",\"3701\"]},"
            + "{\"branchInfoId\":\"2\",\"minTransportFee\":0,\"cityIds\":[]}]";

    public static StubServer start() throws Exception {
        StubServer server = StubBackend.start();
        server.data().put("products", JSON.parseArray(PRODUCTS));
        server.data().put("transportRules", JSON.parseArray(RULES));
        CommonUtils.setLogin(true, RuntimeEnvironment.getApplication());
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "MicroMallloginFile", "memberId", "m1", 5, true);
        return server;
    }

    /** The address the form remembers from an earlier order (the BuyUser* files). */
    public static void rememberAddress(String provinceId, String province, String cityId, String city) {
        save("BuyUserProvinceId", "userProvinceId", provinceId);
        save("BuyUserProvinceName", "userProvinceName", province);
        save("BuyUserCityId", "userCityId", cityId);
        save("BuyUserCityName", "userCityName", city);
        save("BuyUserDistrictId", "userDistrictId", "370902");
        save("BuyUserDistrictName", "userDistrictName", "泰山区");
        save("BuyUserDistrictDetailAddr", "userDistrictDetailAddr", "东岳大街1号");
        save("BuyUserName", "userReName", "张三");
        save("BuyUserPhone", "userRePhone", "13800138000");
    }

    private static void save(String file, String key, String value) {
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), file, key, value, 5, true);
    }

    public static Dao<ShoppingCart, Integer> dao() throws Exception {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getOrdersDao();
    }

    /** Puts a cart row (type 2) for the product's model into the phone's cart table. */
    public static ShoppingCart addToCart(String productId, String modelId, String modelName, float price,
            int amount, String title, String branchId, String branchName) throws Exception {
        ShoppingCart cart = new ShoppingCart();
        cart.setType(2);
        cart.setMemberId("m1");
        cart.setRecordId(productId);
        cart.setModeId(modelId);
        cart.setModelName(modelName);
        cart.setPrice(price);
        cart.setAmount(amount);
        cart.setTitle(title);
        cart.setProductName(title);
        cart.setProductCode("TS-" + productId);
        cart.setBranchInfoId(branchId);
        cart.setBranchName(branchName);
        cart.setDiscrible("[\"" + modelName + "\"]");
        dao().create(cart);
        return cart;
    }

    public static List<ShoppingCart> cart() throws Exception {
        return dao().queryForEq("type", 2);
    }

    /** The member tab, as the home's tab bar opens it. */
    public static AppsRootFragment memberTab() {
        AppsFragmentContainerActivity activity = StubBackend.openTab(AppsRootFragment.class.getName(), "1007",
                "Member", "会员");
        return activity.rootFragment;
    }

    /** The page of class c that is on the tab's stack, or null. */
    public static <T> T page(AppsRootFragment root, Class<T> c) {
        for (android.support.v4.app.Fragment f : root.getActivity().getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) {
                return c.cast(f);
            }
        }
        return null;
    }

    /** Pushes page on the tab as the member centre does, and lets it show. */
    public static <T extends AppsFragment> T push(AppsRootFragment root, T page) throws Exception {
        root.pushNext(page, true);
        StubBackend.idleFor(50);
        return page;
    }
}
