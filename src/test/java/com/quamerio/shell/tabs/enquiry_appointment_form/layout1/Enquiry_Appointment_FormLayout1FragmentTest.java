/*
 * Robolectric tests for the appointment form tab. Each test starts the stub server, opens the
 * form, fills its four text fields and taps submit. It then reads the dialog that is raised and
 * the server's appointments array. Field checks are answered at once in a fixed order, while a day
 * already past goes through to the server and is refused there.
 */
package com.quamerio.shell.tabs.enquiry_appointment_form.layout1;

import static com.quamerio.shell.tabs.flexi_form.FormsTesting.awaitDialog;
import static com.quamerio.shell.tabs.flexi_form.FormsTesting.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quamerio.base.vo.StubBackend;
import com.quamerio.stub.server.StubServer;
import com.quamerio.taianlvyou1218.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class Enquiry_Appointment_FormLayout1FragmentTest {
    private StubServer server;
    private Enquiry_Appointment_FormLayout1Fragment form;

    @Before
    public void setUp() throws Exception {
        server = StubBackend.start();
        form = (Enquiry_Appointment_FormLayout1Fragment) StubBackend.openTab(
                Enquiry_Appointment_FormLayout1Fragment.class.getName(), "1012", "Enquiry-Appointment-Form", "预约")
                .rootFragment;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void fill(String name, String phone, String email, String description) {
        ((EditText) form.getView().findViewById(R.id.enquiry_apponintment_form_title)).setText(name);
        ((EditText) form.getView().findViewById(R.id.enquiry_apponintment_form_phone)).setText(phone);
        ((EditText) form.getView().findViewById(R.id.enquiry_apponintment_form_email)).setText(email);
        ((EditText) form.getView().findViewById(R.id.enquiry_apponintment_form_briefDescription)).setText(description);
    }

    /**
     * Submits and returns what FormsTesting.dialogMessage reads, so checks can compare it
     * directly.
     */
    private String send() {
        form.getView().findViewById(R.id.enquiry_apponintment_form_mysumbit).performClick();
        return dialogMessage();
    }

    @Test
    public void sendsTheAppointmentWithAPickedDay() throws Exception {
        fill("张三", "13800000000", "zs@example.com", "两人，上午到");
        // A first send without a day is refused with the empty-day message.
        assertEquals("预约时间不能为空", send());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The listener gets tomorrow's year, zero-based month and day, as a date picker would pass
        // them; the text it writes into eDate is kept and later expected as the stored date.
        form.onDateSetListener.onDateSet(null, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH),
                tomorrow.get(Calendar.DAY_OF_MONTH));
        final String day = form.eDate.getText().toString();
        send();
        // The server answers asynchronously, so the success dialog is awaited before the first
        // stored appointment is read; afterwards the name field must be empty.
        awaitDialog("提交成功");
        JSONObject kept = server.data().getJSONArray("appointments").getJSONObject(0);
        assertEquals("张三", kept.getString("name"));
        assertEquals("13800000000", kept.getString("phone"));
        assertEquals(day, kept.getString("date"));
        assertEquals("两人，上午到", kept.getString("description"));
        assertEquals("", ((EditText) form.getView().findViewById(R.id.enquiry_apponintment_form_title)).getText().toString());
    }

    @Test
    public void theDayPickerStartsToday() {
        long min = form.mDatePickerDialog.getDatePicker().getMinDate();
        // The picker's minimum date must lie within one minute (60000 ms) of now.
        assertTrue(System.currentTimeMillis() - min < 60000);
    }

    @Test
    public void eachFieldIsCheckedInTurn() {
        fill("", "", "", "");
        assertEquals("姓名不能为空", send());
        // Twenty-one characters is refused with the length message; each fill replaces all four
        // fields, so earlier values never linger.
        fill("一二三四五六七八九十一二三四五六七八九十一", "", "", "");
        assertEquals("姓名不能超过40个字符", send());
        fill("张三", "", "", "");
        assertEquals("电话不能为空", send());
        // A 32-digit phone; this message is read straight from the latest AlertDialog.
        fill("张三", "13800000000138000000001380000000", "", "");
        send();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("电话不能超过30个字符", org.robolectric.Shadows.shadowOf(alert).getMessage().toString());
        fill("张三", "13800000000", "zs@", "");
        assertEquals("邮箱格式不正确", send());
    }

    @Test
    public void aDayThatHasPassedIsRefusedByTheServer() throws Exception {
        fill("张三", "13800000000", "zs@example.com", "补约");
        // The day is written into eDate directly, bypassing the picker's minimum, so only the
        // server can refuse it and nothing is stored.
        form.eDate.setText("2000-01-01");
        send();
        awaitDialog("提交失败，请重试");
        assertTrue(server.data().getJSONArray("appointments").isEmpty());
    }
}
