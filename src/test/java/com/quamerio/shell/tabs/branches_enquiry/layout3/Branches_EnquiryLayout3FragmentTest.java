/*
 * Robolectric tests for the layout-3 branch map tab, run against the stub backend. Each test
 * starts the stub server, opens the tab and waits until the fragment's infos list is filled. It
 * then checks the markers, the popup title, the selected index and the map centre. The user's
 * position is stored in the cache.data config, so setUserLocation has to run before open. tearDown
 * clears the static DisFragment.selectedDisId and stops the server.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.StubBackend;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = AppsMapApplication.class)
public class Branches_EnquiryLayout3FragmentTest {
    private StubServer server;
    private Branches_EnquiryLayout3Fragment map;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        // The district choice lives in a static field, so it outlives the activity and must be
        // cleared or it would carry into the next test.
        DisFragment.selectedDisId = null;
        server.stop();
    }

    private void open() throws Exception {
        AppsFragmentContainerActivity activity = StubBackend.openTab(Branches_EnquiryLayout3Fragment.class.getName(),
                "1010", "Branches-Enquiry", "门店");
        map = (Branches_EnquiryLayout3Fragment) activity.rootFragment;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return map.infos.size() > 0;
            }
        }));
    }

    private String popupTitle() {
        return ((TextView) map.popView.findViewById(R.id.map_title)).getText().toString();
    }

    /**
     * Writes both coordinates as strings into the cache.data config that the fragment is expected
     * to read when it opens; the last two arguments are passed to ConfigUtils unchanged.
     */
    private static void setUserLocation(String lat, String lon) {
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "UserLocationLatitude", lat, 5, true);
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "cache.data", "UserLocationLongitude", lon, 5, true);
    }

    @Test
    public void marksAllBranchesAndOpensTheNearestToTheUser() throws Exception {
        setUserLocation("36.2125", "117.1299");
        open();
        assertEquals(4, map.infos.size());
        // the four branches, then the user
        assertEquals(36212500, map.myOverItemT.getItem(4).getPoint().getLatitudeE6(), 1);
        assertEquals(View.VISIBLE, map.popView.getVisibility());
        assertEquals("泰山区红门店", popupTitle());
        // Index 1 is the branch picked as nearest to the stored position, while the map centre
        // sits on the user's own latitude.
        assertEquals(1, map.selectposition);
        assertEquals(36212500, map.mapView.getMapCenter().getLatitudeE6(), 1);
    }

    @Test
    public void withoutUserLocationFramesAllBranchesAndOpensTheFirst() throws Exception {
        open();
        assertEquals("泰山区岱宗店", popupTitle());
        assertEquals(36178200, map.myOverItemT.getItem(2).getPoint().getLatitudeE6(), 1);
        // the middle of the box around all branches
        assertEquals((36665100 + 36178200) / 2, map.mapView.getMapCenter().getLatitudeE6(), 2);
    }

    @Test
    public void tappingAMarkerAndItsPopupOpensTheBranchWithItsFacilities() throws Exception {
        open();
        assertTrue(map.myOverItemT.onTap(2));
        assertEquals("岱岳区万达店", popupTitle());
        map.popView.performClick();
        // Clicking the popup pushes the detail page, and the idle lets that happen before the
        // views are looked up across the whole activity.
        StubBackend.idleFor(100);
        View detail = map.getActivity().findViewById(R.id.branches_layout3_detail);
        assertEquals("岱岳区万达店", ((TextView) detail.findViewById(R.id.branchse_layout3_description_title)).getText().toString());
        // branchse_layout3_p is shown with a decoded bitmap as its background, while
        // branchse_layout3_wifi is gone, matching this branch in the stub data.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.branchse_layout3_p).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.branchse_layout3_wifi).getVisibility());
        assertNotNull(((BitmapDrawable) detail.findViewById(R.id.branchse_layout3_p).getBackground()).getBitmap());
    }

    @Test
    public void choosingADistrictShowsItsBranchesOnTheMapAgain() throws Exception {
        open();
        map.getView().findViewById(R.id.branches_enquiry_layout3_button_arce).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                ListView list = lastList(R.id.branches_layout3_pro_listView);
                return list != null && list.getAdapter().getCount() > 2;
            }
        }));
        pickFirstRow(R.id.branches_layout3_pro_listView);
        pickFirstRow(R.id.branches_layout3_city_listView);
        // 泰安市's second district, 岱岳区
        tapRow(lastList(R.id.branches_layout3_city_listView), 2);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Choosing a district returns to the map, so the wait needs the fragment resumed
                // as well as its list cut down to one branch.
                return map.isResumed() && map.infos.size() == 1;
            }
        }));
        assertTrue(map.isRoot());
        assertEquals("岱岳区万达店", map.infos.get(0).getBranchName());
        assertEquals("岱岳区万达店", popupTitle());
        assertEquals(36178200, map.mapView.getMapCenter().getLatitudeE6(), 2);
    }

    /**
     * Returns the list with this id from the last fragment in the manager that holds one, so after
     * several pushes the newest page wins. Null slots and fragments without a view are skipped,
     * and null comes back when nothing matches.
     */
    private ListView lastList(int id) {
        ListView found = null;
        for (android.support.v4.app.Fragment f : map.getActivity().getSupportFragmentManager().getFragments()) {
            if (f != null && f.getView() != null && f.getView().findViewById(id) != null) {
                found = (ListView) f.getView().findViewById(id);
            }
        }
        return found;
    }

    private void pickFirstRow(int listId) throws Exception {
        tapRow(lastList(listId), 1);
        StubBackend.idleFor(100);
    }

    /** Taps the laid-out row at position of the list. */
    private static void tapRow(ListView list, int position) {
        // Child views are indexed from the first visible position, so position 2 with the list at
        // the top is child 2; performItemClick then fires the item listener as a real tap would.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }
}
