package com.quamerio.shell.home_page.layout14;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The template 14 home activity: a touch on the carousel home shows or hides the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class Home_PageLayout14FragmentActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
        StubBackend.setSetting("homePageLayout", "layout14");
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void carouselTouchTogglesTheTabBar() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Home_PageLayout14FragmentActivity.class);
        intent.putExtra("homePage", "layout14");
        Home_PageLayout14FragmentActivity home = Robolectric.buildActivity(Home_PageLayout14FragmentActivity.class,
                intent).setup().get();
        StubBackend.idleFor(500);
        assertTrue(home.tabBarShown);
        home.homePageLayout14DidTouch(null);
        StubBackend.idleFor(500);
        assertFalse(home.tabBarShown);
    }
}
