/*
 * Robolectric test for the layout-4 branch map tab. It starts the stub server, opens the tab and
 * waits for the four stub branches. It then taps the fourth marker and checks both the popup and
 * the detail page that the popup opens.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppsMapApplication.class)
public class Branches_EnquiryLayout4FragmentTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void marksTheBranchesAndATappedMarkerOpensItsBubbleAndDetail() throws Exception {
        AppsFragmentContainerActivity activity = StubBackend.openTab(Branches_EnquiryLayout4Fragment.class.getName(),
                "1010", "Branches-Enquiry", "门店");
        final Branches_EnquiryLayout4Fragment map = (Branches_EnquiryLayout4Fragment) activity.rootFragment;
        // The branch list fills asynchronously, so idleUntil polls until exactly four branches
        // have arrived; the overlay must then hold one item per branch.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return map.mBranchesInforsList.size() == 4;
            }
        }));
        assertEquals(4, map.overlay.size());
        // onTap(3) is the fourth overlay item and must return true, showing the overlay handled
        // the tap.
        assertTrue(map.overlay.onTap(3));
        assertEquals(View.VISIBLE, map.popView.getVisibility());
        assertEquals("济南泉城路店", ((TextView) map.popView.findViewById(R.id.map_title)).getText().toString());
        map.popView.performClick();
        // The detail is looked up in the whole activity because clicking the popup pushes it as a
        // new page; it reuses the layout-3 detail view ids.
        StubBackend.idleFor(100);
        TextView title = (TextView) activity.findViewById(R.id.branchse_layout3_description_title);
        assertEquals("济南泉城路店", title.getText().toString());
    }
}
