/*
 * Robolectric tests of the home's news pages. Each test opens tab 1003 with a given fragment class
 * and drives it through list item clicks, button clicks or direct method calls. waitFor idles
 * until the container activity's current fragment has the expected type and data. Results are read
 * from the fragments' public fields (categories, pageList, pageInfo) and from the server's data,
 * where homeLynxComments holds posted comments and homeLynxPageSize sets the page length. Back
 * presses return from the zoom page so the same detail or comment view can be used again.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** The news pages of the home: categories, list with banner and paging, detail, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppsMapApplication.class)
public class InformationPagesTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The top fragment of the tab. Checks read it again each time because navigation replaces it.
     */
    static AppsFragment current(AppsFragmentContainerActivity tab) {
        return tab.GetCurrentFragment();
    }

    /**
     * Fails the test if idleUntil gives up without the condition holding.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        assertTrue(StubBackend.idleUntil(done));
    }

    /**
     * Waits for the zoom page to be on top, then checks that the url argument it was opened with
     * is the expected picture address.
     */
    private static void assertZoomed(final AppsFragmentContainerActivity tab, String url) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return current(tab) instanceof Home_PageLayaoutBaseLynxFragmentZoomIormation;
            }
        });
        assertEquals(url, current(tab).getArguments().getString("url"));
    }

    @Test
    public void categoryNewsDetailAndANewComment() throws Exception {
        final AppsFragmentContainerActivity tab = StubBackend.openTab(
                Home_PageLayaoutBaseLynxIormationCategoryListFragment.class.getName(), "1003",
                "Photo-Info-Tab-Level2", "攻略");
        final Home_PageLayaoutBaseLynxIormationCategoryListFragment categories =
                (Home_PageLayaoutBaseLynxIormationCategoryListFragment) tab.rootFragment;
        // Two categories must arrive from the server. Tapping the second row must open a news list
        // holding three entries.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return categories.categories.size() == 2;
            }
        });
        assertEquals("景区动态", categories.categories.get(0).getItemName());
        ListView categoryList = (ListView) categories.getView().findViewById(R.id.layout2_listView);
        categoryList.performItemClick(categoryList.getAdapter().getView(1, null, categoryList), 1, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return current(tab) instanceof Home_PageLayaoutBaseLynxFragmentIormation
                        && ((Home_PageLayaoutBaseLynxFragmentIormation) current(tab)).pageList.size() == 3;
            }
        });
        final Home_PageLayaoutBaseLynxFragmentIormation list = (Home_PageLayaoutBaseLynxFragmentIormation) current(tab);
        assertEquals("泰山景区开放时间调整通知", list.pageList.get(0).getTitle());

        ListView entries = (ListView) list.getView().findViewById(R.id.layout2_listView);
        // Row 1 is tapped with id 1. The wait requires the detail page to show the expected
        // comment-count text and a comment image, so the detail content and its comment have both
        // been drawn.
        entries.performItemClick(entries.getAdapter().getView(1, null, entries), 1, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return current(tab) instanceof Home_PageLayaoutBaseLynxFragmentDetailIormation
                        && current(tab).getView() != null
                        && ((TextView) current(tab).getView().findViewById(R.id.sq_level1_layout1_textview_comment))
                                .getText().toString().equals("评论数 : 1")
                        && current(tab).getView().findViewById(R.id.comment_cell_image) != null;
            }
        });
        final Home_PageLayaoutBaseLynxFragmentDetailIormation detail =
                (Home_PageLayaoutBaseLynxFragmentDetailIormation) current(tab);
        assertEquals("泰山景区开放时间调整通知",
                ((TextView) detail.getView().findViewById(R.id.sq_level1_layout1_textview_title)).getText().toString());

        // The comment's photo opens the zoom page with the full-size picture.
        String photo = server.address() + "/files/homeLynx/news1.png";
        detail.getView().findViewById(R.id.comment_cell_image).performClick();
        assertZoomed(tab, photo);
        // Back returns from the zoom page to the detail page. Idling lets the back press finish
        // before the detail is used again.
        tab.onBackPressed();
        StubBackend.idleFor(100);

        // Opens the comment list directly from the detail. The wait needs at least three rows in
        // its adapter.
        detail.toCommentList();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return current(tab) instanceof Home_PageLayaoutBaseLynxFragmentCommentIormation
                        && ((ListView) current(tab).getView().findViewById(R.id.listView)).getAdapter().getCount() >= 3;
            }
        });
        AppsFragment comments = current(tab);
        ListView rows = (ListView) comments.getView().findViewById(R.id.listView);
        // Builds each row and taps the first comment image that is visible. Rows without an image,
        // or with a hidden one, are skipped. If no image is visible, no click happens and
        // assertZoomed fails.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            View picture = row == null ? null : row.findViewById(R.id.comment_cell_image);
            if (picture != null && picture.getVisibility() == View.VISIBLE) {
                picture.performClick();
                break;
            }
        }
        assertZoomed(tab, photo);
        tab.onBackPressed();
        StubBackend.idleFor(100);
        ((EditText) comments.getView().findViewById(R.id.comment_edit)).setText("索道检修要提前说");
        comments.getView().findViewById(R.id.comment_submit).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.data().getJSONArray("homeLynxComments").size() == 2;
            }
        });
        assertEquals("索道检修要提前说", server.data().getJSONArray("homeLynxComments").getJSONObject(1).getString("comment"));
        assertEquals("n1", server.data().getJSONArray("homeLynxComments").getJSONObject(1).getString("photoInfoTabId"));
    }

    @Test
    public void listPagesUntilTheLastAndKeepsTheBannerFirst() throws Exception {
        final AppsFragmentContainerActivity tab = StubBackend.openTab(
                Home_PageLayaoutBaseLynxFragmentIormation.class.getName(), "1003", "Photo-Info-Tab-Level2", "攻略");
        final Home_PageLayaoutBaseLynxFragmentIormation list = (Home_PageLayaoutBaseLynxFragmentIormation) tab.rootFragment;
        // Opened directly, the list's first load holds four items. The first is flagged isFirst
        // and carries the banner advertisements.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.pageList.size() == 4 && list.pageList.get(0).isFirst();
            }
        });
        assertEquals("泰山冬季旅游优惠", list.pageList.get(0).getAdvertisementList().get(0).getTitle());
        // A new PageRefreshListener over the list loads the next page. Two more entries must
        // arrive, six items in all, with the expected title last.
        new PageRefreshListener(list).onLoadMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.pageList.size() == 6;
            }
        });
        assertEquals("泰山煎饼的做法", list.pageList.get(5).getTitle());
        // After refreshListViewUI(true, true) the page info count is 5, against pageList's 6: the
        // banner item at position 0 is not counted.
        list.refreshListViewUI(true, true);
        assertTrue(list.pageInfo.getCount() == 5);
    }

    @Test
    public void theBannerIsNotCountedSoTheLastNewsLoadsToo() throws Exception {
        // With a page size of 4, the first load gives five items: the banner plus four entries. A
        // tap on the footer must still load a sixth item, so a full page of four entries is
        // recognised even with the banner present.
        server.data().put("homeLynxPageSize", 4);
        final AppsFragmentContainerActivity tab = StubBackend.openTab(
                Home_PageLayaoutBaseLynxFragmentIormation.class.getName(), "1003", "Photo-Info-Tab-Level2", "攻略");
        final Home_PageLayaoutBaseLynxFragmentIormation list = (Home_PageLayaoutBaseLynxFragmentIormation) tab.rootFragment;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.pageList.size() == 5 && list.pageList.get(0).isFirst();
            }
        });
        // The user taps "load more" under the list.
        list.getView().findViewById(R.id.apps_refresh_footer_content).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.pageList.size() == 6;
            }
        });
        assertEquals("泰山煎饼的做法", list.pageList.get(5).getTitle());
    }

    @Test
    public void emptyCommentIsRefusedAndNothingIsStored() throws Exception {
        // Starts with no stored comments, so any stored entry would make the final count nonzero.
        server.data().put("homeLynxComments", new JSONArray());
        final AppsFragmentContainerActivity tab = StubBackend.openTab(
                Home_PageLayaoutBaseLynxFragmentIormation.class.getName(), "1003", "Photo-Info-Tab-Level2", "攻略");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("title", "评论");
        args.putString("id", "n2");
        // The comment page is built by hand with title and id arguments and pushed onto the tab's
        // root, instead of being reached from a detail page.
        Home_PageLayaoutBaseLynxFragmentCommentIormation comments = new Home_PageLayaoutBaseLynxFragmentCommentIormation();
        comments.setArguments(args);
        tab.rootFragment.pushNext(comments, true);
        StubBackend.idleFor(300);
        // Submitting with the edit box untouched must leave the server's comment list empty. The
        // 300 ms idle after each step gives any request time to finish.
        comments.getView().findViewById(R.id.comment_submit).performClick();
        StubBackend.idleFor(300);
        assertEquals(0, server.data().getJSONArray("homeLynxComments").size());
    }
}
