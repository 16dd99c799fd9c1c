/*
 * Opens a home tab for a given fragment class through StubBackend and waits until its list shows
 * the expected text. The tests read what is drawn by collecting the LynxBaseView sections from the
 * list adapter and joining all TextView text under them. Taps are made with performClick on child
 * views. After idling, the container activity's current fragment shows which page opened. One test
 * edits the server's homeLynxIndex data and calls onRefresh to check that the index is reloaded.
 */
package com.quamerio.shell.home_page.base.lynx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view.NewsView;
import com.quamerio.shell.home_page.base.lynx.view2.LynxDownloadView;
import com.quamerio.shell.home_page.base.lynx2.Home_PageLayoutBaseLynxQrcodeFragment;
import com.quamerio.shell.home_page.base.lynx2.Home_PageLayoutBaseLynxkFragment2;
import com.quamerio.shell.home_page.base.lynx.information.Home_PageLayaoutBaseLynxFragmentDetailIormation;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The template 14 and 15 home tabs: sections from tabs_getIndexDetail2, downloads, QR codes. */
@RunWith(RobolectricTestRunner.class)
public class HomeLynxTemplatesTest {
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
     * Keeps only the adapter items that are LynxBaseView instances, in adapter order. A null
     * adapter gives an empty list instead of a failure.
     */
    static List<LynxBaseView> sections(AppsFragment home) {
        List<LynxBaseView> sections = new ArrayList<LynxBaseView>();
        ListAdapter adapter = ((ListView) home.getView().findViewById(R.id.listView)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof LynxBaseView) {
                sections.add((LynxBaseView) adapter.getItem(i));
            }
        }
        return sections;
    }

    /**
     * Depth-first walk over the view tree. A TextView yields its text followed by a space, a
     * ViewGroup yields its children's text in order, and any other view yields an empty string.
     * The trailing space keeps neighbouring labels from running together in contains checks.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Joins the text of every section in list order; this is the string the contains assertions
     * run against.
     */
    static String shown(AppsFragment home) {
        StringBuilder all = new StringBuilder();
        for (LynxBaseView section : sections(home)) {
            all.append(texts(section));
        }
        return all.toString();
    }

    /**
     * Opens tab 1001 with the given fragment class. It then waits until the root fragment has a
     * view and its sections contain the expected place name, which shows the index reply has been
     * drawn. If idleUntil gives up first, the test fails.
     */
    static AppsFragment openHome(String fragmentClass) throws Exception {
        final AppsFragmentContainerActivity tab = StubBackend.openTab(fragmentClass, "1001", "Home-Page", "首页");
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return tab.rootFragment.getView() != null && shown(tab.rootFragment).contains("泰山");
            }
        }));
        return tab.rootFragment;
    }

    @Test
    public void template14ShowsItsSectionsAndANewsTapOpensTheNews() throws Exception {
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment.class.getName());
        String shown = shown(home);
        assertTrue(shown, shown.contains("景点") && shown.contains("泰山景区开放时间调整通知")
                && shown.contains("泰山女儿茶") && shown.contains("￥68.00") && shown.contains("南天门")
                && shown.contains("云海") && shown.contains("泰山旅游"));
        // Keeps the last NewsView among the sections. If there is none, news stays null and the
        // click below throws NullPointerException.
        NewsView news = null;
        for (LynxBaseView section : sections(home)) {
            news = section instanceof NewsView ? (NewsView) section : news;
        }
        // Tapping child 1 of the news section must, after 300 ms of idling, leave the news detail
        // fragment current.
        news.getChildAt(1).performClick();
        StubBackend.idleFor(300);
        AppsFragment current = ((AppsFragmentContainerActivity) home.getActivity()).GetCurrentFragment();
        assertTrue(current instanceof Home_PageLayaoutBaseLynxFragmentDetailIormation);
    }

    @Test
    public void template15ShowsProductRowsDownloadsAndTheQrCodeList() throws Exception {
        final AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment2.class.getName());
        // openHome waits only for its own expected text. This waits further, until the download
        // label is drawn as well.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown(home).contains("扫码下载");
            }
        }));
        String shown = shown(home);
        assertTrue(shown, shown.contains("泰山煎饼") && shown.contains("土特产") && shown.contains("安卓版"));
        int rows = 0;
        LynxDownloadView download = null;
        for (LynxBaseView section : sections(home)) {
            // Product rows are matched by simple class name, and exactly two are expected. The
            // last LynxDownloadView found is kept for the click below.
            rows += section.getClass().getSimpleName().equals("LynxProductItemView") ? 1 : 0;
            download = section instanceof LynxDownloadView ? (LynxDownloadView) section : download;
        }
        assertEquals(2, rows);
        // Child 1 of the download section holds the buttons. Its last child must open the QR-code
        // list, whose first row after any headers must show the expected name.
        ViewGroup buttons = (ViewGroup) download.getChildAt(1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        StubBackend.idleFor(300);
        AppsFragment qr = ((AppsFragmentContainerActivity) home.getActivity()).GetCurrentFragment();
        assertTrue(qr instanceof Home_PageLayoutBaseLynxQrcodeFragment);
        ListView list = (ListView) qr.getView().findViewById(R.id.listView);
        // Passing getHeaderViewsCount as the position skips the headers, so the first real row is
        // built instead of a header.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("安卓版", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void template15PullDownReloadsTheIndex() throws Exception {
        final AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment2.class.getName());
        // Changes the title of the first typeList1 entry on the server after the first load. The
        // new title can only appear through the reload that onRefresh starts.
        server.data().getJSONObject("homeLynxIndex").getJSONArray("typeList1").getJSONObject(0).put("title", "温泉");
        ((Home_PageLayoutBaseLynxkFragment2) home).onRefresh();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown(home).contains("温泉");
            }
        }));
    }

    @Test
    public void template15SearchBarOpensTheSearch() throws Exception {
        AppsFragment home = openHome(Home_PageLayoutBaseLynxkFragment2.class.getName());
        ListView list = (ListView) home.getView().findViewById(R.id.listView);
        ((ViewGroup) list.getAdapter().getView(1, null, list)).getChildAt(0).performClick();
        StubBackend.idleFor(300);
        assertTrue(((AppsFragmentContainerActivity) home.getActivity()).GetCurrentFragment()
                instanceof com.quamerio.shell.home_page.base.lynx.search.Home_PageLayoutBaseLynxSearchTextFragment);
    }
}
