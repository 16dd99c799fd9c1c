/*
 * Robolectric tests for the Home_PageLayoutBaseLynxkFragment3 home, which is opened in a tab
 * against a local server. Each test compares the simple class names of the LynxBaseView items in
 * the home's list adapter, in list order. The shared ImageLoader singleton is initialised only if
 * it is not yet set up. One test empties two lists in the server's data before opening, and
 * expects their sections to be absent.
 */
package com.quamerio.shell.home_page.base.lynx3;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The layout16 home tab: its sections from tabs_getIndexDetail3. */
@RunWith(RobolectricTestRunner.class)
public class Home_PageLayoutBaseLynxkFragment3Test {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Keeps only adapter items that are LynxBaseView sections, joined by single spaces; a null
     * adapter gives an empty string.
     */
    private static String sections(AppsFragment home) {
        ListAdapter adapter = ((ListView) home.getView().findViewById(R.id.listView)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof LynxBaseView) {
                names.append(adapter.getItem(i).getClass().getSimpleName()).append(' ');
            }
        }
        return names.toString().trim();
    }

    private static AppsFragment openHome() throws Exception {
        final AppsFragmentContainerActivity tab = StubBackend.openTab(
                Home_PageLayoutBaseLynxkFragment3.class.getName(), "1001", "Home-Page", "Home");
        // The wait result is not asserted, so a timeout shows up as a failing name comparison
        // instead.
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return sections(tab.rootFragment).length() > 0;
            }
        });
        return tab.rootFragment;
    }

    @Test
    public void homeShowsItsSectionsAndProductRows() throws Exception {
        AppsFragment home = openHome();
        assertEquals("ProductClassView HotSaleView BottomAutoPlayViewpage3 ShopListView "
                + "BranchAutoPlayViewpage3 HomeHeaderView ProductRowView ProductRowView", sections(home));
        ListAdapter adapter = ((ListView) home.getView().findViewById(R.id.listView)).getAdapter();
        View firstRow = null;
        // Walks from the end, overwriting firstRow at each product row; with rows at 6 and 7, it
        // holds 7 and then 6, the lowest index.
        for (int i = adapter.getCount() - 1; i >= 0; i--) {
            firstRow = adapter.getItem(i) instanceof ProductRowView ? (View) adapter.getItem(i) : firstRow;
        }
        assertEquals("泰山女儿茶", ((TextView) firstRow.findViewById(R.id.product_name)).getText().toString());
    }

    @Test
    public void emptyListsLeaveTheirSectionsOut() throws Exception {
        // server.data() is the JSON the server answers from, so editing it before openHome changes
        // what the first load receives.
        server.data().getJSONObject("home3").put("advertiseProducts", new JSONArray());
        server.data().getJSONObject("home3").put("products", new JSONArray());
        AppsFragment home = openHome();
        // With both lists empty, BottomAutoPlayViewpage3, HomeHeaderView and the two
        // ProductRowView entries are missing from the expected order.
        assertEquals("ProductClassView HotSaleView ShopListView BranchAutoPlayViewpage3", sections(home));
    }
}
