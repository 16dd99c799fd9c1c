/*
 * Drives the feedback tab against the stub backend. setUp starts the server, stores the push
 * client's token in the config, opens the tab and keeps its page fragment. fill types into the
 * title and text fields. sendAndWaitFor presses submit and waits until the shown dialog has the
 * given message, so each step follows the page's own reply. Server-side results are read back from
 * the stub's feedbacks array, and the photo goes through the real activity-result route with a
 * JPEG written to the cache folder.
 */
package com.quamerio.shell.tabs.user_feedback.layout1;

import static com.quamerio.shell.tabs.flexi_form.FormsTesting.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quamerio.apn.client.TokenManager;
import com.quamerio.base.AppsFragmentContainerActivity;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class User_FeedbackLayout1FragmentTest {
    private StubServer server;
    private AppsFragmentContainerActivity activity;
    private User_FeedbackLayout1Fragment page;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        // The home keeps the push client's token where the pages read it.
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "tokenFile", "token",
                TokenManager.getInstance(RuntimeEnvironment.getApplication()).getToken(), 5, true);
        activity = StubBackend.openTab(User_FeedbackLayout1Fragment.class.getName(), "1032", "User-Feedback", "留言");
        page = (User_FeedbackLayout1Fragment) activity.rootFragment;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String title, String text) {
        ((EditText) page.getView().findViewById(R.id.user_feedback_show_title)).setText(title);
        ((EditText) page.getView().findViewById(R.id.user_feedback_short_description_show)).setText(text);
    }

    private void sendAndWaitFor(final String message) throws Exception {
        page.getView().findViewById(R.id.user_feedback_mysumbit).performClick();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // equals is called on the expected message, so a null from dialogMessage just
                // keeps the wait going.
                return message.equals(dialogMessage());
            }
        }));
    }

    @Test
    public void sendsTheFeedbackWithAPickedPhoto() throws Exception {
        // The photo button starts an activity for result; its intent and request code are taken
        // back so the pick can be answered.
        page.getView().findViewById(R.id.user_feedback_push_photo).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "feedback.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        // A 40 by 30 bitmap compressed as JPEG at quality 90 gives a real image file for the page
        // to read and send.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Answers the pick with RESULT_OK and the file's Uri, reaching the same result handler a
        // picker's reply would.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        fill("索道排队太久", "希望增加早班索道");
        sendAndWaitFor("提交成功");
        JSONObject kept = server.data().getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("索道排队太久", kept.getString("title"));
        assertEquals("希望增加早班索道", kept.getString("question"));
        // The picked photo must have been uploaded, since the saved imageURL points under
        // /files/uploads/.
        assertTrue(kept.getString("imageURL").contains("/files/uploads/"));
        // An emptied title field shows the form was reset after the successful send.
        assertEquals("", ((EditText) page.getView().findViewById(R.id.user_feedback_show_title)).getText().toString());
    }

    @Test
    public void titleAndTextAreCheckedFirst() throws Exception {
        fill("", "内容");
        sendAndWaitFor("标题不能为空");
        // This title has 21 characters, yet the expected reply is the over-40-characters message.
        fill("一二三四五六七八九十一二三四五六七八九十一", "内容");
        sendAndWaitFor("标题不能超过40个字符");
        fill("标题", "");
        sendAndWaitFor("内容不能为空");
        // Failed checks leave the submit button enabled for another try.
        assertTrue(page.getView().findViewById(R.id.user_feedback_mysumbit).isEnabled());
    }

    @Test
    public void feedbackWithoutPhotoIsSentAndAFailureIsShown() throws Exception {
        fill("建议", "门票可以网上购买吗");
        sendAndWaitFor("提交成功");
        // Without a picked photo, the stored imageURL is the empty string.
        assertEquals("", server.data().getJSONArray("feedbacks").getJSONObject(0).getString("imageURL"));
        // Stopping the server mid-test makes the second submit fail. The @After stop then runs on
        // a server already stopped.
        server.stop();
        fill("建议", "再次提交");
        sendAndWaitFor("提交失败，请重试");
    }
}
