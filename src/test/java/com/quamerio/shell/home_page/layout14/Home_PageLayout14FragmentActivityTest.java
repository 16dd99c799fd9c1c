/*
 * One Robolectric test for the template 14 home activity, run with DeviceTabHost shadows so the
 * tab bar's intents can be read. The test builds the home, starts the first tab's intent as an
 * AppsFragmentContainerActivity parented to the home, and waits until the carousel holds one page
 * per picture in the first home page entry. Tapping the carousel's button must then flip the
 * home's tabBarShown flag. The homePageLayout setting is set to layout14 before the test and reset
 * to layout17 after it.
 */
package com.quamerio.shell.home_page.layout14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.home_page.layout17.DeviceTabHost;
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

import java.util.concurrent.Callable;

/** The template 14 home: its home tab shows the carousel; the carousel's button shows or hides the bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceTabHost.class, DeviceTabHost.DeviceTabSpec.class})
public class Home_PageLayout14FragmentActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        // Set before any activity is built, so the home is created under layout14.
        StubBackend.setSetting("homePageLayout", "layout14");
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void stopServer() {
        // Put back after the test, so later tests in the same process see layout17.
        StubBackend.setSetting("homePageLayout", "layout17");
        server.stop();
    }

    @Test
    public void homeTabShowsTheCarouselWhoseButtonTogglesTheTabBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home_PageLayout14FragmentActivity.class);
        intent.putExtra("homePage", "layout14");
        Home_PageLayout14FragmentActivity home = Robolectric.buildActivity(Home_PageLayout14FragmentActivity.class,
                intent).setup().get();
        // The home tab's activity, started as the bar's LocalActivityManager does on a device.
        DeviceTabHost bar = (DeviceTabHost) Shadow.extract(home.findViewById(android.R.id.tabhost));
        ActivityController<AppsFragmentContainerActivity> tab = Robolectric.buildActivity(
                AppsFragmentContainerActivity.class, bar.tabIntent(0));
        // The parent is set before setup(), so the tab activity already sees the home as its
        // parent while it creates.
        shadowOf(tab.get()).setParent(home);
        final AppsFragmentContainerActivity shown = tab.setup().get();
        // The expected page count comes from the same data the server returns.
        final int pictures = server.data().getJSONArray("homePages").getJSONObject(0).getJSONArray("picArry").size();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) shown.rootFragment.getView().findViewById(R.id.layout14_viewPager);
                return pager.getAdapter() != null && pager.getAdapter().getCount() == pictures;
            }
        }));
        // The test compares against the value before the tap, so it passes whichever way the bar
        // starts.
        boolean shownBefore = home.tabBarShown;
        shown.rootFragment.getView().findViewById(R.id.layout14_show_nav).performClick();
        // The toggle is given 500 ms of idle time before the flag is read.
        StubBackend.idleFor(500);
        assertEquals(!shownBefore, home.tabBarShown);
    }
}
