/*
 * Robolectric tests for the about-merchant tabs under AppsMapApplication. Each test opens a tab
 * through StubBackend.openTab and waits until the company name is filled in. The tests check
 * layout1's name and content, layout5's map centre, overlay, address, popup and call intent. They
 * also check the directions fragment the popup opens: its URL is built from the cached user
 * location and the company coordinates, and a company name containing & is encoded so it is not
 * cut short.
 */
package com.quamerio.shell.tabs.about_merchant.layout5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.navilocation.NaviMapLinKFragment;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.about_merchant.layout1.About_MerchantLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * AppsMapApplication is used as the application so the MapView in layout5 can be created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppsMapApplication.class)
public class About_MerchantLayout5FragmentTest {
    private StubServer server;
    /**
     * Set by waitForName, so each test calls waitForName before it uses this field.
     */
    private AppsFragmentContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView waitForName(String tabId, String fragment) throws Exception {
        // Opens the given fragment class as an About-Merchant tab with the given tab id.
        activity = StubBackend.openTab(fragment, tabId, "About-Merchant", "位置");
        final TextView name = (TextView) activity.rootFragment.getView().findViewById(R.id.company_name);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The name is empty until the merchant data arrives, so a non-empty name shows the
                // page has loaded.
                return name.getText().length() > 0;
            }
        }));
        return name;
    }

    @Test
    public void merchantInfoShowsNameAndDescription() throws Exception {
        assertEquals("泰安旅游服务中心", waitForName("1006", About_MerchantLayout1Fragment.class.getName()).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_linear).getVisibility());
    }

    @Test
    public void merchantMapMarksTheCompanyAndCallsItsPhone() throws Exception {
        waitForName("1007", About_MerchantLayout5Fragment.class.getName());
        View root = activity.rootFragment.getView();
        MapView map = (MapView) root.findViewById(R.id.full_maps_view);
        // Latitude in E6 units: the company's 36.1951 degrees times 1,000,000 gives 36195100. The
        // delta of 10 allows small rounding.
        assertEquals(36195100, map.getMapCenter().getLatitudeE6(), 10);
        // Exactly one overlay, the company marker, is on the map.
        assertEquals(1, map.getOverlays().size());
        assertEquals("地址：泰安市泰山区东岳大街66号", ((TextView) root.findViewById(R.id.company_address)).getText().toString());
        View popup = map.findViewById(R.id.popview);
        // The popup above the marker is visible without any tap and shows the company name.
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals("泰安旅游服务中心", ((TextView) popup.findViewById(R.id.map_title)).getText().toString());

        root.findViewById(R.id.call_phone).performClick();
        // The call button's tap is read back as the next activity started from this activity.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0538-6221234", call.getDataString());
    }

    @Test
    public void thePopupOpensTheDirectionsPageFromTheUserToTheCompany() throws Exception {
        // Stores the user's position in cache.data as strings. These are the origin coordinates
        // expected in the URL below.
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "UserLocationLatitude", "36.18", 5, true);
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "UserLocationLongitude", "117.10", 5, true);
        waitForName("1007", About_MerchantLayout5Fragment.class.getName());
        activity.rootFragment.getView().findViewById(R.id.popview).performClick();
        StubBackend.idleFor(100);
        NaviMapLinKFragment navi = null;
        // Scans all fragments, keeping the last NaviMapLinKFragment found, because the popup tap
        // adds the directions fragment to the fragment manager.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NaviMapLinKFragment) {
                navi = (NaviMapLinKFragment) f;
            }
        }
        assertNotNull(navi);
        WebView web = (WebView) navi.getView().findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        // The origin comes from the cached 36.18,117.10 and the destination from the company's
        // 36.1951,117.1103, each followed by a name.
        assertTrue(url, url.contains("origin=latlng:36.18,117.10|name:我&destination=latlng:36.1951,117.1103|name:泰安旅游服务中心"));
        // The directions page must be loaded from this test's server address.
        assertTrue(url, url.startsWith(server.address()));
    }

    /** A company name holding & reaches the directions page whole, not cut at the &. */
    @Test
    public void theDirectionsPageGetsACompanyNameWithAnAmpersandWhole() throws Exception {
        // Changes the second merchants entry in the server data in place, before the tab loads, so
        // the page receives the name containing &.
        server.data().getJSONArray("merchants").getJSONObject(1).put("name", "泰安旅游&服务中心");
        waitForName("1007", About_MerchantLayout5Fragment.class.getName());
        activity.rootFragment.getView().findViewById(R.id.popview).performClick();
        StubBackend.idleFor(100);
        String link = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof NaviMapLinKFragment) {
                // Reads the link passed to the directions fragment in its arguments, before any
                // page load.
                link = f.getArguments().getString("link");
            }
        }
        // The & arrives as %26 and is directly followed by &mode=driving, so the name was not
        // split into a separate query parameter.
        assertTrue(link, link.contains("|name:泰安旅游%26服务中心&mode=driving"));
    }
}
