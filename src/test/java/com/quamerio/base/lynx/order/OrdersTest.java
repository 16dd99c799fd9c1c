/*
 * Checks the member's order pages against orders the test posts straight to the StubServer's order
 * endpoint, without going through the cart. placeOrder runs before openOrders, so the orders are
 * stored when the list makes its first request. Tests then open the list, wait for its rows, open
 * the first row's detail and drive cancel, pay or tracking from there. They assert on both the
 * screens and the server's stored orders and stock. The row count helper subtracts the list's
 * header and footer views, so counts mean orders shown.
 */
package com.quamerio.base.lynx.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.lynx.car.ShopFixture;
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

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

/** The member's orders: list by tab and page, detail, cancel, pay, parcel tracking. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private StubServer server;
    private AppsRootFragment member;
    private LynxProductListLayout1OrderFragment orders;

    @Before
    public void setUp() throws Exception {
        server = ShopFixture.start();
        // Stock of model m1 starts at 10 in the fixture; 100 lets the list test place 13 orders
        // without running out and gives the cancel test a round figure to watch drop to 99 and
        // come back.
        model().put("stock", 100);
    }

    @After
    public void tearDown() {
        AppSwitches.onlinePayEnabled = false;
        server.stop();
    }

    private JSONObject model() {
        return server.data().getJSONArray("products").getJSONObject(0).getJSONArray("productModelList").getJSONObject(0);
    }

    /** Places an order of one 250克 tea (30.00 + fee 5) the way the order form posts it. */
    private void placeOrder(String memberId, String payType) throws Exception {
        // productIds pairs product and model as p1=m1 in URL-encoded form; the amounts give 30.00
        // goods plus 5.00 fee for the 35.00 total that the list and detail show.
        String form = "memberId=" + memberId + "&projectId=1218&personName=" + URLEncoder.encode("李四", "UTF-8")
                + "&productIds=p1%3Dm1&amount=1&modelName=" + URLEncoder.encode("250克", "UTF-8")
                + "&prices=30.00&transportCost=5.00&totalMoney=35.00&postCode=271000&remark=1"
                + "&personMobilePhone=13900139000&payType=" + payType + "&personAddress="
                + URLEncoder.encode("山东省泰安市泰山区红门路2号", "UTF-8") + "&jsoncallback=vzmappcallback";
        HttpURLConnection c = (HttpURLConnection) new URL(server.address()
                + "/wc_mg/tabs_saveTSCBranchInfoOrderWithQuantity.action").openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // Reading the reply to its end makes the call wait for the server to finish storing the
        // order before the test goes on.
        InputStream in = c.getInputStream();
        while (in.read() != -1) {
        }
        in.close();
    }

    private void openOrders() throws Exception {
        member = ShopFixture.memberTab();
        orders = ShopFixture.push(member, new LynxProductListLayout1OrderFragment());
        // -1 waits for the first load instead of a row count, since some tests expect no rows at
        // all.
        idleUntilRows(-1);
    }

    private ListView list() {
        return (ListView) orders.getView().findViewById(R.id.micro_mall_order_listView);
    }

    private int rows() {
        ListView list = list();
        // Headers and footers count as adapter positions, so they are taken off to leave only
        // order rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Runs the looper until the list shows n rows (n = -1: until the first reply has landed). */
    private void idleUntilRows(final int n) throws Exception {
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The first reply has landed once a request exists, the loading dialog is gone and
                // either rows or the empty view are shown; checking rows alone would never finish
                // on an empty list.
                return n < 0 ? orders.httpRequest != null && !orders.loadingDialog.isShowing() && rowsOrEmpty()
                        : rows() == n;
            }
        });
    }

    private boolean rowsOrEmpty() {
        return rows() > 0 || orders.getView().findViewById(R.id.micro_mall_order_empty).getVisibility() == View.VISIBLE;
    }

    private String dialogText() throws Exception {
        final TextView[] message = new TextView[1];
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The newest message dialog showing (a loading dialog may stand above it).
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && d.findViewById(R.id.apps_message_dialog_message) != null) {
                        message[0] = (TextView) d.findViewById(R.id.apps_message_dialog_message);
                    }
                }
                return message[0] != null;
            }
        });
        return message[0].getText().toString();
    }

    private LynxProductListLayout1OrderDatailFragment openFirstOrder() throws Exception {
        // Position 1 is the first order because position 0 is the list's header; building the row
        // from the adapter gives the click a real row view.
        View row = list().getAdapter().getView(1, null, list());
        list().performItemClick(row, 1, 1);
        StubBackend.idleFor(50);
        final LynxProductListLayout1OrderDatailFragment detail = ShopFixture.page(member,
                LynxProductListLayout1OrderDatailFragment.class);
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The detail loads its order separately; a filled order number marks that reply as
                // shown.
                return ((TextView) detail.getView().findViewById(R.id.micro_order_list_num)).length() > 0;
            }
        });
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheMembersOrdersByTabTenAPage() throws Exception {
        // every order holds the same product, with its picture
        server.data().getJSONArray("products").getJSONObject(0).put("productImageList",
                JSON.parseArray("[{\"imageURL\":\"" + server.address() + "/files/products/p1.png\"}]"));
        // Twelve orders for member m1 and one for m2, so the first page of ten is full, load-more
        // adds two to reach 12, and the m2 order never appears.
        for (int i = 0; i < 12; i++) {
            placeOrder("m1", "3");
        }
        placeOrder("m2", "3");
        openOrders();
        assertEquals(10, rows());
        // the list view lays out and draws all its rows
        ListView list = list();
        // A fixed width of 480 and a tall fixed height make the ListView create a child for every
        // adapter position, headers included, which the next assertion counts.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(20000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        View row = list().getAdapter().getView(1, null, list());
        // Orders are stored in the order placed, so index 11 is the last of m1's twelve, and the
        // list shows it first.
        String newest = server.data().getJSONArray("orders").getJSONObject(11).getString("orderNO");
        assertEquals("订单号:" + newest, text(row, R.id.micro_mall_layout1_order_time));
        assertEquals("未发货", text(row, R.id.micro_mall_layout1_order_stau));
        assertEquals("35.00", text(row, R.id.micro_mall_layout1_order_totalprice));

        orders.onLoadMore();
        idleUntilRows(12);

        orders.getView().findViewById(R.id.pengding).performClick();
        // The test expects no orders under the pending tab, and the empty view in place of rows.
        idleUntilRows(0);
        assertEquals(View.VISIBLE, orders.getView().findViewById(R.id.micro_mall_order_empty).getVisibility());

        orders.getView().findViewById(R.id.all).performClick();
        // Going back to all reloads from the first page, so the count drops from 12 to 10.
        idleUntilRows(10);
    }

    @Test
    public void detailShowsTheOrderAndCancellingItReturnsTheStock() throws Exception {
        placeOrder("m1", "3");
        openOrders();
        LynxProductListLayout1OrderDatailFragment detail = openFirstOrder();
        View v = detail.getView();
        JSONObject stored = server.data().getJSONArray("orders").getJSONObject(0);
        assertEquals(stored.getString("orderNO"), text(v, R.id.micro_order_list_num));
        assertEquals("未发货", text(v, R.id.micro_order_list_staue));
        assertEquals("李四", text(v, R.id.micro_order_list_Name));
        assertEquals("\uffe535.00", text(v, R.id.product_list_total_prices));
        ListView items = (ListView) v.findViewById(R.id.order_list_projects_show_detail);
        assertEquals(1, items.getAdapter().getCount() - items.getHeaderViewsCount());
        // One tea taken from the 100 set in setUp.
        assertEquals(99, model().getIntValue("stock"));

        v.findViewById(R.id.textView_remove_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.quit_order_success), dialogText());
        // The cancelled part gets status 5 and its one tea goes back, so stock returns to 100.
        assertEquals(5, stored.getJSONArray("children").getJSONObject(0).getIntValue("status"));
        assertEquals(100, model().getIntValue("stock"));

        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_submit).performClick();
        // The status text is read through detail() on each check, so the page is looked up on the
        // tab's stack anew every time.
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "已取消".equals(text(detail().getView(), R.id.micro_order_list_staue));
            }
        });
        // A cancelled order still lists its one item line but no longer offers the cancel button.
        assertEquals(View.GONE, v.findViewById(R.id.textView_remove_order).getVisibility());
        assertEquals(1, items.getAdapter().getCount() - items.getHeaderViewsCount());
    }

    private LynxProductListLayout1OrderDatailFragment detail() {
        return ShopFixture.page(member, LynxProductListLayout1OrderDatailFragment.class);
    }

    @Test
    public void payingFromTheDetailLeavesTheOrderUnpaid() throws Exception {
        AppSwitches.onlinePayEnabled = true;
        // payType "0" together with the online pay switch makes the detail offer its pay button;
        // no pay answer is set on the server, so paying must leave payStatus at "0".
        placeOrder("m1", "0");
        openOrders();
        LynxProductListLayout1OrderDatailFragment detail = openFirstOrder();
        View pay = detail.getView().findViewById(R.id.textView_pay_order);
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_unpaid), dialogText());
        assertEquals("0", server.data().getJSONArray("orders").getJSONObject(0).getJSONArray("children")
                .getJSONObject(0).getString("payStatus"));
    }

    @Test
    public void parcelTrackingOpensTheShopsTrackingPage() throws Exception {
        placeOrder("m1", "3");
        JSONObject part = server.data().getJSONArray("orders").getJSONObject(0).getJSONArray("children").getJSONObject(0);
        // Status 3 with an express number and a query address on the first part makes the detail
        // show the order as shipped with its tracking button visible.
        part.put("status", 3);
        part.put("expressNO", "SF1001");
        part.put("expressQuery", server.address() + "/files/express/SF1001.html");
        openOrders();
        // The test switches to the all tab and waits for its single row before opening the detail.
        orders.getView().findViewById(R.id.all).performClick();
        idleUntilRows(1);
        LynxProductListLayout1OrderDatailFragment detail = openFirstOrder();
        assertEquals("已发货", text(detail.getView(), R.id.micro_order_list_staue));
        View track = detail.getView().findViewById(R.id.txt_search_stream);
        assertEquals(View.VISIBLE, track.getVisibility());
        track.performClick();
        StubBackend.idleFor(100);
        Mine_OrderManageQueryWebViewFragment page = ShopFixture.page(member, Mine_OrderManageQueryWebViewFragment.class);
        WebView web = (WebView) page.getView().findViewById(R.id.query_webview);
        // The tracking page must load the part's expressQuery address exactly as stored.
        assertEquals(server.address() + "/files/express/SF1001.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(page.isVisible());
    }
}
