/*
 * Unit tests for the single field views, each built on a bare Robolectric activity. form() turns a
 * one-entry JSON description into a FlexiForm. Every test calls initView, then SetFlexiFormValue,
 * then (for choice fields) the method that adds the choice views. It then sets input and checks
 * isValidInput, the error title from GetisValidInputTitle, and the upload map keyed by the field
 * id f1.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import static com.quamerio.shell.tabs.flexi_form.FormsTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

/** Each field kind's checks: required, length limit, e-mail format, choices. */
@RunWith(RobolectricTestRunner.class)
public class FlexiFormFieldsTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and its
     * views share no state.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every field gets id f1 and label 项目, and error titles start with that label. The arguments
     * are spliced into the JSON text unescaped, so they must not contain a double quote.
     */
    private static FlexiForm form(String type, String required, String limit, String value) throws Exception {
        String json = "[{\"id\":\"f1\",\"inputType\":\"" + type + "\",\"inputLabel\":\"项目\",\"inputRequired\":\""
                + required + "\",\"inputLimitLen\":\"" + limit + "\",\"inputValue\":\"" + value + "\"}]";
        return FlexiForm.createFromJSON(new JSONArray(json)).get(0);
    }

    @Test
    public void textFieldChecksRequiredAndLength() throws Exception {
        AppsFlexiFormSinEdit text = new AppsFlexiFormSinEdit(activity);
        text.initView(1);
        text.SetFlexiFormValue(form("text", "1", "3", ""));
        // Two spaces count as empty for a required field, and the title is the label followed by
        // 不能为空.
        type(text, "  ");
        assertFalse(text.isValidInput());
        assertEquals("项目不能为空", text.GetisValidInputTitle());
        // Five characters against a limit of 3 fail; the two-character value passes and is
        // uploaded under f1.
        type(text, "泰山南天门");
        assertFalse(text.isValidInput());
        type(text, "泰山");
        assertTrue(text.isValidInput());
        assertEquals("泰山", text.GetUpLoadValues().get("f1"));
    }

    @Test
    public void emailFieldChecksFormatAndRequired() throws Exception {
        FlexiFormEmailView email = new FlexiFormEmailView(activity);
        email.initView(2);
        email.SetFlexiFormValue(form("email", "1", "30", ""));
        assertFalse(email.isValidInput());
        assertEquals("邮箱不能为空", email.GetisValidInputTitle());
        // An address with no dot after the @ is rejected with the format title. In the next value
        // the spaces at both ends are trimmed before upload.
        type(email, "zs@example");
        assertFalse(email.isValidInput());
        assertEquals("邮箱格式不正确", email.GetisValidInputTitle());
        type(email, " zs@example.com ");
        assertTrue(email.isValidInput());
        assertEquals("zs@example.com", email.GetUpLoadValues().get("f1"));
    }

    @Test
    public void fieldsWithoutALimitTakeAnyLength() throws Exception {
        FlexiFormTextAreaView area = new FlexiFormTextAreaView(activity);
        area.initView(1);
        // An empty limit string means no length check for the text area, the e-mail and the text
        // field alike. For example, the eight-character text below passes.
        area.SetFlexiFormValue(form("textarea", "1", "", ""));
        type(area, "想预订周末的导游");
        assertTrue(area.isValidInput());
        FlexiFormEmailView email = new FlexiFormEmailView(activity);
        email.initView(1);
        email.SetFlexiFormValue(form("email", "1", "", ""));
        type(email, "zs@example.com");
        assertTrue(email.isValidInput());
        AppsFlexiFormSinEdit text = new AppsFlexiFormSinEdit(activity);
        text.initView(1);
        text.SetFlexiFormValue(form("text", "1", "", ""));
        type(text, "泰山");
        assertTrue(text.isValidInput());
    }

    @Test
    public void textAreaAndNumeralCheckTheirLimits() throws Exception {
        FlexiFormTextAreaView area = new FlexiFormTextAreaView(activity);
        area.initView(1);
        area.SetFlexiFormValue(form("textarea", "1", "5", ""));
        // The field is required and still empty, so it fails before any length check.
        assertFalse(area.isValidInput());
        // Six characters against a limit of 5 fail; three pass.
        type(area, "abcdef");
        assertFalse(area.isValidInput());
        type(area, "abc");
        assertTrue(area.isValidInput());

        AppsFlexFormNumeralView number = new AppsFlexFormNumeralView(activity);
        number.initView(1);
        number.SetFlexiFormValue(form("numeral", "1", "2", ""));
        assertFalse(number.isValidInput());
        type(number, "123");
        assertFalse(number.isValidInput());
        // The length title is the label, then 不能超过, the limit and 个字符.
        assertEquals("项目不能超过2个字符", number.GetisValidInputTitle());
        type(number, "12");
        assertTrue(number.isValidInput());
        assertEquals("12", number.GetUpLoadValues().get("f1"));
    }

    @Test
    public void choiceFieldsSendWhatIsChosen() throws Exception {
        FlexiFormRadioView radio = new FlexiFormRadioView(activity);
        radio.initView(2);
        // The choices come from inputValue split on the underscore. Right after AddRadioView the
        // first choice is uploaded. SetSaveInputValue selects a choice by its text.
        radio.SetFlexiFormValue(form("radio", "1", "", "满意_一般_不满意"));
        radio.AddRadioView();
        assertEquals("满意", radio.GetUpLoadValues().get("f1"));
        radio.SetSaveInputValue("不满意");
        assertEquals("不满意", radio.GetUpLoadValues().get("f1"));
        FlexiFormRadioView single = new FlexiFormRadioView(activity);
        single.initView(2);
        // A description with a single choice makes the relateLess view visible.
        single.SetFlexiFormValue(form("radio", "1", "", "同意"));
        single.AddRadioView();
        assertEquals(View.VISIBLE, single.findViewById(R.id.relateLess).getVisibility());

        AppsFlexiFormCheckBoxView check = new AppsFlexiFormCheckBoxView(activity);
        check.initView(2);
        check.SetFlexiFormValue(form("checkbox", "1", "", "南天门_玉皇顶_岱庙"));
        check.AddCheckBoxViews();
        // A required check-box field with nothing checked fails. Checked choices are joined with
        // commas in order. Children 1 and 3 are the first and third choices, so child 0 is not a
        // choice box.
        assertFalse(check.isValidInput());
        ((CheckBox) check.getChildAt(1)).setChecked(true);
        ((CheckBox) check.getChildAt(3)).setChecked(true);
        assertTrue(check.isValidInput());
        assertEquals("南天门,岱庙", check.GetUpLoadValues().get("f1"));
    }

    @Test
    public void dateTimeAndPhotoFieldsAreRequiredWhenMarked() throws Exception {
        AppsFlexiFormDateView date = new AppsFlexiFormDateView(activity);
        date.initView(2);
        date.SetFlexiFormValue(form("date", "1", "", ""));
        assertFalse(date.isValidInput());
        // The month is zero-based as in Android's date picker, so 4 means May, and the upload is
        // zero-padded: 2027-05-01.
        date.onDateSet(null, 2027, 4, 1);
        assertTrue(date.isValidInput());
        assertEquals("2027-05-01", date.GetUpLoadValues().get("f1"));

        AppsFlexiFormTimeView time = new AppsFlexiFormTimeView(activity);
        time.initView(2);
        time.SetFlexiFormValue(form("time", "1", "", ""));
        assertFalse(time.isValidInput());
        // The time is set through the EmailFormatListener built on the time view. Hour 9 and
        // minute 5 are zero-padded to 09:05.
        new EmailFormatListener(time).onTimeSet(null, 9, 5);
        assertTrue(time.isValidInput());
        assertEquals("09:05", time.GetUpLoadValues().get("f1"));

        AppsFlexiFormCameraView photo = new AppsFlexiFormCameraView(activity);
        photo.initView(2);
        photo.SetFlexiFormValue(form("camera", "1", "", ""));
        assertFalse(photo.isValidInput());
        // Setting imageUrl alone makes the photo field valid. SetInputValueEmpty clears it, so
        // nothing is uploaded afterwards.
        photo.imageUrl = "http://127.0.0.1/files/uploads/1-a.jpg";
        assertTrue(photo.isValidInput());
        photo.SetInputValueEmpty();
        assertTrue(photo.GetUpLoadValues().isEmpty());
    }
}
