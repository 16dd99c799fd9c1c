/*
 * Covers the link-web tab. It loads a page of entries from the server, packs them two to a row,
 * adds more on load-more, opens an entry's link in a web page, and keeps its rows when a load-more
 * fails. convertToListViewPageInfoList is also tested on its own to check how the entries are
 * packed. Each test starts its own server, and stop() skips a server that a test has already
 * stopped and cleared.
 */
package com.quamerio.shell.tabs.lynxclink_web_info_tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.base.vo.nh.PageListChildList;
import com.quamerio.base.vo.nh.PageListChildst;
import com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1.LynxcLink_Web_Info_TabLayout1Fragment;
import com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1.LynxcLink_Web_Info_TabLayout1LinkFragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WebInfoListTest {

    private StubServer server;

    @After
    public void stop() {
        // aFailedLoadMoreKeepsTheRowsShown stops the server itself and sets the field to null, so
        // this check keeps the server from being stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    /** Pages of three entries in rows of two; loading more adds the rest; a tap opens the entry's page. */
    @Test
    public void webInfoListPagesAndOpensALink() throws Exception {
        server = StubBackend.start();
        final AppsFragmentContainerActivity activity = StubBackend.openTab(
                LynxcLink_Web_Info_TabLayout1Fragment.class.getName(), "1016", "Link-Web", "链接");
        final LynxcLink_Web_Info_TabLayout1Fragment tab = (LynxcLink_Web_Info_TabLayout1Fragment) activity.rootFragment;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // pageList holds the entries and listItems holds the rows built from them: three
                // entries give two rows.
                return tab.pageList.size() == 3;
            }
        }));
        assertEquals(2, tab.listItems.size());
        ((RefreshListViewListener) tab).onLoadMore();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tab.pageList.size() == 5;
            }
        }));
        // Five entries pack into three rows of 2, 2 and 1.
        assertEquals(3, tab.listItems.size());
        ListView list = (ListView) tab.getView().findViewById(R.id.sqlink_web_info_layout1_listView);
        // Position 3 is an adapter position, and the row built there is expected to show 天气预报 on
        // its left.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("天气预报", ((TextView) row.findViewById(R.id.sqlink_web_info_layout1_lefttextview)).getText().toString());
        // The right half of the row opens its own entry.
        row.findViewById(R.id.sqlink_web_info_layout1_right).performClick();
        final LynxcLink_Web_Info_TabLayout1LinkFragment[] page = new LynxcLink_Web_Info_TabLayout1LinkFragment[1];
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    // Only a resumed link page counts, so a page that is still being added is not
                    // taken.
                    if (f instanceof LynxcLink_Web_Info_TabLayout1LinkFragment && f.isResumed()) {
                        page[0] = (LynxcLink_Web_Info_TabLayout1LinkFragment) f;
                    }
                }
                return page[0] != null;
            }
        }));
        WebView web = (WebView) page[0].getView().findViewById(R.id.webView);
        // The web view is expected to have loaded the entry's picture path on the server's
        // address.
        assertEquals(server.address() + "/files/gallery/p5.png", shadowOf(web).getLastLoadedUrl());
    }

    /** A load-more that fails (no network) keeps the rows already shown. */
    @Test
    public void aFailedLoadMoreKeepsTheRowsShown() throws Exception {
        server = StubBackend.start();
        final LynxcLink_Web_Info_TabLayout1Fragment tab = (LynxcLink_Web_Info_TabLayout1Fragment) StubBackend.openTab(
                LynxcLink_Web_Info_TabLayout1Fragment.class.getName(), "1016", "Link-Web", "链接").rootFragment;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tab.listItems.size() == 2;
            }
        }));
        // With the server gone, the next request fails; clearing the field stops tearDown from
        // stopping it again.
        server.stop();
        server = null;
        ((RefreshListViewListener) tab).onLoadMore();
        // A fixed idle gives the failed request time to come back before the rows are checked.
        StubBackend.idleFor(300);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.sqlink_web_info_layout1_listView).getVisibility());
        assertEquals(2, tab.listItems.size());
    }

    /** Entries go two to a row; an odd count leaves one in the last row, an even one fills it. */
    @Test
    public void entriesArePackedByTwo() {
        // convertToListViewPageInfoList needs no view or server, so the fragment is created with
        // new and never attached.
        LynxcLink_Web_Info_TabLayout1Fragment tab = new LynxcLink_Web_Info_TabLayout1Fragment();
        // 5 entries give [2, 2, 1], 4 give [2, 2] and 1 gives [1].
        assertEquals("[2, 2, 1]", sizes(tab.convertToListViewPageInfoList(entries(5))));
        assertEquals("[2, 2]", sizes(tab.convertToListViewPageInfoList(entries(4))));
        assertEquals("[1]", sizes(tab.convertToListViewPageInfoList(entries(1))));
    }

    private static ArrayList<PageListChildst> entries(int n) {
        ArrayList<PageListChildst> list = new ArrayList<PageListChildst>();
        for (int i = 0; i < n; i++) {
            // Blank entries are enough, since only the number per row is checked.
            list.add(new PageListChildst());
        }
        return list;
    }

    private static String sizes(ArrayList<PageListChildList> rows) {
        ArrayList<Integer> sizes = new ArrayList<Integer>();
        for (PageListChildList row : rows) {
            sizes.add(row.getPageChildList().size());
        }
        return sizes.toString();
    }
}
