/*
 * Robolectric tests for the layout18 and layout19 carousel homes. Before each test, a server is
 * started, the image loader is set up, and the tabBarCount setting is raised to 6. After each
 * test, tabBarCount and homePageLayout are reset, since these settings outlive the test. open()
 * selects the layout, starts the activity and waits until the pager holds as many pages as the
 * server's first home page has pictures. tapAndCheck() taps a button, checks the tab info of the
 * fragment it opened and pops back to the root, so the next tap starts from the home again.
 */
package com.quamerio.shell.home_page.layout18;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.layout19.Home_PageLayout19FragmentActivity;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The carousel homes (layouts 18 and 19): pictures from tabs_getHomePage, buttons opening tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomePageCarouselTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        // The program's start has run the image loader's set-up before any home shows.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        // Six buttons: the More tab takes the sixth.
        StubBackend.setSetting("tabBarCount", 6);
    }

    @After
    public void stopServer() {
        // Resets both settings this class changes, so later tests run with tabBarCount 5 and
        // homePageLayout layout17.
        StubBackend.setSetting("tabBarCount", 5);
        StubBackend.setSetting("homePageLayout", "layout17");
        server.stop();
    }

    private static <T extends AppsFragmentContainerActivity> T open(Class<T> home, String layout,
            final int pagerId, int pictures) throws Exception {
        // The layout setting is stored before the activity is built, so it is in place when the
        // activity starts.
        StubBackend.setSetting("homePageLayout", layout);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), home);
        intent.putExtra("homePage", layout);
        final T activity = Robolectric.buildActivity(home, intent).setup().get();
        // Copies the parameter into a final local so the anonymous Callable can read it.
        final int expected = pictures;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) activity.findViewById(pagerId);
                // The adapter is checked for null first, because the pager may have no adapter
                // until the picture list arrives.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == expected;
            }
        }));
        return activity;
    }

    private int pictures() {
        // Counts the entries in picArry of the first homePages object in the server data. open()
        // waits for the pager to reach this number.
        return server.data().getJSONArray("homePages").getJSONObject(0).getJSONArray("picArry").size();
    }

    private static void tapAndCheck(AppsFragmentContainerActivity home, int button, String tabId,
            String sysTabName) throws Exception {
        home.findViewById(button).performClick();
        // Gives the tap 100 ms of idle time to open its fragment before GetCurrentFragment() is
        // read.
        StubBackend.idleFor(100);
        assertEquals(sysTabName, home.GetCurrentFragment().fragmentInfo.getSysTabName());
        assertEquals(tabId, home.GetCurrentFragment().fragmentInfo.getCustomizeTabId());
        // Pops back to the root fragment, so each tapAndCheck starts from the home regardless of
        // the previous tap.
        home.rootFragment.popToRoot();
        StubBackend.idleFor(100);
    }

    @Test
    public void layout18ShowsThePicturesAndItsButtonsOpenTabs() throws Exception {
        Home_PageLayout18FragmentActivity home = open(Home_PageLayout18FragmentActivity.class, "layout18",
                R.id.homepage18_viewpage, pictures());
        tapAndCheck(home, R.id.homepage18_bar_2, "1002", "LynxProductList");
        // Because tabBarCount is 6, the sixth button opens the More tab, which has an empty tab
        // id.
        tapAndCheck(home, R.id.homepage18_bar_6, "", "More");
    }

    @Test
    public void layout19ShowsThePicturesAndItsButtonsOpenTabs() throws Exception {
        Home_PageLayout19FragmentActivity home = open(Home_PageLayout19FragmentActivity.class, "layout19",
                R.id.homepage19_viewpage, pictures());
        tapAndCheck(home, R.id.homepage19_textview2, "1002", "LynxProductList");
        tapAndCheck(home, R.id.homepage19_textview6, "", "More");
    }
}
