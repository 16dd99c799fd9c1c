/*
 * Tests for the third-level layout-1 tab (1028). The path runs from a category list to a page with
 * a sub-category chooser and its entry list, and from there to an article that can be shared. A
 * further test covers paging and pull-to-refresh on the entry list. The server is started inside
 * openTab rather than in a @Before method, so every test must call openTab first, because stop()
 * uses the server field.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3;

import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.rows;
import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.shareFromGrid;
import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.shown;
import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.tap;
import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.views.AppsChooseView;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.photo_info_tab_level3.layout1.Photo_Info_Tab_Level3Layout1DetailBaseFragment;
import com.quamerio.shell.tabs.photo_info_tab_level3.layout1.Photo_Info_Tab_Level3Layout1DetailFragment;
import com.quamerio.shell.tabs.photo_info_tab_level3.layout1.Photo_Info_Tab_Level3Layout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoInfoTabLevel3Test {

    /**
     * Assigned only in openTab; stop() calls stop() on it after every test.
     */
    private StubServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** The stand-in and the tab, once its two categories are listed. */
    private AppsFragmentContainerActivity openTab() throws Exception {
        // Starting the server here and returning once the categories are listed still leaves room
        // to edit server data before a category is tapped, as the paging test does.
        server = StubBackend.start();
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level3Layout1Fragment.class.getName(), "1028", "Photo-Info-Tab-Level3", "文库");
        // Two category rows must be listed before the activity is returned.
        assertTrue(rows((ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview), 2));
        return activity;
    }

    @Test
    public void categoriesLeadToSubCategoriesAndTheArticle() throws Exception {
        AppsFragmentContainerActivity activity = openTab();
        ListView categories = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        assertEquals("碑刻石刻", text(categories.getAdapter().getView(1, null, categories), R.id.textview_title));
        tap(categories, 1);

        // The sub-categories of the tapped category; the first one is chosen and its entries listed.
        Photo_Info_Tab_Level3Layout1DetailFragment list = shown(activity,
                Photo_Info_Tab_Level3Layout1DetailFragment.class, R.id.gallery_bt);
        AppsChooseView chooser = (AppsChooseView) list.getView().findViewById(R.id.appschooseView);
        // The tapped category has two sub-categories; the first is chosen on entry and its two
        // entries are loaded.
        assertEquals(2, chooser.getAppsLayout().getChildCount());
        ListView entries = (ListView) list.getView().findViewById(R.id.layout2_listView);
        assertTrue(rows(entries, 2));
        // The right arrow moves to the next sub-category and reloads from its first page.
        list.RigthImageClick(chooser);
        // After the arrow click only the second sub-category's single entry remains, which proves
        // the list was reloaded and not appended.
        assertTrue(rows(entries, 1));
        assertEquals("摩崖石刻", text(entries.getAdapter().getView(1, null, entries), R.id.level3_layout1_textview_name));

        tap(entries, 1);
        Photo_Info_Tab_Level3Layout1DetailBaseFragment article = shown(activity,
                Photo_Info_Tab_Level3Layout1DetailBaseFragment.class, R.id.level3_layout1_textview_title);
        assertEquals("摩崖石刻", text(article.getView(), R.id.level3_layout1_textview_title));
        // A null view is passed to the share handler; shareFromGrid then yields the content that
        // was shared, whose title must be the article's.
        article.appsShareBtClickt(null);
        assertEquals("摩崖石刻", shareFromGrid().getTitle());
    }

    @Test
    public void pullingDownAfterTheNextPageShowsTheFirstPageAgain() throws Exception {
        AppsFragmentContainerActivity activity = openTab();
        ListView categories = (ListView) activity.rootFragment.getView().findViewById(R.id.level1_base_listview);
        // A page size of 1 makes the server return one entry per page. The first load therefore
        // shows one row, and clicking the refresh footer loads page two, which brings the list to
        // two rows.
        server.data().put("infoPageSize", 1);
        tap(categories, 1);
        Photo_Info_Tab_Level3Layout1DetailFragment list = shown(activity,
                Photo_Info_Tab_Level3Layout1DetailFragment.class, R.id.gallery_bt);
        ListView entries = (ListView) list.getView().findViewById(R.id.layout2_listView);
        assertTrue(rows(entries, 1));
        entries.findViewById(R.id.apps_refresh_footer_content).performClick();
        assertTrue(rows(entries, 2));

        // A pull-down gesture: down at y 0, a move to y 1000 and an up, all with the same
        // timestamp. The 1000-pixel drag triggers a refresh, which reloads from page one, so the
        // list drops back to one row.
        long t = SystemClock.uptimeMillis();
        entries.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        entries.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 1000, 0));
        entries.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
        assertTrue(rows(entries, 1));
    }
}
