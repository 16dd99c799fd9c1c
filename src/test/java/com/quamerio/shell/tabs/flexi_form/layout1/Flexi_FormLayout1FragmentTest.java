/*
 * End-to-end tests of the first form layout against a StubServer. setUp opens the More tab, taps
 * the 咨询 cell, and waits until that form fragment is current and its field views are built. Each
 * test fills fields, presses submit and waits for the result dialog. It then checks the records
 * the server stored, the MessageStore history for tab 1013, or the list, detail and zoom fragments
 * opened through the activity's share button. Submits are made to fail by taking an entry out of
 * the server's flexiForms array, or by stopping the server.
 */
package com.quamerio.shell.tabs.flexi_form.layout1;

import static com.quamerio.shell.tabs.flexi_form.FormsTesting.awaitDialog;
import static com.quamerio.shell.tabs.flexi_form.FormsTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.apn.client.ApnServiceManager;
import com.quamerio.apn.client.MessageStore;
import com.quamerio.apn.client.TokenManager;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.tabs.message_center.PushTesting;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.flexi_form.FormsTesting;
import com.quamerio.shell.more.layout3.MoreLayout3Fragment;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexFormNumeralView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormSinEdit;
import com.quamerio.shell.tabs.flexi_form.base.FlexiFormTextAreaView;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseSharedDetailFragment;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseSharedDetail_ZoomImageFragment;
import com.quamerio.shell.tabs.flexi_form.base.view.AppsFlexiFormDetailTextViewImage;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseShowFlexiForm_Fragment;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class Flexi_FormLayout1FragmentTest {
    private StubServer server;
    private AppsFragmentContainerActivity activity;
    private Flexi_FormLayout1Fragment form;

    @Before
    public void setUp() throws Exception {
        // The image loader is set up once at the program's start.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        // The home keeps the push client's token where the forms read it.
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "tokenFile", "token",
                TokenManager.getInstance(RuntimeEnvironment.getApplication()).getToken(), 5, true);
        // The server starts before the tab opens, and tearDown stops it after each test.
        server = StubBackend.start();
        // The settings put the form under More: a tap on its cell opens it.
        activity = StubBackend.openTab(MoreLayout3Fragment.class.getName(), "1034", "More", "更多");
        // Gives the More grid time to fill from the settings before its cells are read.
        StubBackend.idleFor(50);
        GridView cells = (GridView) activity.rootFragment.getView().findViewById(R.id.gridview_layout3_show);
        // Each cell is built through the adapter and matched on its label. Every cell labelled 咨询
        // is clicked; if there is none, the wait below fails.
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            View cell = cells.getAdapter().getView(i, null, cells);
            if ("咨询".equals(((TextView) cell.findViewById(R.id.tv_more_layout3)).getText().toString())) {
                cells.performItemClick(cell, i, i);
            }
        }
        // The wait covers both the fragment switch and a non-empty field list, because a test that
        // ran before the fields exist would find null fields.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.GetCurrentFragment() instanceof Flexi_FormLayout1Fragment
                        && ((Flexi_FormLayout1Fragment) activity.GetCurrentFragment()).AppsFlexiFormBaseViewList.size() > 0;
            }
        }));
        form = (Flexi_FormLayout1Fragment) activity.GetCurrentFragment();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AppsFlexiFormBaseView field(Class<?> type) {
        return FormsTesting.field(form.AppsFlexiFormBaseViewList, type);
    }

    /**
     * Same depth-first pre-order search as firstEdit, matching a Button whose text equals the
     * given text exactly; returns null if there is none.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Types the name, count, text and e-mail, submits, and fails unless the 提交成功 dialog appears.
     * The photo field is left as it is.
     */
    private void fillAndSend() throws Exception {
        type(field(AppsFlexiFormSinEdit.class), "李四");
        type(field(AppsFlexFormNumeralView.class), "3");
        type(field(FlexiFormTextAreaView.class), "想预订周末的导游");
        type(field(com.quamerio.shell.tabs.flexi_form.base.FlexiFormEmailView.class), "ls@example.com");
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        awaitDialog("提交成功");
    }

    @Test
    public void sendsTheFormWithAnUploadedPhoto() throws Exception {
        final AppsFlexiFormCameraView photo = (AppsFlexiFormCameraView) field(AppsFlexiFormCameraView.class);
        // Pressing 相册 starts an activity for a result. The test answers it with a file URI to a
        // freshly written 40×30 JPEG, as a gallery would.
        button(photo, "相册").performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        File picture = new File(activity.getCacheDir(), "album.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // imageUrl is only set once the picture has been handled. Waiting for it keeps the submit
        // from running before the photo has a URL.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return photo.imageUrl != null;
            }
        }));

        fillAndSend();
        // The server stores each record's fields keyed by field label, so the photo field holds a
        // path under /files/uploads/.
        JSONObject fields = server.data().getJSONArray("flexiFormRecords").getJSONObject(0).getJSONObject("fields");
        assertEquals("李四", fields.getString("姓名"));
        assertEquals("3", fields.getString("人数"));
        assertTrue(fields.getString("上传照片").contains("/files/uploads/"));

        // The share button opens the list of sent forms. The first data row sits at index
        // getHeaderViewsCount, past any header rows.
        activity.appsFragmentgetShareBt(form).performClick();
        StubBackend.idleFor(500);
        ListView rows = (ListView) activity.GetCurrentFragment().getView().findViewById(R.id.showForm_listView_base);
        rows.performItemClick(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), rows.getHeaderViewsCount(), 0);
        StubBackend.idleFor(500);
        // Child 1 of the image line in the detail view opens the zoom fragment, which receives the
        // stored photo URL as its url argument.
        AppsFlexiFormDetailTextViewImage line = (AppsFlexiFormDetailTextViewImage) find(activity.GetCurrentFragment().getView(),
                AppsFlexiFormDetailTextViewImage.class);
        line.getChildAt(1).performClick();
        StubBackend.idleFor(500);
        AppsFragment zoom = activity.GetCurrentFragment();
        assertTrue(zoom instanceof Flexi_Form_BaseSharedDetail_ZoomImageFragment);
        assertEquals(fields.getString("上传照片"), zoom.getArguments().getString("url"));
        final ImageView zoomed = (ImageView) zoom.getView().findViewById(R.id.flexiform_detail_zoom_image_base);
        // The drawable only appears once the image loader, initialised in setUp, has loaded the
        // URL.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return zoomed.getDrawable() != null;
            }
        }));
    }

    /**
     * Depth-first pre-order search for the first view of the given class, or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPushedReplyMarksTheSentFormRepliedAndShowsInIt() throws Exception {
        fillAndSend();
        // the reply comes through the push server and the push client's poll
        PushTesting.registerDevice(server);
        PushTesting.send(server, "tabId", "1013", "mKey", "r1", "mType", "3", "body", "已为您安排导游");
        ApnServiceManager.getInstance(activity).fetchMessages();
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MessageStore.getInstance(activity).getMessages("1013", false).size() == 2;
            }
        }));

        activity.appsFragmentgetShareBt(form).performClick();
        StubBackend.idleFor(500);
        final AppsFragment list = activity.GetCurrentFragment();
        assertTrue(list instanceof Flexi_Form_BaseShowFlexiForm_Fragment);
        ListView rows = (ListView) list.getView().findViewById(R.id.showForm_listView_base);
        // The reply adds no row of its own; the single row is the sent form, marked 已回复.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("已回复", ((TextView) row.findViewById(R.id.flexi_showForm_item_bae_iscoming)).getText().toString());
        rows.performItemClick(row, rows.getHeaderViewsCount(), 0);
        StubBackend.idleFor(500);
        AppsFragment detail = activity.GetCurrentFragment();
        assertTrue(detail instanceof Flexi_Form_BaseSharedDetailFragment);
        assertEquals("咨询", ((TextView) activity.findViewById(R.id.titleTextView)).getText().toString());
        // texts joins every TextView's text in pre-order with '|', so the test can look for both
        // the typed name and the reply text in one string.
        String shown = texts(detail.getView());
        assertTrue(shown, shown.contains("李四") && shown.contains("已为您安排导游"));
    }

    /**
     * Recurses into every ViewGroup. A view that is a TextView but not a group adds its own text
     * only.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void aRefusedSubmitOffersARetryThatSendsItAgain() throws Exception {
        // With the first flexiForms entry removed the submit is refused. Putting it back at the
        // same index before the retry lets the retry go through.
        JSONArray forms = server.data().getJSONArray("flexiForms");
        Object kept = forms.remove(0);
        type(field(AppsFlexiFormSinEdit.class), "王五");
        type(field(AppsFlexFormNumeralView.class), "2");
        type(field(FlexiFormTextAreaView.class), "咨询");
        type(field(com.quamerio.shell.tabs.flexi_form.base.FlexiFormEmailView.class), "ww@example.com");
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        awaitDialog("提交失败，请重试");
        // A refused submit leaves nothing in the history.
        assertTrue(MessageStore.getInstance(activity).getMessages("1013", false).isEmpty());

        forms.add(0, kept);
        // The retry button of the failure dialog sends the same values again without retyping
        // them.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_submit).performClick();
        awaitDialog("提交成功");
        assertEquals("王五", server.data().getJSONArray("flexiFormRecords").getJSONObject(0).getJSONObject("fields").getString("姓名"));
    }

    @Test
    public void aRetriedSubmitIsStoredOnce() throws Exception {
        JSONArray forms = server.data().getJSONArray("flexiForms");
        Object kept = forms.remove(0);
        type(field(AppsFlexiFormSinEdit.class), "王五");
        type(field(AppsFlexFormNumeralView.class), "2");
        type(field(FlexiFormTextAreaView.class), "咨询");
        // The e-mail is left empty in this test.
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        awaitDialog("提交失败，请重试");
        forms.add(0, kept);
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_submit).performClick();
        awaitDialog("提交成功");
        // The body joins label:value pairs with #^*+# in field order. The exact match shows each
        // pair once, even though the form was sent twice.
        assertEquals("姓名:王五#^*+#人数:2#^*+#咨询内容:咨询",
                MessageStore.getInstance(activity).getMessages("1013", false).get(0).getBody());
    }

    @Test
    public void aFormWithChoicesShowsThemAndSendsThem() throws Exception {
        // Opens tab 1014 with this layout in a new activity. Its fields load in the background,
        // hence the wait.
        form = (Flexi_FormLayout1Fragment) StubBackend.openTab(Flexi_FormLayout1Fragment.class.getName(), "1014",
                "Flexi-Form", "调查").rootFragment;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return form.AppsFlexiFormBaseViewList.size() > 0;
            }
        }));
        FormsTesting.fillSurvey(form.AppsFlexiFormBaseViewList);
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        awaitDialog("提交成功");
        JSONObject fields = server.data().getJSONArray("flexiFormRecords").getJSONObject(0).getJSONObject("fields");
        // The radio field keeps its default first choice, 满意, because fillSurvey never touches it.
        assertEquals("满意", fields.getString("满意度"));
        assertEquals("玉皇顶", fields.getString("游览景点"));
    }

    @Test
    public void aSendThatFailsKeepsTheFormAndSaysSo() throws Exception {
        // With the server stopped, the submit's request cannot reach it and the failure dialog
        // shows.
        server.stop();
        type(field(AppsFlexiFormSinEdit.class), "赵六");
        type(field(AppsFlexFormNumeralView.class), "1");
        type(field(FlexiFormTextAreaView.class), "咨询");
        type(field(com.quamerio.shell.tabs.flexi_form.base.FlexiFormEmailView.class), "zl@example.com");
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        awaitDialog("提交失败，请重试");
        // The form's scroll view is still visible after the failure, so the typed values stay on
        // screen.
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.flexi_form_level1_scrollview).getVisibility());
    }
}
