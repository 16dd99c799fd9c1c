/*
 * One Robolectric test of the Link-Web tab 1015 against a StubServer. It waits until the WebView
 * has loaded a URL and checks that the URL is a file path on the stub server. It then uses the
 * shadow's counters to check that back calls goBack only when the WebView can go back, and that
 * refresh reloads.
 */
package com.quamerio.shell.tabs.link_web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.link_web.layout1.Link_WebLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LinkWebTest {

    private StubServer server;

    /**
     * Runs after the test, which is where server is assigned.
     */
    @After
    public void stop() {
        server.stop();
    }

    /** The tab asks the server for its address and shows it; back goes back only when it can; refresh reloads. */
    @Test
    public void linkTabShowsTheConfiguredPage() throws Exception {
        server = StubBackend.start();
        AppsFragmentContainerActivity activity = StubBackend.openTab(
                Link_WebLayout1Fragment.class.getName(), "1015", "Link-Web", "官网");
        final WebView web = (WebView) activity.rootFragment.getView().findViewById(R.id.webView);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        }));
        // The expected URL is built from the server's own address, so it holds wherever the stub
        // server listens.
        assertEquals(server.address() + "/files/gallery/p7.png", shadowOf(web).getLastLoadedUrl());
        activity.rootFragment.getView().findViewById(R.id.backwardButton).performClick();
        // The shadow WebView reports it cannot go back until setCanGoBack(true), so the first
        // press makes no goBack call.
        assertEquals(0, shadowOf(web).getGoBackInvocations());
        shadowOf(web).setCanGoBack(true);
        activity.rootFragment.getView().findViewById(R.id.backwardButton).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        activity.rootFragment.getView().findViewById(R.id.refreshButton).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
