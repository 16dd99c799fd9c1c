/*
 * Runs the splash against the stub server and checks what it leaves behind. runSplash polls until
 * the splash is finishing, recording each change of guide page and highlighted dot in guidePages,
 * then returns the intent the splash started. The first test checks the guide sequence, the home
 * class and its extra, the tab cache file, a saved preference and the device the stub registered.
 * The second points the server setting elsewhere and checks that no cache is written while home
 * still opens.
 */
package com.quamerio.shell.taianlvyou1218;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppsSplashActivityTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The guide pages shown while the splash runs, each with the page control's highlighted dot. */
    private final List<String> guidePages = new ArrayList<String>();

    private Intent runSplash(final AppsSplashActivity splash) throws Exception {
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                String page = splash.homeViewPager.getCurrentItem() + "/" + selectedDot(splash.pageControl);
                // A page is recorded only when it differs from the last entry, so polls seeing
                // 0/0, 0/0, 1/1 record ["0/0", "1/1"]. Nothing is added once the splash is
                // finishing.
                if (!splash.isFinishing() && (guidePages.isEmpty() || !page.equals(guidePages.get(guidePages.size() - 1)))) {
                    guidePages.add(page);
                }
                return splash.isFinishing();
            }
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Returns the index of the first dot whose drawable was created from the selected-dot
     * resource, or -1 if there is none; every child is cast to ImageView.
     */
    private static int selectedDot(ViewGroup dots) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            Drawable dot = ((ImageView) dots.getChildAt(i)).getDrawable();
            if (shadowOf(dot).getCreatedFromResId() == R.drawable.apps_page_dot_selected) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void splashPagesTheGuideAndOpensTheHomeOfTheSettings() throws Exception {
        AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.homeViewPager.getVisibility());
        assertEquals(View.VISIBLE, splash.pageControl.getVisibility());
        Intent home = runSplash(splash);
        // The pager went from page 0 to page 1, with the highlighted dot following it.
        assertEquals(Arrays.asList("0/0", "1/1"), guidePages);
        assertEquals("com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity",
                home.getComponent().getClassName());
        assertEquals("layout17", home.getStringExtra("homePage"));
        String cache = new String(Files.readAllBytes(new File(splash.getCacheDir(), "tabCache.info").toPath()), "UTF-8");
        // The tab list is cached as text wrapped in a vzmappcallback( call and must include the
        // Home-Page tab.
        assertTrue(cache.startsWith("vzmappcallback([") && cache.contains("Home-Page"));
        assertEquals(Boolean.FALSE, SharedPrefsUtils.getDataToSp(splash, "moreButtonHidden", true));
        assertNotNull(server.data().getJSONArray("devices"));
        // The splash registered its device with the stub under its own appId.
        assertEquals(splash.appId, server.data().getJSONArray("devices").getJSONObject(0).getString("appId"));
    }

    @Test
    public void failedTabListFetchWritesNoCacheButStillOpensHome() throws Exception {
        // Points the server setting where the tab-list fetch cannot succeed.
        StubBackend.setSetting("server", "http://127.0.0.1:1");
        AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
        Intent home = runSplash(splash);
        assertNotNull(home);
        // No tabCache.info file is created when the fetch fails.
        assertFalse(new File(splash.getCacheDir(), "tabCache.info").exists());
    }
}
