/*
 * Builds a message box from one layout. It shows either the submit button alone (buttons == 1) or
 * the left and right pair. Every button goes to onClick, which tells each listener that is set, in
 * a fixed order, which side was pressed. Seven setDialogBtClickinterfaceListen overloads store
 * five listener kinds; two wrap their argument into another kind and share that kind's field. A
 * press never dismisses the dialog by itself: listeners call dismiss, DialgCancel or
 * OnDismissDialog. The back key dismisses it.
 */
package com.quamerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

/**
 * A message with one button (submit) or two buttons (left, right). The views exist from the
 * constructor on, so callers may set the texts before or after show().
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

    /** The two-button form with the pressed view: sure = left or single button, cancel = right. */
    public interface DialogBtClickinterface {
        void sureClickMethod(View v);

        void cancelClickMethod(View v);
    }

    /** The form that gets the dialog itself: left = left or single button, right = right. */
    public interface DialogButtonListener {
        void OnDialogLeftBtListen(MessageDialog dialog);

        void OnDialogRightBtListen(MessageDialog dialog);
    }

    /** The form that gets an AlertDialog whose dismiss() closes this dialog: ok = left or single button. */
    public interface DialogBtnListen {
        void OkClick(android.app.AlertDialog dialog);

        void cancelClick(android.app.AlertDialog dialog);
    }

    /** Handed to a DialogBtnListen: dismissing it dismisses the MessageDialog. */
    static class DismissHandle extends android.app.AlertDialog {
        final MessageDialog owner;

        DismissHandle(MessageDialog owner) {
            super(owner.getContext());
            this.owner = owner;
        }

        @Override
        public void dismiss() {
            owner.dismiss();
        }
    }

    private DialogBtnListen btnListen;
    private DialogBtClickListen clickListen;

    /**
     * The DialogBtClickinterfaceListen overload writes this field too, so the last of the two set
     * wins.
     */
    public void setDialogBtClickinterfaceListen(DialogBtClickListen listener) {
        clickListen = listener;
    }
    private TextView messageView;
    private Button leftButton;
    private Button rightButton;
    private Button submitButton;
    /**
     * Fully qualified because inside this class the nested DialogButtonListener hides the package
     * interface of the same name.
     */
    private com.quamerio.base.views.DialogButtonListener buttonListener;
    private DialogBtClickinterface clickInterface;
    /**
     * Unqualified, so this is the nested interface. Java picks between this overload and the
     * package one by the argument's static type.
     */
    private DialogButtonListener dialogListener;

    public MessageDialog(Context context, int buttons) {
        super(context, R.style.MessageDialog);
        setContentView(R.layout.apps_message_dialog);
        messageView = (TextView) findViewById(R.id.apps_message_dialog_message);
        leftButton = (Button) findViewById(R.id.apps_message_dialog_left);
        rightButton = (Button) findViewById(R.id.apps_message_dialog_right);
        submitButton = (Button) findViewById(R.id.apps_message_dialog_submit);
        // Any count other than 1, such as 0 or 3, gives the two-button form.
        boolean one = buttons == 1;
        // Hiding this container hides the left and right buttons together.
        findViewById(R.id.apps_message_dialog_two_buttons).setVisibility(one ? View.GONE : View.VISIBLE);
        submitButton.setVisibility(one ? View.VISIBLE : View.GONE);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Touches outside do not close the dialog. Only the back key or a listener's dismiss does.
        setCanceledOnTouchOutside(false);
    }

    public void setDialogMessage(String message) {
        messageView.setText(message);
    }

    public void setDialogMessage(int resId) {
        messageView.setText(resId);
    }

    public void setDialogLeftButText(int resId) {
        leftButton.setText(resId);
    }

    public void setDialogRightButText(int resId) {
        rightButton.setText(resId);
    }

    public void setDialogSumitButText(int resId) {
        submitButton.setText(resId);
    }

    /**
     * The MessageDialogInterface overload writes this field too, replacing any listener set here.
     */
    public void setDialogBtClickinterfaceListen(com.quamerio.base.views.DialogButtonListener listener) {
        buttonListener = listener;
    }

    public void setDialogBtClickinterfaceListen(DialogBtClickinterface listener) {
        clickInterface = listener;
    }

    public void setDialogBtClickinterfaceListen(DialogBtnListen listener) {
        btnListen = listener;
    }

    public void setDialogSumitButText(String text) {
        submitButton.setText(text);
    }

    public void setDialogBtClickinterfaceListen(DialogButtonListener listener) {
        dialogListener = listener;
    }

    /** The single button counts as the right one (it closes in the callers' listeners). */
    public void setDialogBtClickinterfaceListen(final MessageDialogInterface listener) {
        // The single button maps to clickRightBt, like the right button. callBack is empty, so a
        // MessageDialogInterface caller is not told about the back key.
        setDialogBtClickinterfaceListen(new com.quamerio.base.views.DialogButtonListener() {
            public void DialogLeftBTOnClick() {
                listener.clickLeftBt();
            }

            public void DialogRigtBTOnClick() {
                listener.clickRightBt();
            }

            public void callBack() {
            }

            public void DialogOneButton() {
                listener.clickRightBt();
            }
        });
    }

    public void setDialogBtClickinterfaceListen(final DialogBtClickinterfaceListen listener) {
        // The middle press is left empty because the layout has no middle button to press.
        setDialogBtClickinterfaceListen(new DialogBtClickListen() {
            public void onLeftBtClick() {
                listener.DialogClickOnItem(0);
            }

            public void onRightBtClick() {
                listener.DialogClickOnItem(1);
            }

            public void OnMiddleBtClick() {
            }
        });
    }

    public void DialgCancel() {
        dismiss();
    }

    public void OnDismissDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // A right press goes to each listener that is set, then returns so the left branch below
        // does not run as well.
        if (v == rightButton) {
            if (buttonListener != null) {
                buttonListener.DialogRigtBTOnClick();
            }
            if (clickInterface != null) {
                clickInterface.cancelClickMethod(v);
            }
            if (dialogListener != null) {
                dialogListener.OnDialogRightBtListen(this);
            }
            if (btnListen != null) {
                // A new handle is made for each press. Calling dismiss on it closes this dialog.
                btnListen.cancelClick(new DismissHandle(this));
            }
            if (clickListen != null) {
                clickListen.onRightBtClick();
            }
            return;
        }
        // Any button other than right is left or submit, and only this listener tells the two
        // apart. For example, pressing submit calls DialogOneButton here, but sureClickMethod,
        // OnDialogLeftBtListen, OkClick and onLeftBtClick in the other forms.
        if (buttonListener != null) {
            if (v == submitButton) {
                buttonListener.DialogOneButton();
            } else {
                buttonListener.DialogLeftBTOnClick();
            }
        }
        if (clickInterface != null) {
            clickInterface.sureClickMethod(v);
        }
        if (dialogListener != null) {
            dialogListener.OnDialogLeftBtListen(this);
        }
        if (btnListen != null) {
            btnListen.OkClick(new DismissHandle(this));
        }
        if (clickListen != null) {
            clickListen.onLeftBtClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Dismissing comes first, so callBack runs after the dialog has closed. Only
        // buttonListener is told about the back key.
        dismiss();
        if (buttonListener != null) {
            buttonListener.callBack();
        }
    }
}
