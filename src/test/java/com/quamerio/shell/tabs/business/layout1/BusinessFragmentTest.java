/*
 * Robolectric tests for the business tab's menu. Before each test the stub server is started, the
 * tab is opened and the menu list is awaited until it holds three entries. The tests read the
 * entries' titles. They check that tapping an entry, or calling sendDirect with an id, leaves a
 * fragment of the expected class resumed in the activity.
 */
package com.quamerio.shell.tabs.business.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.lynxproductlist.layout1.LynxProductListLayout1Fragment;
import com.quamerio.shell.tabs.simple_coupon.layout1.Simple_CouponLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BusinessFragmentTest {

    private StubServer server;
    private AppsFragmentContainerActivity activity;
    private BusinessFragment business;
    private ListView menu;

    @Before
    public void open() throws Exception {
        server = StubBackend.start();
        activity = StubBackend.openTab(BusinessFragment.class.getName(), "1050", "Business", "商务");
        business = (BusinessFragment) activity.rootFragment;
        menu = (ListView) business.getView().findViewById(R.id.listView_layou1);
        // The menu is filled from the server after the tab opens, so the count is polled rather
        // than read at once.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return menu.getAdapter().getCount() == 3;
            }
        }));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Polls the activity's fragments until one is an instance of c and resumed; a fragment that is
     * added but not yet resumed does not count, and false comes back if idleUntil gives up.
     */
    private <T> boolean opened(final Class<T> c) throws Exception {
        return StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (c.isInstance(f) && f.isResumed()) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void menuListsTheServersTabsAndOpensOne() throws Exception {
        assertEquals("优惠券", ((AppsFragmentInfo) menu.getAdapter().getItem(0)).getTitle());
        assertEquals("商城", ((AppsFragmentInfo) menu.getAdapter().getItem(1)).getTitle());

        // getView builds row 0 afresh for the click, and position and id 0 select the first entry.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertTrue(opened(Simple_CouponLayout1Fragment.class));
    }

    @Test
    public void sendDirectOpensTheTabOfTheGivenId() throws Exception {
        business.sendDirect("1002", false);
        assertTrue(opened(LynxProductListLayout1Fragment.class));
    }
}
