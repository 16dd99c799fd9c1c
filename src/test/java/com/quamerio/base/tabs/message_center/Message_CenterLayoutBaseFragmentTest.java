/*
 * Robolectric tests of the message-center tab opened with the Message_CenterLayout1Fragment
 * layout. Each test starts a StubServer through StubBackend, opens tab 1040, and then drives the
 * list fragment's adapter, list view and dialogs directly. Messages enter in one of two ways: push
 * hands a JSON message to ApnClientManager.receiveMessage, or the server's push queue is read
 * after the notification service is kick-started. After every action the main looper is run with
 * StubBackend.idleFor or idleUntil, so background work and posted callbacks have landed before the
 * asserts. The server is stopped after each test.
 */
package com.quamerio.base.tabs.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.notification.client.NotificationKickStarter;
import com.quamerio.apn.client.ApnClientManager;
import com.quamerio.apn.client.FormRecord;
import com.quamerio.apn.client.MessageStore;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.OpenPhotoActivity;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.message_center.layout1.Message_CenterLayout1Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppsMapApplication.class)
public class Message_CenterLayoutBaseFragmentTest {
    private StubServer server;
    private AppsFragmentContainerActivity activity;
    /**
     * The tab's root fragment. setUp casts it, so a layout whose root is not a
     * Message_CenterLayoutBaseFragment fails there with ClassCastException.
     */
    private Message_CenterLayoutBaseFragment list;
    private Context app;

    /**
     * StubBackend.start runs before openTab so that the tab opened next reads settings that
     * already hold the new server's address.
     */
    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        app = RuntimeEnvironment.getApplication();
        activity = StubBackend.openTab(Message_CenterLayout1Fragment.class.getName(), "1040", "Message-Center", "消息");
        list = (Message_CenterLayoutBaseFragment) activity.rootFragment;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the JSON shape a push carries: tabId, title, body and an optional attachmentLink. It
     * passes that JSON to ApnClientManager as a received message and idles 50 ms so the list can
     * refresh. It returns the id from receiveMessage, which tests later use to look the record up
     * in MessageStore.
     */
    private long push(String title, String body, String attachment) throws Exception {
        JSONObject json = new JSONObject().put("tabId", "1040").put("title", title).put("body", body);
        // A null attachment leaves the key out entirely instead of storing a null value.
        if (attachment != null) {
            json.put("attachmentLink", attachment);
        }
        long id = ApnClientManager.getInstance(app).receiveMessage(json);
        StubBackend.idleFor(50);
        return id;
    }

    /**
     * Builds a new row from the adapter with no recycled view, so each call reflects the adapter's
     * current data. Tests call it again after a change instead of reusing an old row.
     */
    private View row(int pos) {
        return list.listAdapter.getView(pos, null, list.listView);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * At first start the store holds only the welcome message. Trying to delete it shows no
     * confirmation dialog and leaves the total count at 1.
     */
    @Test
    public void theWelcomeMessageIsStoredAtFirstStartAndCannotBeDeleted() throws Exception {
        assertEquals(1, list.listAdapter.getCount());
        assertEquals("欢迎使用消息中心！新的推送消息会显示在这里。", text(row(0), R.id.bodyLabel));
        list.deleteItemWithAnimation(row(0), 0);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, list.messProvider.getTotalCount());
    }

    @Test
    public void aMessageSentByThePushServerArrivesOnKickStartAndShowsUnreadAtTheTop() throws Exception {
        // Registration comes first so that the server's devices list already holds this app's
        // token when the message is sent.
        PushTesting.registerDevice(server);
        PushTesting.send(server, "tabId", "1040", "title", "开园通知", "body", "景区今日8点开园");
        // Kick-starting the notification service is what fetches the queued message. idleUntil
        // then waits for the list to hold 2 rows: the welcome message plus the new one.
        NotificationKickStarter.kickStartNotificationService(activity);
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.listAdapter.getCount() == 2;
            }
        }));
        View top = row(0);
        assertEquals("开园通知", text(top, R.id.titleLabel));
        assertEquals("景区今日8点开园", text(top, R.id.bodyLabel));
        // A width of 20 on the read-state image is how this test detects that the top row is shown
        // as unread.
        assertEquals(20, top.findViewById(R.id.messageReadImage).getLayoutParams().width);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one system notification must be posted for the delivered message.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // the server hands a message over once
        assertEquals(0, server.data().getJSONObject("pushQueue").size());
    }

    @Test
    public void longPressAsksAndSlidesTheMessageOutOfTheList() throws Exception {
        // A push with no attachment. It becomes row 0, above the welcome message.
        long id = push("停车场调整", "东门停车场暂停使用", null);
        // Calls the long-click listener the same way the list would on a long press of row 0. The
        // 400 ms idle lets the dialog appear before it is looked up.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row(0), 0, 0);
        StubBackend.idleFor(400);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's left button confirms the delete. The 600 ms idle lets the slide-out run
        // before the store is checked. Afterwards only the welcome message is left, and the pushed
        // id is gone from MessageStore.
        dialog.findViewById(R.id.apps_message_dialog_left).performClick();
        StubBackend.idleFor(600);
        assertEquals(1, list.messProvider.getTotalCount());
        assertNull(MessageStore.getInstance(app).getMessage(id));
    }

    @Test
    public void theDetailShowsTheMessageSharesWithTheStoreLinksAndDeletes() throws Exception {
        // Tapping the row marks the message read and pushes a MessageDetailLayoutBaseFragment. The
        // loop below finds that page in the fragment manager, keeping the last match.
        final long id = push("索道检修", "中天门索道明日检修", null);
        list.listView.performItemClick(row(0), 0, 0);
        StubBackend.idleFor(100);
        assertTrue(list.messProvider.getMessageAtPos(0).isRead());
        MessageDetailLayoutBaseFragment detail = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageDetailLayoutBaseFragment) {
                detail = (MessageDetailLayoutBaseFragment) f;
            }
        }
        assertNotNull(detail);
        final MessageDetailLayoutBaseFragment page = detail;
        assertEquals("中天门索道明日检修", text(page.getView(), R.id.msg_detailview_body));
        // The test waits until the detail page has set its qrCode, which is not available
        // immediately after the page is shown.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.qrCode != null;
            }
        }));

        page.getView().findViewById(R.id.shareButton).performClick();
        // Share starts a chooser. The shared text is read from the intent wrapped in the chooser's
        // EXTRA_INTENT. It must begin with the title, a space, the body and a comma, and must
        // contain the app download link built from the server address.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.startsWith("索道检修 中天门索道明日检修,"));
        assertTrue(shared, shared.contains("泰安旅游安卓版：" + server.address() + "/files/app/android.apk,"));

        // Deleting from the detail page also asks for confirmation. After confirming, the message
        // is removed from the store and the tab is back at its root list.
        page.getView().findViewById(R.id.deleteButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        StubBackend.idleFor(100);
        assertNull(MessageStore.getInstance(app).getMessage(id));
        assertTrue(list.isRoot());
    }

    @Test
    public void anAttachmentIsDownloadedAndSaved() throws Exception {
        // The attachment URL points at a file the server serves, so the download can complete.
        final long id = push("导览图", "附件为景区导览图", server.address() + "/files/push/attach1.png");
        View top = row(0);
        assertEquals(View.VISIBLE, top.findViewById(R.id.downloadFileButton).getVisibility());
        top.findViewById(R.id.downloadFileButton).performClick();
        // Right after the tap the record's status is 2. idleUntil waits for it to change, and the
        // finished download must leave it at 1.
        assertEquals(2, MessageStore.getInstance(app).getMessage(id).getStatus());
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MessageStore.getInstance(app).getMessage(id).getStatus() != 2;
            }
        }));
        FormRecord saved = MessageStore.getInstance(app).getMessage(id);
        assertEquals(1, saved.getStatus());
        // A newly built row hides the download button once the file is saved. Its open button
        // starts OpenPhotoActivity with the saved local link as the intent data.
        View again = row(0);
        assertEquals(View.GONE, again.findViewById(R.id.downloadFileButton).getVisibility());
        again.findViewById(R.id.openFileButton).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(OpenPhotoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(saved.getAttachmentLocalLink(), open.getData().toString());
    }
}
