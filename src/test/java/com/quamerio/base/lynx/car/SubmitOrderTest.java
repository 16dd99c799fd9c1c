/*
 * Drives the order form from end to end against the StubServer that ShopFixture fills with two
 * shops' products and delivery rules. Each test puts two cart rows in setUp, opens the cart from
 * the member tab and presses its submit button. It then reads the form, the dialogs the form
 * raises, and the orders and stock the server ends up holding. Helpers run the looper until a
 * condition holds rather than sleeping, so openForm must run before text or any click, and confirm
 * needs a message dialog already on its way.
 */
package com.quamerio.base.lynx.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Placing an order from the cart: prices, fees, the form, confirmation, online pay. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderTest {

    /**
     * Started per test and stopped in tearDown; its data() map is both what the app reads and
     * where assertions look for stored orders and stock.
     */
    private StubServer server;
    private AppsRootFragment member;
    /**
     * The order form page found on the member tab's stack after the cart's submit; null until
     * openForm has run.
     */
    private LynxProductListLayout1SubmitOrderCarFragment form;

    @Before
    public void setUp() throws Exception {
        server = ShopFixture.start();
        // Two of 30 in shop 1 plus one of 25.50 in shop 2, so the goods come to 85.50 and shop 1's
        // fee is max(2 x 2, 5) = 5.
        ShopFixture.addToCart("p1", "m1", "250克", 30f, 2, "泰山红茶", "1", "泰山特产店");
        ShopFixture.addToCart("p2", "m3", "1千克", 25.5f, 1, "泰山板栗", "2", "岱庙小铺");
    }

    @After
    public void tearDown() {
        // The switch is a static field and outlives the test in the same JVM, so resetting it
        // keeps the online pay test from leaving online pay on for later tests.
        AppSwitches.onlinePayEnabled = false;
        server.stop();
    }

    /** Opens the cart from the member tab and presses its submit button. */
    private void openForm() throws Exception {
        member = ShopFixture.memberTab();
        LynxProductListLayout1CarFragment cart = ShopFixture.push(member, new LynxProductListLayout1CarFragment());
        cart.getView().findViewById(R.id.submit).performClick();
        StubBackend.idleFor(50);
        form = ShopFixture.page(member, LynxProductListLayout1SubmitOrderCarFragment.class);
        // fees is filled only after the form's fee request returns; reading totals before that
        // would see no delivery fees added.
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return form.fees != null;
            }
        });
    }

    private String text(int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    private String dialogText(final int id) throws Exception {
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the latest dialog to be showing and to hold the wanted view, not just
                // for any dialog, since a loading dialog may be the latest one for a while.
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(id) != null;
            }
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void confirm() throws Exception {
        dialogText(R.id.apps_message_dialog_message);
        // The left button accepts the confirmation; waiting for its message first keeps the click
        // from landing before the dialog exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
    }

    private JSONObject lastOrder() throws Exception {
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !server.data().getJSONArray("orders").isEmpty();
            }
        });
        // The order is stored before the app handles the reply, so the extra idle lets the success
        // dialog and the cart clearing happen before the caller asserts on them.
        StubBackend.idleFor(100);
        // Each test places at most one order, so index 0 is it.
        return server.data().getJSONArray("orders").getJSONObject(0);
    }

    @Test
    public void cashOrderWithRememberedAddressIsStoredAndLeavesTheCart() throws Exception {
        ShopFixture.rememberAddress("37", "山东省", "3709", "泰安市");
        openForm();
        assertEquals("张三", text(R.id.micro_car_list_name));
        assertEquals("泰安市", text(R.id.addr_city));
        // goods 2 x 30 + 25.50, shop 1 fee max(2 x 2, minimum 5) = 5, shop 2 fee 0
        assertEquals("¥90.50", text(R.id.product_list_total_prices));

        form.getView().findViewById(R.id.textView_car_cashdverliy).performClick();
        assertEquals("合计：¥90.50", dialogText(R.id.apps_message_dialog_message));
        confirm();
        JSONObject order = lastOrder();
        assertEquals("张三", order.getString("personName"));
        assertEquals("山东省泰安市泰山区东岳大街1号", order.getString("personAddress"));
        assertEquals("3", order.getString("payType"));
        assertEquals(2, order.getJSONArray("children").size());
        // Stock of model m1 was 10 and the order took 2, leaving 8.
        assertEquals(8, server.data().getJSONArray("products").getJSONObject(0)
                .getJSONArray("productModelList").getJSONObject(0).getIntValue("stock"));
        assertEquals(cartString(R.string.order_submti_success), dialogText(R.id.apps_message_dialog_message));
        assertEquals(0, ShopFixture.cart().size());
        // Closing the success dialog returns to the cart, which must be visible again with its
        // list view shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_submit).performClick();
        StubBackend.idleFor(50);
        LynxProductListLayout1CarFragment cart = ShopFixture.page(member, LynxProductListLayout1CarFragment.class);
        assertTrue(cart.isVisible());
        assertEquals(android.view.View.VISIBLE, cart.getView().findViewById(R.id.micro_car_view).getVisibility());
    }

    private static String cartString(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void formNeedsNameAndAValidPhone() throws Exception {
        ShopFixture.rememberAddress("37", "山东省", "3709", "泰安市");
        openForm();
        ((EditText) form.getView().findViewById(R.id.micro_car_list_phone)).setText("12345");
        form.getView().findViewById(R.id.textView_car_cashdverliy).performClick();
        assertEquals(cartString(R.string.micro_noisEmpty_unphone), ShadowToast.getTextOfLatestToast());
        ((EditText) form.getView().findViewById(R.id.micro_car_list_name)).setText("");
        form.getView().findViewById(R.id.textView_car_cashdverliy).performClick();
        assertEquals(cartString(R.string.micro_noisEmpty_name), ShadowToast.getTextOfLatestToast());
        StubBackend.idleFor(200);
        assertTrue(server.data().getJSONArray("orders").isEmpty());
    }

    @Test
    public void shopThatDoesNotDeliverThereStopsTheOrder() throws Exception {
        // City 1101 is not in shop 1's list (3709 and 3701); shop 2's empty list blocks nothing,
        // so the refusal comes from shop 1 alone.
        ShopFixture.rememberAddress("11", "北京市", "1101", "北京市");
        openForm();
        form.getView().findViewById(R.id.textView_car_cashdverliy).performClick();
        assertEquals("对不起！你订单中有部分商品不支持配送到该地区哦！", dialogText(R.id.txt_context));
        assertTrue(server.data().getJSONArray("orders").isEmpty());
    }

    @Test
    public void newPriceIsChargedAndMissingStockKeepsTheCart() throws Exception {
        ShopFixture.rememberAddress("37", "山东省", "3709", "泰安市");
        openForm();
        JSONObject m1 = server.data().getJSONArray("products").getJSONObject(0)
                .getJSONArray("productModelList").getJSONObject(0);
        // Changed after the form has loaded, so the total at submit must use the new price: 2 x 28
        // + 25.50 + 5 = 86.50.
        m1.put("price", 28);
        // One left against an amount of 2, so the server refuses the order after the confirmation
        // and both cart rows stay.
        m1.put("stock", 1);
        form.getView().findViewById(R.id.textView_car_cashdverliy).performClick();
        assertEquals("合计：¥86.50", dialogText(R.id.apps_message_dialog_message));
        confirm();
        assertEquals("泰山红茶 250克 库存不足", dialogText(R.id.txt_context));
        assertEquals("回购物车修改", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_back_to_car))
                .getText().toString());
        assertTrue(server.data().getJSONArray("orders").isEmpty());
        assertEquals(2, ShopFixture.cart().size());
    }

    @Test
    public void onlinePaymentStaysUnpaidUnlessTheBillingServiceSaysPaid() throws Exception {
        AppSwitches.onlinePayEnabled = true;
        ShopFixture.rememberAddress("37", "山东省", "3709", "泰安市");
        openForm();
        form.getView().findViewById(R.id.textView_car_online).performClick();
        confirm();
        JSONObject order = lastOrder();
        LynxProductListLayout1SubmitOnlineOrderFragment pay = ShopFixture.page(member,
                LynxProductListLayout1SubmitOnlineOrderFragment.class);
        assertNotNull(pay);
        assertEquals(order.getString("orderNO"), ((TextView) pay.getView().findViewById(R.id.order_from_no)).getText());
        // The pay page prints the full-width yen sign, unlike the form's ¥, with the same 90.50
        // total.
        assertEquals("￥90.50", ((TextView) pay.getView().findViewById(R.id.order_from_price)).getText().toString());

        pay.getView().findViewById(R.id.order_from_sumit).performClick();
        // With no pay answer set on the server, pressing pay must report unpaid and leave
        // payStatus of the first part at "0".
        assertEquals(cartString(R.string.pay_unpaid), dialogText(R.id.apps_message_dialog_message));
        // order is read again after each payment attempt, so the assertions rely on it being the
        // object the server updates in its data.
        assertEquals("0", order.getJSONArray("children").getJSONObject(0).getString("payStatus"));

        ShadowDialog.getLatestDialog().dismiss();
        // Only after the billing answer says the trade succeeded does the same button report
        // success and turn payStatus to "1".
        server.setPayAnswer("TRADE_SUCCESS");
        pay.getView().findViewById(R.id.order_from_sumit).performClick();
        assertEquals(cartString(R.string.pay_success), dialogText(R.id.apps_message_dialog_message));
        assertEquals("1", order.getJSONArray("children").getJSONObject(0).getString("payStatus"));
    }
}
