package com.quamerio.shell.home_page.layout14;

import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** The template 14 carousel home: its pictures from tabs_getHomePage. */
@RunWith(RobolectricTestRunner.class)
public class Home_PageLayout14FragmentTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void carouselShowsTheHomePagesPictures() throws Exception {
        final AppsFragmentContainerActivity tab = StubBackend.openTab(Home_PageLayout14Fragment.class.getName(),
                "1001", "Home-Page", "首页");
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ViewPager pager = (ViewPager) tab.rootFragment.getView().findViewById(R.id.layout14_viewPager);
                return pager.getAdapter() != null && pager.getAdapter().getCount() > 1;
            }
        }));
    }
}
