/*
 * Robolectric tests for the level-1 photo-info tabs: a news list in layout 1 and an offers list in
 * layout 4. Each test starts with a fresh stub server. The tests page the list, open an article,
 * share it through the share dialog grid, and check the no-network view and the cache path after
 * stopping the server. The public static helpers wait for rows, tap rows, find shown fragments and
 * read text and star drawables. openNews combines them to open the news tab at its first page.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.photo_info_tab_level1.layout1.Photo_Info_Tab_Level1Layout1DetailFragment;
import com.quamerio.shell.tabs.photo_info_tab_level1.layout1.Photo_Info_Tab_Level1Layout1Fragment;
import com.quamerio.shell.tabs.photo_info_tab_level1.layout4.Photo_Info_Tab_Level1Layout4DetailFragment;
import com.quamerio.shell.tabs.photo_info_tab_level1.layout4.Photo_Info_Tab_Level1Layout4Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoInfoTabLevel1Test {

    /**
     * Tests that stop the server themselves set this to null, so stop() skips it.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Returns idleUntil's result instead of asserting, so callers assert it. It also waits for the
     * adapter to be set, because it can still be null right after the tab opens.
     */
    public static boolean rows(final ListView list, final int count) throws Exception {
        // The pull header and the load-more footer come with the rows.
        return StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count + 2;
            }
        });
    }

    /** Taps the list's row at position (header rows included) with the row's own view. */
    public static void tap(ListView list, int row) {
        // Passes the row index as both position and id, with a view freshly built by the adapter.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F shown(final AppsFragmentContainerActivity activity, final Class<F> type,
            final int viewId) throws Exception {
        final Fragment[] found = new Fragment[1];
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    TextView shows = f == null || f.getView() == null ? null : (TextView) f.getView().findViewById(viewId);
                    if (type.isInstance(f) && shows != null && shows.length() > 0) {
                        found[0] = f;
                    }
                }
                return found[0] != null;
            }
        }));
        return (F) found[0];
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static int star(AppsRatingView rating, int index) {
        // Uses the Robolectric shadow to read the drawable resource id the star ImageView at this
        // index was created from.
        return shadowOf(((ImageView) rating.getChildAt(index)).getDrawable()).getCreatedFromResId();
    }

    /** Picks the first entry of the share grid (微信) and returns what went to the share service. */
    public static FrontiaSocialShareContent shareFromGrid() {
        // The latest dialog is the share grid opened by appsShareBtClickt.
        Dialog grid = ShadowDialog.getLatestDialog();
        GridView items = (GridView) grid.findViewById(R.id.share_gridview);
        items.performItemClick(items.getChildAt(0), 0, 0);
        // The social share object's lastContent holds the content handed to the share service.
        return Frontia.getSocialShare().lastContent;
    }

    /** The news tab (layout 1) once its first page of three entries is listed. */
    private static AppsFragmentContainerActivity openNews() throws Exception {
        // Tab 1020 is the news tab, and its first page lists three entries.
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level1Layout1Fragment.class.getName(), "1020", "Photo-Info-Tab-Level1", "新闻");
        assertTrue(rows((ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview), 3));
        return activity;
    }

    @Test
    public void layout1ListPagesAndOpensTheArticleWhichCanBeShared() throws Exception {
        AppsFragmentContainerActivity activity = openNews();
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        assertEquals("古城墙修缮完工", text(list.getAdapter().getView(1, null, list), R.id.textview_title));
        // The tab holds four entries, three a page: the footer asks for the fourth.
        ((Photo_Info_Tab_Level1Layout1Fragment) activity.rootFragment).onLoadMore();
        // After loading more, 4 rows are listed and the footer switches to the last-page text.
        assertTrue(rows(list, 4));
        assertEquals("新开旅游专线", text(list.getAdapter().getView(4, null, list), R.id.textview_title));
        // Looks up the footer text view inside the list, since the footer is one of the list's
        // views.
        assertEquals(activity.getString(R.string.views_load_last), text(list, R.id.apps_refresh_footer_text));

        // Row 2 is the second entry, 夜游灯会开幕.
        tap(list, 2);
        Photo_Info_Tab_Level1Layout1DetailFragment detail = shown(activity,
                Photo_Info_Tab_Level1Layout1DetailFragment.class, R.id.level1_layout1_textview_title);
        assertEquals("夜游灯会开幕", text(detail.getView(), R.id.level1_layout1_textview_title));

        detail.appsShareBtClickt(null);
        FrontiaSocialShareContent share = shareFromGrid();
        assertEquals("夜游灯会开幕", share.getTitle());
        // The shared link points at that article's page on the server.
        assertTrue(share.getLinkUrl().endsWith("/files/info/ip2.html"));
    }

    @Test
    public void backFromAnArticleTheFooterStillLoadsTheNextPage() throws Exception {
        AppsFragmentContainerActivity activity = openNews();
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        tap(list, 1);
        // pop() returns to the list. The idle that follows lets the pop finish before the list is
        // used again.
        shown(activity, Photo_Info_Tab_Level1Layout1DetailFragment.class, R.id.level1_layout1_textview_title).pop();
        StubBackend.idleFor(100);
        // The list is looked up again from the root fragment's current view before its footer is
        // clicked.
        list = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        list.findViewById(R.id.apps_refresh_footer_content).performClick();
        assertTrue(rows(list, 4));
    }

    @Test
    public void aFailedArticleRequestShowsTheNoNetworkView() throws Exception {
        AppsFragmentContainerActivity activity = openNews();
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        // The server is stopped and nulled so the article request fails and stop() skips it.
        server.stop();
        server = null;
        tap(list, 1);
        final Photo_Info_Tab_Level1Layout1DetailFragment detail = shown(activity,
                Photo_Info_Tab_Level1Layout1DetailFragment.class, R.id.apps_empty_view_text);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return detail.getView().findViewById(R.id.level1_layout1_detail_empty).getVisibility() == View.VISIBLE;
            }
        }));
        assertEquals(activity.getString(R.string.views_no_net), text(detail.getView(), R.id.apps_empty_view_text));
    }

    @Test
    public void withTheCacheOnAnArticleReadBeforeShowsWithoutTheServer() throws Exception {
        // Turns the OpenCache option on before the tab opens, so articles loaded while the server
        // is up are cached.
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "OpenCache", true, 2, true);
        AppsFragmentContainerActivity activity = openNews();
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        // The first open of row 3, with the server up, is what makes the article available later
        // without it.
        tap(list, 3);
        shown(activity, Photo_Info_Tab_Level1Layout1DetailFragment.class, R.id.level1_layout1_textview_title).pop();
        server.stop();
        server = null;
        // Reopens the same row after the server is gone. The title can only come from what was
        // stored on the first visit.
        tap(list, 3);
        Photo_Info_Tab_Level1Layout1DetailFragment detail = shown(activity,
                Photo_Info_Tab_Level1Layout1DetailFragment.class, R.id.level1_layout1_textview_title);
        assertEquals("景区门票优惠", text(detail.getView(), R.id.level1_layout1_textview_title));
    }

    @Test
    public void layout4DetailShowsPriceUnitAndRating() throws Exception {
        // Tab 1023 is the offers tab in layout 4, with two entries.
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level1Layout4Fragment.class.getName(), "1023", "Photo-Info-Tab-Level1", "优惠");
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        assertTrue(rows(list, 2));
        tap(list, 1);
        // Waits on the price text, so the detail's data is bound before its fields are read.
        Photo_Info_Tab_Level1Layout4DetailFragment detail = shown(activity,
                Photo_Info_Tab_Level1Layout4DetailFragment.class, R.id.level1_layout4_price);
        View view = detail.getView();
        assertEquals("温泉套票", text(view, R.id.level1_layout4_textview_title));
        assertEquals("299", text(view, R.id.level1_layout4_price));
        // The unit text ends with /套, whatever comes before it.
        assertTrue(text(view, R.id.level1_layout4_price_unit).endsWith("/套"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.level1_layout4_myshow_description).getVisibility());
        AppsRatingView rating = (AppsRatingView) view.findViewById(R.id.level1_layout4_rating_view);
        // Rating "4": four stars of five lit.
        assertEquals(R.drawable.apps_rating_star_on, star(rating, 3));
        assertEquals(R.drawable.apps_rating_star_off, star(rating, 4));
    }
}
