package com.quamerio.shell.taianlvyou1218;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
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

    private Intent runSplash(final AppsSplashActivity splash) throws Exception {
        StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashPrefetchesAndOpensTheHomeOfTheSettings() throws Exception {
        AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
        Intent home = runSplash(splash);
        assertEquals("com.quamerio.shell.home_page.layout17.Home_PageLayout17FragmentActivity",
                home.getComponent().getClassName());
        assertEquals("layout17", home.getStringExtra("homePage"));
        String cache = new String(Files.readAllBytes(new File(splash.getCacheDir(), "tabCache.info").toPath()), "UTF-8");
        assertTrue(cache.startsWith("vzmappcallback([") && cache.contains("Home-Page"));
        assertEquals(Boolean.FALSE, SharedPrefsUtils.getDataToSp(splash, "moreButtonHidden", true));
        assertNotNull(server.data().getJSONArray("devices"));
        assertEquals(splash.appId, server.data().getJSONArray("devices").getJSONObject(0).getString("appId"));
    }

    @Test
    public void failedTabListFetchWritesNoCacheButStillOpensHome() throws Exception {
        StubBackend.setSetting("server", "http://127.0.0.1:1");
        AppsSplashActivity splash = Robolectric.buildActivity(AppsSplashActivity.class).setup().get();
        Intent home = runSplash(splash);
        assertNotNull(home);
        assertFalse(new File(splash.getCacheDir(), "tabCache.info").exists());
    }
}
