/*
 * Drives the product list fragment inside a container activity opened by StubBackend, against a
 * server started before each test and stopped after it. setUp waits until the first page holds
 * five rows, so every test begins from that state, and waitForRows polls list.products until its
 * size equals an exact count. The tests page to the end and open a row's detail page, open the
 * search and sort pages, send the productSearch and productList broadcasts that change the query,
 * and call the adapter's quick add against the shopping cart table.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.lynx.product.LynxProductListLayoutSearchFragment;
import com.quamerio.base.lynx.product.LynxProductListLayoutSortFragment;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

/** The product list tab: pages, the search and category broadcasts, the quick add to cart. */
@RunWith(RobolectricTestRunner.class)
public class ProductListTabTest {

    /**
     * Started in setUp and stopped in tearDown, once per test.
     */
    private StubServer server;
    private AppsFragmentContainerActivity activity;
    /**
     * The tab's root fragment; the tests read its products, adapter, listView and isLastPage
     * fields directly instead of going through views.
     */
    private LynxProductListLayout1Fragment list;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // The app-wide picture loader, set up once at the app's start (the product pages use it directly).
        if (!ImageLoader.getInstance().isInited()) {
            // Runs only when the singleton is not yet initialised, so later tests in the same
            // process reuse the loader set up by the first.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        activity = StubBackend.openTab(LynxProductListLayout1Fragment.class.getName(), "1002", "LynxProductList", "商城");
        // The container's rootFragment is the fragment named in openTab, hence the cast.
        list = (LynxProductListLayout1Fragment) activity.rootFragment;
        // Five rows is the size of the first page; the later counts, such as six after paging,
        // build on it.
        waitForRows(5);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * assertTrue fails the test when idleUntil gives up. The match is exact, so a list that skips
     * past n fails just as one that never reaches it.
     */
    private void waitForRows(final int n) throws Exception {
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.products.size() == n;
            }
        }));
    }

    @Test
    public void pagesUntilTheLastAndOpensARow() throws Exception {
        assertEquals("泰山女儿茶", list.products.get(0).getProductName());
        TextView price = (TextView) list.adapter.getView(0, null, list.listView).findViewById(R.id.textview_price);
        assertEquals("￥68.00", price.getText().toString());

        // The second page adds one row (5 to 6) and sets isLastPage. The next onLoadMore must not
        // fetch, which is checked by idling 300 ms and finding the count still at 6.
        list.onLoadMore();
        waitForRows(6);
        assertTrue(list.isLastPage);
        list.onLoadMore();
        StubBackend.idleFor(300);
        assertEquals(6, list.products.size());

        // Product rows come after the header views, so the first product's list position equals
        // the header count; that value is passed as both the position and the id.
        int first = list.listView.getHeaderViewsCount();
        list.listView.performItemClick(list.listView.getAdapter().getView(first, null, list.listView), first, first);
        StubBackend.idleFor(100);
        LynxProductListLayout1FragmentDetail detail = null;
        // Scans every fragment the manager holds; if more than one detail page were present, the
        // last one found would be kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LynxProductListLayout1FragmentDetail) {
                detail = (LynxProductListLayout1FragmentDetail) f;
            }
        }
        // p1 is the id of the first product row.
        assertEquals("p1", detail.id);
    }

    @Test
    public void searchBarAndMenuButtonOpenTheirPages() throws Exception {
        list.getView().findViewById(R.id.liner_search).performClick();
        StubBackend.idleFor(100);
        assertTrue(shown(LynxProductListLayoutSearchFragment.class));
        // Leaving the search page brings back the navigation view whose button opens the sort
        // page.
        activity.back();
        StubBackend.idleFor(100);
        activity.appsFragmentGetNavigationView().findViewById(R.id.button).performClick();
        StubBackend.idleFor(100);
        assertTrue(shown(LynxProductListLayoutSortFragment.class));
    }

    /**
     * Matches the exact class, not subclasses, and also requires isVisible; null entries in the
     * manager's list are skipped.
     */
    private boolean shown(Class<?> page) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.getClass() == page && f.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void searchAndCategoryBroadcastsChangeTheQuery() throws Exception {
        activity.sendBroadcast(new Intent("productSearch").putExtra("text", "泰山"));
        // Searching for a name fragment narrows the list to four rows, and each of them must
        // contain that fragment.
        waitForRows(4);
        for (SpecialPhotoInfoTabVO.SpecialPageInfo p : list.products) {
            assertTrue(p.getProductName().contains("泰山"));
        }
        // An empty search text leaves the list as it was, still four rows after idling 300 ms.
        activity.sendBroadcast(new Intent("productSearch").putExtra("text", ""));
        StubBackend.idleFor(300);
        assertEquals(4, list.products.size());

        // The category broadcast replaces the search query, and its result is two rows of category
        // 0202.
        activity.sendBroadcast(new Intent("productList").putExtra("categoryCode", "0202"));
        waitForRows(2);
        assertEquals("0202", list.products.get(1).getCategoryCode());
    }

    @Test
    public void quickAddToCartRefusesOffShelfAndKeepsOneRow() throws Exception {
        List<ShoppingCart> rows = new DatabaseHelper(activity).getOrdersDao().queryForAll();
        // Counted before the adds, so the test holds whatever rows the table already had.
        int before = rows.size();
        // addShopingCar gives -1 for the fourth product, which the test name marks as off the
        // shelf, 2 on the first add of the second product and 1 when that product is added again.
        // Only the first successful add inserts a row, so the count grows by exactly one.
        assertEquals(-1, list.adapter.addShopingCar(list.products.get(3)));
        assertEquals(2, list.adapter.addShopingCar(list.products.get(1)));
        assertEquals(1, list.adapter.addShopingCar(list.products.get(1)));
        rows = new DatabaseHelper(activity).getOrdersDao().queryForAll();
        assertEquals(before + 1, rows.size());
        // The new row is the last one returned, carrying the second product's mode m3 and price
        // 25.
        assertEquals("m3", rows.get(rows.size() - 1).getModeId());
        assertEquals(25f, rows.get(rows.size() - 1).getPrice(), 0.001);
    }
}
