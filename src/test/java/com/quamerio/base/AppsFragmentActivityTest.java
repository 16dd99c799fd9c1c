/*
 * Robolectric tests of the fragment container activity against a stub backend. Each test opens a
 * shop tab with the root fragment on a freshly started stub server. It then drives the version
 * check, the back handling or the share dialog, and checks the dialog shown, the intent started or
 * the clipboard. The server is stopped after each test.
 */
package com.quamerio.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.baidu.frontia.Frontia;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentActivityTest {

    private StubServer server;
    private AppsFragmentContainerActivity activity;

    @Before
    public void openTab() throws Exception {
        // A fresh stub server per test, so a version edited in one test does not reach the next.
        server = StubBackend.start();
        activity = StubBackend.openTab(AppsRootFragment.class.getName(), "1002", "LynxProductList", "Shop");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * getVersion answers asynchronously; 500 ms of idling lets the stub's reply arrive and any
     * dialog appear.
     */
    private void checkVersion() throws Exception {
        activity.getVersion();
        StubBackend.idleFor(500);
    }

    @Test
    public void upgradeDialogOnlyForANewerVersionAndOpensTheDownload() throws Exception {
        checkVersion();
        // The stub's own version is not newer, so no dialog is even created.
        assertNull(activity.appsDialogView);

        // Raising the Android version in the stub data to 2.0 makes the next check see a newer
        // release.
        server.data().getJSONObject("appVersions").getJSONObject("Android").put("version", "2.0");
        checkVersion();
        assertTrue(activity.appsDialogView.isShowing());
        // In the upgrade dialog, the right button starts the download as an ACTION_VIEW intent.
        activity.appsDialogView.findViewById(R.id.apps_message_dialog_right).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the suffix is checked, so the stub's host and port do not matter.
        assertTrue(view.getDataString().endsWith("/files/app/taianlvyou1218-1.0.apk"));
    }

    @Test
    public void backAtTheRootAsksBeforeLeaving() {
        activity.back();
        assertTrue(activity.appsDialogView.isShowing());
        // In the leave dialog the right button cancels and the activity stays open; only the left
        // button finishes it.
        activity.appsDialogView.findViewById(R.id.apps_message_dialog_right).performClick();
        assertFalse(activity.isFinishing());
        activity.back();
        activity.appsDialogView.findViewById(R.id.apps_message_dialog_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareGridCopiesTheLink() {
        activity.showShareDialog("泰山", "五岳之首", "http://127.0.0.1/share/1", null);
        assertTrue(activity.shareDialog.isShowing());
        GridView grid = (GridView) activity.shareDialog.findViewById(R.id.share_gridview);
        // Item 6 of the share grid is the copy-link entry. Clicking it closes the dialog, records
        // COPYLINK on the share stub and puts the link on the clipboard.
        grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
        assertFalse(activity.shareDialog.isShowing());
        assertEquals("COPYLINK", Frontia.getSocialShare().lastMediaType);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/share/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
