/*
 * Robolectric tests for the layout17 home activity. They swap in DeviceTabHost so the TabHost
 * keeps its tabs, reports real tab changes and starts no tab content. Each test starts a server
 * first, then writes tabCache.info in the form vzmappcallback(<tab JSON>) before opening the home,
 * because the home's bar is built from that cache. The tests then check the bar titles and tab
 * switching, and start a tab's activity by hand from the intent stored in its spec. Other tests
 * cover a tab whose class cannot be loaded, the headline tap on the first tab, and the status bar
 * tint broadcast.
 */
package com.quamerio.shell.home_page.layout17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.base.lynx4.customer.TouTiaoView;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The layout17 home: its tab bar from the tab list, switching tabs, the status bar tint. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class Home_PageLayout17FragmentActivityTest {

    // Holds the server for the current test; its data() is the JSON the assertions compare
    // against.
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        // The program's start has run the image loader's set-up before any home shows.
        if (!ImageLoader.getInstance().isInited()) {
            // ImageLoader.getInstance() is a process-wide singleton, so the isInited check keeps
            // later tests from initialising it again.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void stopServer() {
        // Stops this test's server so the next test's @Before can start its own.
        server.stop();
    }

    private void writeTabCache(String text) throws Exception {
        // Files.write creates the file or truncates an existing one, so each call replaces
        // whatever an earlier test left in the cache.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tabCache.info");
        Files.write(cache.toPath(), text.getBytes("UTF-8"));
    }

    private ActivityController<Home_PageLayout17FragmentActivity> startHome() {
        // The homePage extra is passed on to the tab intents, which
        // barShowsTheCachedTabsAndSwitchesBetweenThem checks against the value "layout17".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home_PageLayout17FragmentActivity.class);
        intent.putExtra("homePage", "layout17");
        // setup() runs create, start, postCreate, resume and visible. The controller is returned
        // so that searchBarColourBroadcastTintsTheStatusBar can later pause, stop and destroy the
        // activity.
        return Robolectric.buildActivity(Home_PageLayout17FragmentActivity.class, intent).setup();
    }

    private Home_PageLayout17FragmentActivity openHome() {
        return startHome().get();
    }

    private static String barTitle(Activity home, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView, and
        // NullPointerException if the id is not in the layout.
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static DeviceTabHost bar(Activity home) {
        // The cast holds only because @Config registers DeviceTabHost as the shadow for TabHost.
        return (DeviceTabHost) Shadow.extract(home.findViewById(android.R.id.tabhost));
    }

    /** Starts the activity of tab index as the bar's LocalActivityManager does on a device. */
    private static AppsFragmentContainerActivity startTab(Activity home, int index) throws Exception {
        // DeviceTabHost starts no tab content, so the tab's activity is built here from the intent
        // saved in its TabSpec and run through setup().
        return Robolectric.buildActivity(AppsFragmentContainerActivity.class, bar(home).tabIntent(index))
                .setup().get();
    }

    @Test
    public void barShowsTheCachedTabsAndSwitchesBetweenThem() throws Exception {
        // Uses the server's own tab list, so the test expects exactly what the server would serve.
        JSONArray tabs = server.data().getJSONArray("tabs");
        writeTabCache("vzmappcallback(" + tabs.toJSONString() + ")");
        Home_PageLayout17FragmentActivity home = openHome();
        // Tab 0's title goes to the home-page text view and tab 1's title to the
        // second-information text view.
        assertEquals(tabs.getJSONObject(0).getString("tabTitle"), barTitle(home, R.id.layout14_home_page_text));
        assertEquals(tabs.getJSONObject(1).getString("tabTitle"), barTitle(home, R.id.layout14_two_information_textview));

        // Tapping the second bar button moves the host to index 1. DeviceTabHost records this
        // because 1 differs from the current 0.
        home.findViewById(R.id.layout14_two_information_layout).performClick();
        TabHost host = (TabHost) home.findViewById(android.R.id.tabhost);
        assertEquals(1, host.getCurrentTab());
        Intent second = bar(home).tabIntent(1);
        assertEquals(AppsFragmentContainerActivity.class.getName(), second.getComponent().getClassName());
        // The tab intent carries the tab's id under customizedTabId; for this data that is the id
        // of tabs[1].
        assertEquals(tabs.getJSONObject(1).getString("id"), second.getStringExtra("customizedTabId"));
        assertEquals("layout17", second.getStringExtra("homePage"));
        AppsFragmentContainerActivity shown = startTab(home, 1);
        // The started container shows, as its root fragment, the class named in the intent's
        // fragment extra.
        assertEquals(second.getStringExtra("fragment"), shown.rootFragment.getClass().getName());

        home.findViewById(R.id.layout14_home_page_layout).performClick();
        // Switching back to 0 registers because DeviceTabHost ignores only a repeat of the current
        // index.
        assertEquals(0, host.getCurrentTab());
    }

    @Test
    public void cachedTabTitleKeepsItsSpaces() throws Exception {
        // The array is copied and entry 1 is replaced with set(), so the title change lands in the
        // copy and the server's tab list keeps its original entry.
        JSONArray tabs = (JSONArray) server.data().getJSONArray("tabs").clone();
        JSONObject second = tabs.getJSONObject(1).clone();
        // The title holds a space, and the assertion below expects it to appear unchanged on the
        // bar.
        second.put("tabTitle", "Tai Shan");
        tabs.set(1, second);
        writeTabCache("vzmappcallback(" + tabs.toJSONString() + ")");
        assertEquals("Tai Shan", barTitle(openHome(), R.id.layout14_two_information_textview));
    }

    @Test
    public void emptyCacheFetchesTheTabList() throws Exception {
        // An empty cache leaves the home with no cached tab list. The title can appear only after
        // the list comes from the server, so the test polls until it does.
        writeTabCache("");
        final Home_PageLayout17FragmentActivity home = openHome();
        final String second = server.data().getJSONArray("tabs").getJSONObject(1).getString("tabTitle");
        // idleUntil must report that the second title reached the bar; otherwise the test fails.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return second.equals(barTitle(home, R.id.layout14_two_information_textview));
            }
        }));
    }

    @Test
    public void tabWhoseClassIsNotInTheBuildOpensEmpty() throws Exception {
        JSONArray tabs = (JSONArray) server.data().getJSONArray("tabs").clone();
        JSONObject missing = new JSONObject();
        missing.put("id", "9999");
        // No class behind this sysTabName can be loaded, so the tab's fragment cannot be created.
        missing.put("sysTabName", "No-Such-Tab");
        missing.put("sysTabNameTag", "");
        missing.put("layout", "layout1");
        missing.put("tabTitle", "Missing");
        missing.put("iconURL", tabs.getJSONObject(1).getString("iconURL"));
        // add(1, …) inserts the entry second and shifts the rest right, so the second bar button
        // now opens it.
        tabs.add(1, missing);
        writeTabCache("vzmappcallback(" + tabs.toJSONString() + ")");
        Home_PageLayout17FragmentActivity home = openHome();
        home.findViewById(R.id.layout14_two_information_layout).performClick();
        assertEquals(1, ((TabHost) home.findViewById(android.R.id.tabhost)).getCurrentTab());
        AppsFragmentContainerActivity shown = startTab(home, 1);
        assertEquals("9999", shown.getIntent().getStringExtra("customizedTabId"));
        // The container still opens and keeps the tab id, but has no root fragment.
        assertNull(shown.rootFragment);
    }

    /** The first view under view that answers a tap. */
    private static android.view.View tappable(android.view.View view) {
        // Searches depth-first in pre-order: the view itself counts if it has a click listener,
        // before any of its children are checked.
        if (view.hasOnClickListeners()) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View, so a
        // leaf without a listener returns null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = tappable(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void headlineTapOpensTheHeadlinesTabOnce() throws Exception {
        writeTabCache("vzmappcallback(" + server.data().getJSONArray("tabs").toJSONString() + ")");
        // Starts tab 0, the first cached tab, whose root fragment holds the pull-to-refresh list
        // with the headline section.
        final AppsFragmentContainerActivity tab = startTab(openHome(), 0);
        final android.widget.ListAdapter sections = ((com.handmark.pulltorefresh.library.PullToRefreshListView) tab
                .rootFragment.getView().findViewById(R.id.listView)).getRefreshableView().getAdapter();
        // A one-element array lets the anonymous Callable hand the found view back, since it can
        // only capture final locals.
        final TouTiaoView[] headlines = new TouTiaoView[1];
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Every item is scanned, so if several are TouTiaoView the last one is kept.
                for (int i = 0; i < sections.getCount(); i++) {
                    if (sections.getItem(i) instanceof TouTiaoView) {
                        headlines[0] = (TouTiaoView) sections.getItem(i);
                    }
                }
                // Waits both for a headline view in the adapter and for a clickable view inside
                // it, because the tap below needs the latter.
                return headlines[0] != null && tappable(headlines[0]) != null;
            }
        }));
        tappable(headlines[0]).performClick();
        // Gives the opening of the headlines fragment 300 ms of idle time before the current
        // fragment is read.
        StubBackend.idleFor(300);
        // The headlines come from the first information tab without a tag.
        assertEquals("1026", tab.GetCurrentFragment().fragmentInfo.getCustomizeTabId());
        // Back pops the headlines fragment, and the identity check confirms the root fragment is
        // on top again.
        tab.onBackPressed();
        StubBackend.idleFor(300);
        assertTrue(tab.GetCurrentFragment() == tab.rootFragment);
    }

    @Test
    public void searchBarColourBroadcastTintsTheStatusBar() throws Exception {
        writeTabCache("vzmappcallback(" + server.data().getJSONArray("tabs").toJSONString() + ")");
        ActivityController<Home_PageLayout17FragmentActivity> controller = startHome();
        Home_PageLayout17FragmentActivity home = controller.get();
        Intent colour = new Intent("STATUCOLOR_ACTION");
        // 0x80F06A2A is ARGB with alpha 0x80. Since the top bit is set, the int literal is
        // negative in Java, and the assertion compares the same int.
        colour.putExtra("COLOR_VALUE", 0x80F06A2A);
        home.sendBroadcast(colour);
        StubBackend.idleFor(50);
        // The tint is read from the activity's static statusBarTint, so it can still be checked
        // after the broadcast has been handled.
        assertEquals(0x80F06A2A, Home_PageLayout17FragmentActivity.statusBarTint.getStatusBarTintColor());
        controller.pause().stop().destroy();
        // After destroy, no receiver registered with the application may still match the colour
        // intent.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(colour).isEmpty());
    }
}
