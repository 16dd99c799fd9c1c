/*
 * Helpers the form tests share for reading and waiting on dialogs, typing into form fields,
 * picking a field by class and filling the survey. awaitDialog polls dialogMessage through
 * StubBackend.idleUntil. type writes into whatever firstEdit finds. fillSurvey picks each of its
 * three fields with field, so it needs a list that holds a single-line edit, a date view and a
 * check-box view.
 */
package com.quamerio.shell.tabs.flexi_form;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quamerio.base.vo.StubBackend;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCheckBoxView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormDateView;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormSinEdit;
import com.quamerio.taianlvyou1218.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/** Small look-ups the form tests share: the message of the dialog on top, a view's first EditText. */
public final class FormsTesting {

    /**
     * Returns null if no dialog has been shown, the latest one is no longer showing, or it has no
     * message view; otherwise it returns the message text.
     */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(R.id.apps_message_dialog_message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits until the dialog on top says the given message. */
    public static void awaitDialog(final String text) throws Exception {
        // The result of idleUntil is asserted, so a message that never appears fails the test.
        // While no dialog is showing, dialogMessage gives null and text.equals(null) is false, so
        // the loop keeps waiting.
        assertTrue(StubBackend.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(dialogMessage());
            }
        }));
    }

    /**
     * Searches depth-first with children in index order, so the first EditText in pre-order wins;
     * returns null when the tree holds none.
     */
    public static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A field with no EditText inside makes firstEdit return null, and setText then throws a
     * NullPointerException.
     */
    public static void type(View field, String text) {
        firstEdit(field).setText(text);
    }

    /** The first field of the given type in a form's fields. */
    public static AppsFlexiFormBaseView field(List<AppsFlexiFormBaseView> fields, Class<?> type) {
        // Returns the first match in list order, or null if none matches.
        for (AppsFlexiFormBaseView view : fields) {
            if (type.isInstance(view)) {
                return view;
            }
        }
        return null;
    }

    /** Fills the survey's required fields (tab 1014): the name, a date and the third place. */
    public static void fillSurvey(List<AppsFlexiFormBaseView> fields) {
        // The second step sets the date directly rather than through a picker. The third checks
        // child 2 of the check-box view, which the layout tests expect to send 玉皇顶. In the
        // check-box test, children 1 and 3 are the first and third choices.
        type(field(fields, AppsFlexiFormSinEdit.class), "张三");
        ((AppsFlexiFormDateView) field(fields, AppsFlexiFormDateView.class)).SetSaveInputValue("2027-05-01");
        ((CheckBox) ((AppsFlexiFormCheckBoxView) field(fields, AppsFlexiFormCheckBoxView.class)).getChildAt(2)).setChecked(true);
    }
}
