/*
 * Robolectric tests for the second-level photo-info tabs (layouts 2, 3, 6 and 8 and the plain cell
 * list), run against a StubServer that is started before each test and stopped after it. Each test
 * opens a tab through StubBackend.openTab with the fragment class name, tab id, tab type and
 * title. It then waits for asynchronous loading with idleUntil or idleFor, taps rows, and checks
 * the fragments that appear using the rows, tap, shown and text helpers from
 * PhotoInfoTabLevel1Test. Some tests edit server.data() before the tab opens to shape what the
 * list receives. One test points the "server" setting at an unreachable address to make loading
 * fail.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2;

import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.rows;
import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.shown;
import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.tap;
import static com.quamerio.shell.tabs.photo_info_tab_level1.PhotoInfoTabLevel1Test.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.views.AppsChooseView;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx.information.Home_PageLayaoutBaseLynxFragmentIormation;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2Layout_FragmentCell;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2_LayoutDetailFragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout2.Photo_Info_Tab_Level2Layout2DetailFragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout2.Photo_Info_Tab_Level2Layout2Fragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout3.Photo_Info_Tab_Level2Layout3DetailFragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout3.Photo_Info_Tab_Level2Layout3Fragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout3.Photo_Info_Tab_Level2Layout3InfoListFragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout6.Photo_Info_Tab_Level2Layout6DetailFragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout6.Photo_Info_Tab_Level2Layout6Fragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout6.Photo_Info_Tab_Level2Layout6InfoListFragment;
import com.quamerio.shell.tabs.photo_info_tab_level2.layout8.Photo_Info_Tab_Level2Layout8Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PhotoInfoTabLevel2Test {

    /**
     * Set in start and stopped in stop, so each test gets its own server, and edits to its data do
     * not carry over to the next test.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Opens tab 1026 with the layout-2 fragment and blocks until the chooser has built exactly
     * three category views. The category helper and the tests index children 0 to 2 without
     * checks, so the wait must finish first. If the count is never reached, idleUntil returns
     * false and the assertion fails the test.
     */
    private static AppsFragmentContainerActivity openLayout2() throws Exception {
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level2Layout2Fragment.class.getName(), "1026", "Photo-Info-Tab-Level2", "专题");
        final AppsChooseView chooser = (AppsChooseView) activity.rootFragment.getView().findViewById(R.id.appschooseView);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return chooser.getAppsLayout().getChildCount() == 3;
            }
        }));
        return activity;
    }

    /**
     * Returns the title view (gallery_bt) inside the chooser child at index. getChildAt gives null
     * for an index the chooser has not built yet, so call it only after openLayout2 has waited.
     */
    private static TextView category(AppsFragmentContainerActivity activity, int index) {
        AppsChooseView chooser = (AppsChooseView) activity.rootFragment.getView().findViewById(R.id.appschooseView);
        return (TextView) chooser.getAppsLayout().getChildAt(index).findViewById(R.id.gallery_bt);
    }

    @Test
    public void layout2ChoosesACategoryAndOpensItsArticle() throws Exception {
        AppsFragmentContainerActivity activity = openLayout2();
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.layout2_listView);
        // Entries in these lists start at adapter position 1: position 1 is the first entry and
        // position 2 the second.
        assertEquals("名胜古迹", category(activity, 0).getText().toString());
        // The first category is chosen at start: its two entries.
        assertTrue(rows(list, 2));
        assertEquals("岱庙", text(list.getAdapter().getView(1, null, list), R.id.level2_layout2_textview_name));
        // Another category reloads the list with its own entries, the tapped title underlined.
        category(activity, 1).performClick();
        // rows waits for the reload, because the tap on the second category starts a new request
        // instead of filtering the current rows.
        assertTrue(rows(list, 1));
        assertEquals("泰山豆腐宴", text(list.getAdapter().getView(1, null, list), R.id.level2_layout2_textview_name));
        // The underline is a sibling of the title in the same chooser child, so it is found
        // through the title's parent; its ColorDrawable colour must equal category_select_color
        // once that category is chosen.
        View line = ((View) category(activity, 1).getParent()).findViewById(R.id.gallery_line);
        assertEquals(activity.getResources().getColor(R.color.category_select_color),
                ((ColorDrawable) line.getBackground()).getColor());

        // Tapping the single entry must push the layout-2 detail fragment; shown finds it by class
        // together with its title view id, and its title must repeat the tapped entry's name.
        tap(list, 1);
        Photo_Info_Tab_Level2Layout2DetailFragment detail = shown(activity,
                Photo_Info_Tab_Level2Layout2DetailFragment.class, R.id.level2_layout2_textview_title);
        assertEquals("泰山豆腐宴", text(detail.getView(), R.id.level2_layout2_textview_title));
    }

    @Test
    public void aReusedCellOfAnEntryWithoutPictureKeepsNoEarlierPicture() throws Exception {
        // Blanks picture1 of the 红门 page in the server's infoPages before the tab opens, so the
        // list receives that entry with an empty picture.
        for (Object page : server.data().getJSONArray("infoPages")) {
            if ("红门".equals(((JSONObject) page).getString("title"))) {
                ((JSONObject) page).put("picture1", "");
            }
        }
        AppsFragmentContainerActivity activity = openLayout2();
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.layout2_listView);
        assertTrue(rows(list, 2));
        // A fresh cell for position 1 (岱庙) loads its picture asynchronously into the image view's
        // background; the wait ensures a picture is really there before the cell is reused.
        View cell = list.getAdapter().getView(1, null, list);
        final ImageView picture = (ImageView) cell.findViewById(R.id.level2_layout2_imageView);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return picture.getBackground() != null;
            }
        }));
        // The list hands the cell of 岱庙 on to 红门, which has no picture.
        list.getAdapter().getView(2, cell, list);
        // Rebinding the same cell for position 2 must leave the background null; a leftover
        // background would be 岱庙's picture shown under 红门.
        assertNull(picture.getBackground());
    }

    @Test
    public void aCategoryWithoutEntriesShowsTheEmptyView() throws Exception {
        AppsFragmentContainerActivity activity = openLayout2();
        // Category 2 has no entries in the server data; the empty view only turns visible after
        // the reload answers, hence the wait instead of a direct check.
        final View empty = activity.rootFragment.getView().findViewById(R.id.level2_layout2_empty);
        category(activity, 2).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));
    }

    /** Opens a tab whose first page lists its categories and taps the category row; its entries' page. */
    private static <F extends Fragment> F openCategory(AppsFragmentContainerActivity activity, int row,
            Class<F> type) throws Exception {
        // Waits for exactly two category rows, taps the given row, and then idles 100 ms so that
        // the pushed page is attached before the fragment manager is searched. It returns the
        // first fragment of the requested type. If none exists it returns null, and the caller's
        // getView() then throws.
        final ListView categories = (ListView) activity.rootFragment.getView().findViewById(R.id.listView_layou1);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return categories.getAdapter().getCount() == 2;
            }
        }));
        tap(categories, row);
        StubBackend.idleFor(100);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void layout3TabListsACategorysEntriesAndOpensOne() throws Exception {
        // Tab 1051 uses layout 3, and its category row 0 leads to an info-list fragment that holds
        // two entries.
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level2Layout3Fragment.class.getName(), "1051", "Photo-Info-Tab-Level2", "景点");
        Photo_Info_Tab_Level2Layout3InfoListFragment page = openCategory(activity, 0,
                Photo_Info_Tab_Level2Layout3InfoListFragment.class);
        ListView list = (ListView) page.getView().findViewById(R.id.level1_base_listview);
        assertTrue(rows(list, 2));
        // Position 2 is the second entry; the detail opened from it must carry the same title.
        assertEquals("玉皇顶", text(list.getAdapter().getView(2, null, list), R.id.textview_title));
        tap(list, 2);
        Photo_Info_Tab_Level2Layout3DetailFragment detail = shown(activity,
                Photo_Info_Tab_Level2Layout3DetailFragment.class, R.id.level2_layout3_textview_title);
        assertEquals("玉皇顶", text(detail.getView(), R.id.level2_layout3_textview_title));
    }

    @Test
    public void layout6DetailCallsAndOpensTheLink() throws Exception {
        // Tab 1053 uses layout 6; category row 1 holds a single entry, 山脚客栈.
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level2Layout6Fragment.class.getName(), "1053", "Photo-Info-Tab-Level2", "酒店");
        Photo_Info_Tab_Level2Layout6InfoListFragment page = openCategory(activity, 1,
                Photo_Info_Tab_Level2Layout6InfoListFragment.class);
        ListView list = (ListView) page.getView().findViewById(R.id.level1_base_listview);
        assertTrue(rows(list, 1));
        tap(list, 1);
        Photo_Info_Tab_Level2Layout6DetailFragment detail = shown(activity,
                Photo_Info_Tab_Level2Layout6DetailFragment.class, R.id.level2_layout6_detail_textview_title);
        assertEquals("山脚客栈", text(detail.getView(), R.id.level2_layout6_detail_textview_title));

        // The phone button starts an ACTION_CALL intent with a tel: URI. getNextStartedActivity
        // removes intents in the order they were started, so the second call returns the map
        // button's ACTION_VIEW intent and not the call again.
        detail.getView().findViewById(R.id.level2_layout6_detail_tel).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0538-4445555", call.getDataString());
        detail.getView().findViewById(R.id.level2_layout6_detail_map).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://www.example.org/kezhan", link.getDataString());
    }

    @Test
    public void aPlainListHandsTheEntryItselfToTheDetail() throws Exception {
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level2Layout2Fragment.class.getName(), "1027", "Photo-Info-Tab-Level2", "专栏");
        // Pushes the plain cell page straight onto the root fragment, with no category chosen, and
        // idles so that it attaches. The loop keeps the last matching fragment, and page stays
        // null if none was attached.
        activity.rootFragment.pushNext(new Photo_Info_Tab_Level2Layout_FragmentCell(), true);
        StubBackend.idleFor(100);
        Photo_Info_Tab_Level2Layout_FragmentCell page = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Photo_Info_Tab_Level2Layout_FragmentCell) {
                page = (Photo_Info_Tab_Level2Layout_FragmentCell) f;
            }
        }
        ListView list = (ListView) page.getView().findViewById(R.id.level1_base_listview);
        // With no category of its own the list shows the tab's first category.
        assertTrue(rows(list, 1));
        tap(list, 1);
        Photo_Info_Tab_Level2_LayoutDetailFragment detail = shown(activity,
                Photo_Info_Tab_Level2_LayoutDetailFragment.class, R.id.textview_title);
        assertEquals("特色民宿", text(detail.getView(), R.id.textview_title));
        // The list asks for the price block; the entry's price shows without a second request.
        assertEquals(View.VISIBLE, detail.getView().findViewById(R.id.priceview).getVisibility());
        // The price text comes from the entry handed over by the list; textivew_price is the view
        // id as spelled in the layout.
        assertEquals("168", text(detail.getView(), R.id.textivew_price));
    }

    @Test
    public void layout8CategoryOpensTheInformationList() throws Exception {
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Photo_Info_Tab_Level2Layout8Fragment.class.getName(), "1003", "Photo-Info-Tab-Level2", "攻略");
        // Layout 8 lists its categories in listView_layou1 and must show exactly two before a row
        // is tapped.
        ListView list = (ListView) activity.rootFragment.getView().findViewById(R.id.listView_layou1);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        }));
        tap(list, 1);
        StubBackend.idleFor(100);
        Home_PageLayaoutBaseLynxFragmentIormation info = null;
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof Home_PageLayaoutBaseLynxFragmentIormation) {
                info = (Home_PageLayaoutBaseLynxFragmentIormation) f;
            }
        }
        // The information fragment gets the tapped category's tabId and name, and customizedTabId
        // equal to the tab id passed to openTab (1003).
        assertEquals("02", info.getArguments().getString("tabId"));
        assertEquals("美食文化", info.getArguments().getString("inforName"));
        assertEquals("1003", info.getArguments().getString("customizedTabId"));
    }

    @Test
    public void layout8ClosesItsLoadingDialogWhenTheCategoriesFail() throws Exception {
        // Port 1 on the loopback address refuses the connection, so the category request fails.
        // The test then waits until the most recent dialog, the loading dialog, stops showing.
        StubBackend.setSetting("server", "http://127.0.0.1:1");
        StubBackend.openTab(Photo_Info_Tab_Level2Layout8Fragment.class.getName(), "1003", "Photo-Info-Tab-Level2", "攻略");
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        }));
    }
}
