/*
 * Robolectric tests drive a search text page opened in a tab by StubBackend against a local server
 * that is started before each test and stopped after it. The search helper carries the shared
 * path: pick a kind button, type the keyword, press search, then wait until the results fragment
 * has replaced the text page and filled its list. The merchant and news tests start from that
 * helper. The empty-keyword and kind-button tests act on the text page directly.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** The home's search: kinds, empty keyword, merchant and news results. */
@RunWith(RobolectricTestRunner.class)
public class SearchPagesTest {
    private StubServer server;
    /**
     * The activity whose root fragment is the search text page; GetCurrentFragment reports
     * whichever page was pushed last.
     */
    private AppsFragmentContainerActivity tab;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        tab = StubBackend.openTab(Home_PageLayoutBaseLynxSearchTextFragment.class.getName(), "dsfdsf",
                "Home-Page", "搜索");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Always looks in the root fragment's view, so once results are pushed, their ids must be read
     * from the results fragment's own view instead.
     */
    private View view(int id) {
        return tab.rootFragment.getView().findViewById(id);
    }

    /**
     * Returns only after idleUntil reports success; if the wait runs out, assertTrue fails the
     * test here.
     */
    private Home_PageLayoutBaseLynxSearchFragment search(int kind, String key) throws Exception {
        view(kind).performClick();
        ((EditText) view(R.id.homepage15_search_et_search)).setText(key);
        view(R.id.homepage15_search_tv_search).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                AppsFragment current = tab.GetCurrentFragment();
                // The adapter count includes any header and footer views wrapped around the list,
                // so two merchant entries can still pass the "more than 2" check.
                return current instanceof Home_PageLayoutBaseLynxSearchFragment && current.getView() != null
                        && ((ListView) current.getView().findViewById(R.id.listView)).getAdapter().getCount() > 2;
            }
        }));
        // The cast matches the type the wait above has just checked.
        return (Home_PageLayoutBaseLynxSearchFragment) tab.GetCurrentFragment();
    }

    @Test
    public void emptyKeywordOnlyShowsTheToast() {
        // No text is typed, so the keyword is empty and only the toast should follow, with no page
        // pushed.
        view(R.id.homepage15_search_tv_search).performClick();
        assertEquals("请输入关键字！", ShadowToast.getTextOfLatestToast());
        assertTrue(tab.GetCurrentFragment() instanceof Home_PageLayoutBaseLynxSearchTextFragment);
    }

    @Test
    public void kindButtonsChooseTheKind() {
        // Each kind button sets the key_name label, which tells which kind the next search uses.
        view(R.id.homepage_searh_radio_news).performClick();
        assertEquals("资讯", ((TextView) view(R.id.key_name)).getText().toString());
        view(R.id.homepage_searh_radio_shopname).performClick();
        assertEquals("商家", ((TextView) view(R.id.key_name)).getText().toString());
    }

    @Test
    public void merchantSearchFindsTheBranchesAndOpensOne() throws Exception {
        Home_PageLayoutBaseLynxSearchFragment results = search(R.id.homepage_searh_radio_shopname, "泰山");
        // entries holds the parsed results, without the list's header rows.
        assertEquals(2, results.entries.size());
        assertEquals("泰山脚下客栈", results.entries.get(0).getBranchName());
        ListView list = (ListView) results.getView().findViewById(R.id.listView);
        // Data rows start after the header views; with one header, first is 1 and the click lands
        // on the first entry.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        // Pushing the detail page happens on the looper, so the test idles before reading the
        // current fragment.
        StubBackend.idleFor(300);
        assertTrue(tab.GetCurrentFragment() instanceof Home_PageLayaoutBaseLynxFragmentShopDetail);
        assertEquals("b03", tab.GetCurrentFragment().getArguments().getString("Id"));
    }

    @Test
    public void newsSearchFiltersByTitleAndPages() throws Exception {
        Home_PageLayoutBaseLynxSearchFragment results = search(R.id.homepage_searh_radio_news, "泰山");
        assertEquals(3, results.entries.size());
        assertEquals("泰山景区开放时间调整通知", results.entries.get(0).getTitle());
        // Asks for the next page; the wait below passes once the three results have grown to four.
        results.onLoadMore();
        // A final copy, so the anonymous Callable can read it.
        final Home_PageLayoutBaseLynxSearchFragment shown = results;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown.entries.size() == 4;
            }
        }));
        assertEquals("泰山煎饼的做法", results.entries.get(3).getTitle());
    }
}
