/*
 * End-to-end tests of the second form layout on the survey tab 1014 against a StubServer. setUp
 * opens the tab and waits for its field views. Tests submit through the form, check the server's
 * records and the MessageStore history, follow the intro button, and delete a history row by long
 * press. A failed submit is forced by removing flexiForms entry 1, and retried through the
 * dialog's left button.
 */
package com.quamerio.shell.tabs.flexi_form.layout2;

import static com.quamerio.shell.tabs.flexi_form.FormsTesting.awaitDialog;
import static com.quamerio.shell.tabs.flexi_form.FormsTesting.dialogMessage;
import static com.quamerio.shell.tabs.flexi_form.FormsTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.quamerio.apn.client.MessageStore;
import com.quamerio.apn.client.FormRecord;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseIntroButtonDetailFragment;
import org.robolectric.shadows.ShadowDialog;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.flexi_form.FormsTesting;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class Flexi_FormLayout2FragmentTest {
    private StubServer server;
    private Flexi_FormLayout2Fragment form;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        AppsFragmentContainerActivity activity = StubBackend.openTab(Flexi_FormLayout2Fragment.class.getName(), "1014",
                "Flexi-Form", "调查");
        form = (Flexi_FormLayout2Fragment) activity.rootFragment;
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return form.AppsFlexiFormBaseViewList.size() > 0;
            }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AppsFlexiFormBaseView field(Class<?> type) {
        return FormsTesting.field(form.AppsFlexiFormBaseViewList, type);
    }

    @Test
    public void buildsTheFormAndSendsItWithoutTheOptionalEmailAndKeepsItInTheHistory() throws Exception {
        LinearLayout content = (LinearLayout) form.getView().findViewById(R.id.flexi_form_layout1_content);
        // The survey builds eight child views in the content layout.
        assertEquals(8, content.getChildCount());

        // An empty submit shows the first required field's message at once, with no waiting.
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        assertEquals("姓名不能为空", dialogMessage());

        // the e-mail is optional and left empty
        FormsTesting.fillSurvey(form.AppsFlexiFormBaseViewList);
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        awaitDialog("提交成功");

        JSONArray records = server.data().getJSONArray("flexiFormRecords");
        assertEquals(1, records.size());
        JSONObject fields = records.getJSONObject(0).getJSONObject("fields");
        assertEquals("张三", fields.getString("姓名"));
        assertEquals("满意", fields.getString("满意度"));
        assertEquals("玉皇顶", fields.getString("游览景点"));
        List<FormRecord> sent = MessageStore.getInstance(RuntimeEnvironment.getApplication()).getMessages("1014", false);
        assertEquals(1, sent.size());
        // The stored history entry takes r1 as its key, and its body has the name pair followed by
        // the #^*+# separator.
        assertEquals("r1", sent.get(0).getmKey());
        assertTrue(sent.get(0).getBody().contains("姓名:张三#^*+#"));
    }

    @Test
    public void aRetriedSubmitIsStoredOnce() throws Exception {
        JSONArray forms = server.data().getJSONArray("flexiForms");
        // This layout's failure needs entry 1 removed, not entry 0, and it is restored at index 1
        // before the retry.
        Object kept = forms.remove(1);
        FormsTesting.fillSurvey(form.AppsFlexiFormBaseViewList);
        form.getView().findViewById(R.id.flexi_form_mysumbit).performClick();
        awaitDialog("提交失败，请重试");
        forms.add(1, kept);
        // In this layout the failure dialog's left button is the retry.
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        awaitDialog("提交成功");
        String body = MessageStore.getInstance(RuntimeEnvironment.getApplication()).getMessages("1014", false).get(0).getBody();
        // indexOf equals lastIndexOf when 姓名:张三 occurs once: with two copies the first index would
        // be smaller. The body is the failure message.
        assertEquals(body, body.indexOf("姓名:张三"), body.lastIndexOf("姓名:张三"));
    }

    @Test
    public void theIntroButtonOpensItsDescription() throws Exception {
        LinearLayout intro = (LinearLayout) form.getView().findViewById(R.id.flexi_form_layout1_intr_content);
        // The intro container is visible. Its first child opens a description fragment that gets
        // the intro HTML as its mFlexiForm argument.
        assertEquals(View.VISIBLE, intro.getVisibility());
        intro.getChildAt(0).performClick();
        StubBackend.idleFor(500);
        // With no activity this gives null, so the instanceof assertion fails instead of throwing.
        AppsFragment detail = form.getActivity() == null ? null
                : ((AppsFragmentContainerActivity) form.getActivity()).GetCurrentFragment();
        assertTrue(detail instanceof Flexi_Form_BaseIntroButtonDetailFragment);
        assertEquals("<p>参与调查可获泰山门票优惠。</p>", detail.getArguments().getString("mFlexiForm"));
    }

    @Test
    public void aSentFormIsDeletedFromTheHistoryByLongPress() throws Exception {
        // Puts an outgoing record of type 3 straight into the store, so the history holds one row
        // without a submit.
        FormRecord record = new FormRecord();
        record.setTabID("1014");
        record.setmKey("r9");
        record.setmType(3);
        record.setIncoming(false);
        record.setSendDate(System.currentTimeMillis());
        record.setBody("姓名:张三#^*+#满意度:满意#^*+#邮箱:zs@example.com#^*+#游览日期:2027-05-01");
        MessageStore.getInstance(RuntimeEnvironment.getApplication()).putMessage(record);
        // The history list needs the image loader initialised before it opens.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));

        // The history button handler is called with null in place of the clicked view.
        form.appsFlexFormBtClickt(null);
        StubBackend.idleFor(500);
        AppsFragment list = ((AppsFragmentContainerActivity) form.getActivity()).GetCurrentFragment();
        ListView rows = (ListView) list.getView().findViewById(R.id.showForm_listView_base);
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        // Calls the long-click listener directly. Its dialog asks for confirmation, and the left
        // button deletes the record; the empty view then becomes visible.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, rows.getHeaderViewsCount(), 0);
        assertEquals("确定删除这条记录吗？", dialogMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.apps_message_dialog_left).performClick();
        StubBackend.idleFor(1000);
        assertTrue(MessageStore.getInstance(RuntimeEnvironment.getApplication()).getMessages("1014", false).isEmpty());
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.showForm_emptyview_base).getVisibility());
    }
}
