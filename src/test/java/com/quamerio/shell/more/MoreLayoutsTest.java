/*
 * Robolectric tests for the four More layouts, opened in turn as tab 1034 through
 * StubBackend.openTab. The expected grid is worked out independently: the app's more-tab list
 * without the Member tab. One test checks the grid count and the second cell's title for each
 * layout, then opens the first tab whose class can be loaded. The other test logs in through the
 * account view, waits for the member name, then logs out through the confirm dialog and reopens
 * the page to check the password field.
 */
package com.quamerio.shell.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The four More layouts: the overflow tabs, and member login and logout. */
@RunWith(RobolectricTestRunner.class)
public class MoreLayoutsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new server is started for each test and stopped in tearDown.
        server = StubBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static AppsFragmentContainerActivity openMore(int layout) throws Exception {
        // Builds the fragment class from the layout number; layout 3, for example, gives
        // com.quamerio.shell.more.layout3.MoreLayout3Fragment.
        AppsFragmentContainerActivity activity = StubBackend.openTab("com.quamerio.shell.more.layout" + layout
                + ".MoreLayout" + layout + "Fragment", "1034", "More", "更多");
        // Lets the freshly opened fragment run for 50 ms before the caller reads its views.
        StubBackend.idleFor(50);
        return activity;
    }

    /** The tabs More lists: those off the tab bar, without the member tab. */
    private static List<AppsFragmentInfo> overflow() {
        List<AppsFragmentInfo> tabs = new ArrayList<AppsFragmentInfo>();
        // The list keeps the order of getMoreTabList(), which is the order the grid positions are
        // compared in.
        for (AppsFragmentInfo info : AppsDataInfo.getInstance(RuntimeEnvironment.getApplication()).getMoreTabList()) {
            if (!"Member".equals(info.getSysTabName())) {
                tabs.add(info);
            }
        }
        return tabs;
    }

    /** The first of the tabs whose fragment class is in the build. */
    private static int inBuild(List<AppsFragmentInfo> tabs) {
        for (int i = 0; i < tabs.size(); i++) {
            try {
                // Class.forName also initialises the class; only ClassNotFoundException moves on
                // to the next entry, and any other failure propagates.
                Class.forName(tabs.get(i).getClassName());
                return i;
            } catch (ClassNotFoundException e) {
                // not in the build yet
            }
        }
        // Fails the test if not one tab class in the list can be loaded.
        throw new AssertionError("no tab class in the build");
    }

    @Test
    public void eachLayoutListsTheOverflowTabsAndOpensOne() throws Exception {
        List<AppsFragmentInfo> expected = overflow();
        // More than one tab is needed because the test reads the cell at position 1.
        assertTrue(expected.size() > 1);
        for (int layout = 1; layout <= 4; layout++) {
            AppsFragmentContainerActivity activity = openMore(layout);
            GridView grid = (GridView) activity.rootFragment.getView().findViewById(R.id.gridview_layout3_show);
            // The layout name is the assertion message, so a failure shows which of the four
            // layouts broke.
            assertEquals("layout" + layout, expected.size(), grid.getAdapter().getCount());
            // getView with a null convertView builds a new cell for position 1, independent of
            // what the grid has laid out.
            View cell = grid.getAdapter().getView(1, null, grid);
            assertEquals(expected.get(1).getTitle(),
                    ((TextView) cell.findViewById(R.id.tv_more_layout3)).getText().toString());
            int open = inBuild(expected);
            // The position and id passed are both the index found by inBuild, so the item listener
            // sees the entry whose class can be loaded.
            grid.performItemClick(cell, open, open);
            StubBackend.idleFor(100);
            AppsFragment top = activity.GetCurrentFragment();
            // The fragment now on top must be an instance of exactly the class that entry names.
            assertEquals("layout" + layout, expected.get(open).getClassName(), top.getClass().getName());
        }
    }

    @Test
    public void eachLayoutLogsInShowsTheMemberAndLogsOut() throws Exception {
        for (int layout = 1; layout <= 4; layout++) {
            // Logging out first keeps a login from the previous pass from carrying over into this
            // layout.
            CommonUtils.setLogin(false, RuntimeEnvironment.getApplication());
            final View page = openMore(layout).rootFragment.getView();
            page.findViewById(R.id.account).performClick();
            // Tapping the account view while logged out must show the login form.
            assertEquals("layout" + layout, View.VISIBLE, page.findViewById(R.id.loginview).getVisibility());
            ((EditText) page.findViewById(R.id.micro_mall_member_layout1_account_username)).setText("13900139000");
            ((EditText) page.findViewById(R.id.micro_mall_member_layout1_account_password)).setText("abcdef");
            page.findViewById(R.id.micro_mall_member_layout1_account_login).performClick();
            // Login goes through the server, so the test polls until the member name it returns
            // appears in the username view.
            assertTrue("layout" + layout, StubBackend.idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return "李娜".equals(((TextView) page.findViewById(R.id.username)).getText().toString());
                }
            }));
            assertTrue(CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
            // After login the main view is shown.
            assertEquals("layout" + layout, View.VISIBLE, page.findViewById(R.id.mainView).getVisibility());

            page.findViewById(R.id.login_out).performClick();
            // The left button of the most recent dialog confirms the logout.
            ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
            assertFalse("layout" + layout, CommonUtils.isLogin(RuntimeEnvironment.getApplication()));
            assertEquals("layout" + layout, View.GONE, page.findViewById(R.id.login_out).getVisibility());
            // A fresh open of the same layout must show an empty password field after logout.
            View again = openMore(layout).rootFragment.getView();
            assertEquals("layout" + layout, "",
                    ((EditText) again.findViewById(R.id.micro_mall_member_layout1_account_password)).getText().toString());
        }
    }
}
