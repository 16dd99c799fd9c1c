/*
 * Checks that a message pushed through ApnClientManager for tab 1041 shows in the long-push tab's
 * list, and that tapping its row opens a detail page. That page shows the title at once and later
 * fills its HTML with text from the server. setUp starts a server through StubBackend before each
 * test, and tearDown stops it afterwards, so each test runs against its own server instance.
 */
package com.quamerio.shell.tabs.longpush.layout1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.quamerio.apn.client.ApnClientManager;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LongPushLayout1FragmentTest {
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
    public void listsTheTabsMessagesAndAKeyedNoticeShowsItsDetailFromTheServer() throws Exception {
        AppsFragmentContainerActivity activity = StubBackend.openTab(LongPushLayout1Fragment.class.getName(), "1041",
                "LongPush", "通知");
        LongPushLayout1Fragment list = (LongPushLayout1Fragment) activity.rootFragment;
        // The tabId matches the tab opened above, and mKey n1 is the key the detail page is
        // expected to use when it asks the server for the notice's body.
        ApnClientManager.getInstance(RuntimeEnvironment.getApplication()).receiveMessage(
                new JSONObject().put("tabId", "1041").put("title", "五一游览须知").put("body", "请提前预约").put("mKey", "n1"));
        StubBackend.idleFor(50);
        // A single push gives two rows, so the count holds one entry besides the new notice;
        // position 0 is the pushed notice itself, as the title check shows.
        assertEquals(2, list.listAdapter.getCount());
        TextView title = (TextView) list.listAdapter.getView(0, null, null).findViewById(R.id.titleLabel);
        assertEquals("五一游览须知", title.getText().toString());

        android.widget.ListView rows = (android.widget.ListView) list.getView().findViewById(R.id.messageCenterMainListView);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        StubBackend.idleFor(100);
        LongPushLayout1FragmentDetail detail = null;
        // Every fragment is scanned and the last detail page found is kept, because the row click
        // adds the page to the activity's fragment manager and leaves the list page where it was.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LongPushLayout1FragmentDetail) {
                detail = (LongPushLayout1FragmentDetail) f;
            }
        }
        assertNotNull(detail);
        // The anonymous Callable below can capture only final locals, so the found page is copied
        // into a final variable.
        final LongPushLayout1FragmentDetail page = detail;
        assertEquals("五一游览须知", ((TextView) page.getView().findViewById(R.id.msg_detailview_title)).getText().toString());
        // The title is bound from the message straight away, but html arrives later from the
        // server, so the test polls until it is set; a false result from idleUntil fails the test.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.html != null;
            }
        }));
        assertTrue(page.html.contains("假期客流较大"));
    }
}
