package com.quamerio.shell.tabs.flexi_form;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

import org.robolectric.shadows.ShadowDialog;

/** Small look-ups the form tests share: the message of the dialog on top, a view's first EditText. */
public final class FormsTesting {

    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(R.id.apps_message_dialog_message);
        return message == null ? null : message.getText().toString();
    }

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

    public static void type(View field, String text) {
        firstEdit(field).setText(text);
    }
}
