/*
 * Robolectric tests for the layout17 home fragments, mainly Home_PageLayoutBaseLynxkFragment4New,
 * with Home_PageLayoutBaseLynxkFragment4 in one test. openHome starts the container activity with
 * the extras a tab bar would pass, including tab lists cut from the server's "tabs" array, and
 * waits for the sections to appear. The helpers list the home's LynxBaseView sections, find one by
 * type, count the product grid's items and flatten visible text. Tests edit server.data() before
 * opening, or before calling PullRefreshListener2's refresh callbacks, then use idleUntil to wait
 * for the views to change.
 */
package com.quamerio.shell.home_page.base.lynx4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx.products.Home_PageBaseLynxProductsListFragment;
import com.quamerio.shell.home_page.base.lynx.view4.HotSaleLayout1View;
import com.quamerio.shell.home_page.base.lynx.view4.ProductClassGridView;
import com.quamerio.shell.home_page.base.lynx.view4.ProductListRecyclerView;
import com.quamerio.shell.home_page.base.lynx.view4.ShopListView;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.home_page.base.lynx.scan.qrcode.SQScan_QRCodeLayout1Fragment;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx4.customer.InfomationView;
import com.quamerio.shell.home_page.base.lynx4.customer.TouTiaoView;
import com.quamerio.shell.tabs.lynxabout_merchant.layout1.LynxAbout_MerchantLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The layout17 home tab: its sections from tabs_getIndexDetail3, paging, the QR entry. */
@RunWith(RobolectricTestRunner.class)
public class Home_PageLayoutBaseLynxkFragment4NewTest {

    /**
     * Started fresh in each setup and stopped after each test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        // CategoryIconCallback reads each news category's categoryIcon.
        JSONArray categories = server.data().getJSONArray("infoCategories");
        // The loop is skipped when the data has no category array; each icon URL points at this
        // test's own server address.
        for (int i = 0; categories != null && i < categories.size(); i++) {
            categories.getJSONObject(i).put("categoryIcon", server.address() + "/files/homeSections/class1.png");
        }
        // The program's start has run the image loader's set-up before any home shows.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ListAdapter list(AppsFragment home) {
        // The pull-to-refresh widget wraps a plain ListView; the adapter and its sections belong
        // to that inner list.
        PullToRefreshListView list = (PullToRefreshListView) home.getView().findViewById(R.id.listView);
        return list.getRefreshableView().getAdapter();
    }

    /** The section views of the home's list, in order. */
    static List<LynxBaseView> sections(AppsFragment home) {
        List<LynxBaseView> sections = new ArrayList<LynxBaseView>();
        ListAdapter adapter = list(home);
        // A null adapter gives an empty list rather than an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof LynxBaseView) {
                sections.add((LynxBaseView) adapter.getItem(i));
            }
        }
        return sections;
    }

    /**
     * Returns the first section of that type in list order, or null when the home left it out.
     */
    static <T> T section(AppsFragment home, Class<T> type) {
        for (LynxBaseView view : sections(home)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }

    static int shownProducts(AppsFragment home) {
        // Counts on the grid being the last section, as both expected orders end with
        // ProductListRecyclerView; with no sections, get(-1) throws.
        LynxBaseView products = sections(home).get(sections(home).size() - 1);
        RecyclerView grid = (RecyclerView) products.findViewById(R.id.product_recycleview);
        return grid.getAdapter().getItemCount();
    }

    /** The stand-in's tabs from index from to to, as the home's tab bar hands them on. */
    private ArrayList<AppsFragmentInfo> tabs(int from, int to) {
        ArrayList<AppsFragmentInfo> list = new ArrayList<AppsFragmentInfo>();
        JSONArray tabs = server.data().getJSONArray("tabs");
        // The upper bound is clipped to the array size; with 8 tabs, tabs(5, 100) yields indices 5
        // to 7, and a start past the end gives an empty list.
        for (int i = from; i < Math.min(to, tabs.size()); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            AppsFragmentInfo info = new AppsFragmentInfo();
            // Copies the JSON keys into the fields a tab bar fills for each entry.
            info.setCustomizeTabId(tab.getString("id"));
            info.setSysTabName(tab.getString("sysTabName"));
            info.setSysTabNameTag(tab.getString("sysTabNameTag"));
            info.setTitle(tab.getString("tabTitle"));
            info.setIconURL(tab.getString("iconURL"));
            list.add(info);
        }
        return list;
    }

    /** Opens the home tab as the layout17 home's bar does, with its tab lists. */
    AppsFragment openHome(String fragmentClass) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppsFragmentContainerActivity.class);
        intent.putExtra("fragment", fragmentClass);
        intent.putExtra("customizedTabId", "1001");
        intent.putExtra("sysTabName", "Home-Page");
        intent.putExtra("homePage", "layout17");
        intent.putExtra("title", "Home");
        // The first five tabs go in the net info list and the rest in the "more" list.
        intent.putParcelableArrayListExtra("fragmentNetInfoList", tabs(0, 5));
        intent.putParcelableArrayListExtra("fragmentNetMoreList", tabs(5, 100));
        // setup() carries the activity through create, start and resume, so its root fragment's
        // view exists.
        final AppsFragmentContainerActivity tab = Robolectric.buildActivity(AppsFragmentContainerActivity.class,
                intent).setup().get();
        // Waits for more than one section, then idles another second, so tests begin once that
        // span's queued work has run.
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sections(tab.rootFragment).size() > 1;
            }
        });
        StubBackend.idleFor(1000);
        return tab.rootFragment;
    }

    private static String names(AppsFragment home) {
        StringBuilder names = new StringBuilder();
        for (LynxBaseView view : sections(home)) {
            names.append(view.getClass().getSimpleName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void homeShowsItsSectionsFromTheIndex() throws Exception {
        // The first hot sale is priced in the last currency of the list.
        server.data().getJSONObject("home3").getJSONArray("hotSaleList").getJSONObject(0).put("currency", "6");
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        // texts also walks list rows, so the price text is found inside the hot sale's rows.
        assertTrue(texts(section(home, HotSaleLayout1View.class)).contains("￥25.00日元袋"));
        assertEquals("TitleView ProductClassGridView MidView TouTiaoView InfomationView ShopListView "
                + "HotSaleLayout1View BottomAutoPlayViewpage4 ProductListRecyclerView", names(home));
        // The class grid is looked up from the root view, and its first cell is built straight
        // from the adapter.
        GridView classes = (GridView) home.getView().getRootView().findViewById(R.id.grid_product);
        View firstClass = classes.getAdapter().getView(0, null, classes);
        assertEquals("特产", ((TextView) firstClass.findViewById(R.id.homepage16_tv_name)).getText().toString());
        // The first page shows four products; the pull-up tests expect six after the next page.
        assertEquals(4, shownProducts(home));
    }

    /** The texts a view shows, with the rows of the lists inside it. */
    private static String texts(View view) {
        // A text view is a leaf: its text plus a space, so neighbouring texts stay apart.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder texts = new StringBuilder();
        // AdapterView is checked before ViewGroup because it is also a ViewGroup; its rows are
        // built from the adapter, since they need not be attached children.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                texts.append(texts(list.getAdapter().getView(i, null, list)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }

    @Test
    public void headlinesAndInformationShowTheStandInsEntries() throws Exception {
        final AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        // openHome waits only for the section views, not for their entries, so this test waits for
        // a known entry in each strip.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(section(home, TouTiaoView.class)).contains("岱庙夜场延长至晚九点")
                        && texts(section(home, InfomationView.class)).contains("红门");
            }
        }));
        assertTrue(texts(section(home, TouTiaoView.class)).contains("泰山国际登山节本周开幕"));
        // The strip holds the news of all categories of the entrepreneurship tab.
        assertTrue(texts(section(home, InfomationView.class)).contains("泰山景区开放时间调整通知"));
    }

    @Test
    public void pullUpAddsTheNextPageUntilTheLastPageToast() throws Exception {
        final AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        // The listener is driven directly with a null refresh view, skipping the gesture; four
        // products become six after one pull.
        PullRefreshListener2 pull = new PullRefreshListener2((Home_PageLayoutBaseLynxkFragment4New) home);
        pull.onPullUpToRefresh(null);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownProducts(home) == 6;
            }
        }));
        // A second pull finds no further page, so the toast appears and the count stays at six.
        pull.onPullUpToRefresh(null);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "亲！已经是最后一页了".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(6, shownProducts(home));
    }

    @Test
    public void pullDownShowsTheReloadedShopsOnce() throws Exception {
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        final ViewGroup shops = (ViewGroup) section(home, ShopListView.class).findViewById(R.id.myshop);
        // Recorded before the reload, so the wait below detects the rebuilt row.
        final int before = shops.getChildCount();
        JSONArray branches = server.data().getJSONObject("home3").getJSONArray("recommendBranchInfoList");
        // One branch fewer in the data; after the pull-down, the row must hold exactly the new
        // count, for example four children for two branches, not old and new rows together.
        branches.remove(branches.size() - 1);
        new PullRefreshListener2((Home_PageLayoutBaseLynxkFragment4New) home).onPullDownToRefresh(null);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shops.getChildCount() != before;
            }
        }));
        // Each shop is an image cell and a divider.
        assertEquals(2 * branches.size(), shops.getChildCount());
    }

    @Test
    public void pullDownShowsTheSecondRowOfHotSalesOnceThereAreFour() throws Exception {
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        final HotSaleLayout1View hot = section(home, HotSaleLayout1View.class);
        // The second row is hidden while there are three hot sales.
        assertEquals(View.GONE, hot.findViewById(R.id.layout2).getVisibility());
        JSONArray hotSales = server.data().getJSONObject("home3").getJSONArray("hotSaleList");
        // The clone is a separate object, so renaming it leaves the first entry unchanged.
        JSONObject fourth = hotSales.getJSONObject(0).clone();
        fourth.put("productName", "泰山灵芝");
        hotSales.add(fourth);
        new PullRefreshListener2((Home_PageLayoutBaseLynxkFragment4New) home).onPullDownToRefresh(null);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(hot).contains("泰山灵芝");
            }
        }));
        // With four entries, the second row becomes visible.
        assertEquals(View.VISIBLE, hot.findViewById(R.id.layout2).getVisibility());
    }

    @Test
    public void emptySectionsAreLeftOut() throws Exception {
        // Both lists are empty before opening, so the home must build without those sections while
        // keeping the others.
        server.data().getJSONObject("home3").put("hotSaleList", new JSONArray());
        server.data().getJSONObject("home3").put("productClass", new JSONArray());
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        assertFalse(names(home).contains("HotSaleLayout1View"));
        assertFalse(names(home).contains("ProductClassGridView"));
        assertTrue(names(home).contains("ShopListView"));
    }

    @Test
    public void qrIconOpensTheScanPage() throws Exception {
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        // The QR icon sits in the home's own view; the scan page becomes the container's current
        // fragment.
        home.getView().findViewById(R.id.img_qrcode_17).performClick();
        StubBackend.idleFor(100);
        assertTrue(((AppsFragmentContainerActivity) home.getActivity()).GetCurrentFragment()
                instanceof SQScan_QRCodeLayout1Fragment);
    }

    /** The user drags the list up from its end by half its height and lets go. */
    private static void pullUp(AppsFragment home) throws Exception {
        PullToRefreshListView list = (PullToRefreshListView) home.getView().findViewById(R.id.listView);
        android.widget.ListView rows = list.getRefreshableView();
        // Scrolls to the end in steps of 100 pixels, at most 50 times, stopping as soon as the
        // list cannot scroll further down.
        for (int i = 0; i < 50 && rows.canScrollList(1); i++) {
            rows.scrollListBy(100);
        }
        float x = list.getWidth() / 2f;
        // For a height of 1000, the finger goes down at 800, moves up 50 per step to 300, and
        // lifts at 300.
        float from = list.getHeight() * 0.8f;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x,
                    from - i * list.getHeight() * 0.05f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x,
                from - list.getHeight() * 0.5f, 0));
    }

    @Test
    public void firstHomeFormShowsItsSectionsAndPullsUpTheNextPage() throws Exception {
        // The older home form has its own section order and is paged by a real drag gesture rather
        // than by calling the listener.
        final AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4.class.getName());
        assertEquals("TOPAutoPlayViewpage4 ProductClassGridView HotSaleLayout1View BottomAutoPlayViewpage4 "
                + "ShopListView BranchAutoPlayViewpage3 ProductListRecyclerView", names(home));
        assertEquals(4, shownProducts(home));
        pullUp(home);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shownProducts(home) == 6;
            }
        }));
    }

    /** Requests the app has sent for a product list by category. */
    private static int productListRequests() {
        int n = 0;
        // Counts logged requests whose message ends with the category product-list action; this
        // depends on the app logging each request under the "HttpRequest" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpRequest")) {
            if (item.msg.endsWith("/wc_mg/tabs_getZXProductListByCategory.action")) {
                n++;
            }
        }
        return n;
    }

    @Test
    public void tapsOnAProductAShopOrAClassOpenTheirPages() throws Exception {
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment4New.class.getName());
        final AppsFragmentContainerActivity tab = (AppsFragmentContainerActivity) home.getActivity();
        // The first product of the grid, as its adapter makes the row.
        RecyclerView products = (RecyclerView) section(home, ProductListRecyclerView.class)
                .findViewById(R.id.product_recycleview);
        // Builds and binds row 0 as the adapter would, without a layout pass, so its views can be
        // read and clicked.
        RecyclerView.ViewHolder row = products.getAdapter().createViewHolder(products, 0);
        products.getAdapter().bindViewHolder(row, 0);
        final String name = ((TextView) row.itemView.findViewById(R.id.product_name)).getText().toString();
        row.itemView.findViewById(R.id.product_imag).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View page = tab.GetCurrentFragment().getView();
                return tab.GetCurrentFragment() instanceof LynxProductListLayout1FragmentDetail && page != null
                        && name.equals(((TextView) page.findViewById(R.id.show_title)).getText().toString());
            }
        }));
        // The product page receives the product's id as "mId"; the wait above has already matched
        // its title to the row's name.
        assertEquals("p1", tab.GetCurrentFragment().getArguments().getString("mId"));
        // Each page is closed with back before the next tap, so the home is current again.
        tab.onBackPressed();
        StubBackend.idleFor(100);

        // A recommended shop opens its own page.
        ViewGroup shops = (ViewGroup) section(home, ShopListView.class).findViewById(R.id.myshop);
        ((ViewGroup) shops.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View page = tab.GetCurrentFragment().getView();
                return tab.GetCurrentFragment() instanceof Home_PageLayaoutBaseLynxFragmentShopDetail && page != null
                        && page.findViewById(R.id.sq_aboutmerchant_scrollview).getVisibility() == View.VISIBLE;
            }
        }));
        tab.onBackPressed();
        StubBackend.idleFor(100);
        // The shops' "more" button opens the merchant list.
        section(home, ShopListView.class).findViewById(R.id.home_shop_btn_more).performClick();
        StubBackend.idleFor(100);
        assertTrue(tab.GetCurrentFragment() instanceof LynxAbout_MerchantLayout1Fragment);
        tab.onBackPressed();
        StubBackend.idleFor(100);
        // Read before the class tap, so only requests caused by that tap are counted.
        int requestsBefore = productListRequests();
        ProductClassGridView classes = section(home, ProductClassGridView.class);
        GridView grid = (GridView) classes.findViewById(R.id.grid_product);
        View cell = grid.getAdapter().getView(1, null, grid);
        // The down event reaches the cell, and the up event goes through the section's intercept
        // method, which completes the tap on the second class.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        classes.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        StubBackend.idleFor(100);
        assertTrue(tab.GetCurrentFragment() instanceof Home_PageBaseLynxProductsListFragment);
        assertEquals("02", tab.GetCurrentFragment().getArguments().getString("categoryCode"));
        // The class's products are asked for once.
        StubBackend.idleFor(500);
        // After 500 more ms, exactly one new product-list request must have been sent.
        assertEquals(requestsBefore + 1, productListRequests());
    }
}
