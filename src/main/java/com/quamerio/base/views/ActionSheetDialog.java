/*
 * Shows a full-width dialog at the bottom of the screen with two item buttons and a cancel button,
 * and passes each press on to whichever listeners are set. Two listener forms can be set at once.
 * A DialogItemsButtonListener, which can also be built by wrapping an
 * ActionSheetItemsDialogInterface, receives the dialog. A DialogBtClickinterface receives the
 * pressed view. onClick reads the listener fields at the moment of the press, so texts and
 * listeners can be set at any time after construction.
 */
package com.quamerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.quamerio.taianlvyou1218.R;

/**
 * A sheet at the bottom of the screen with two choices and a cancel button.
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

    /** The form that gets the pressed view; the cancel button only closes the sheet. */
    public interface DialogBtClickinterface {
        void item1ClickMethod(View v);

        void item2ClickMethod(View v);
    }

    private Button item1Button;
    private Button item2Button;
    private Button cancelButton;
    private DialogItemsButtonListener itemsListener;
    private DialogBtClickinterface clickInterface;

    public ActionSheetDialog(Context context) {
        super(context, R.style.ActionSheetDialog);
        setContentView(R.layout.apps_action_sheet_dialog);
        item1Button = (Button) findViewById(R.id.apps_action_sheet_item1);
        item2Button = (Button) findViewById(R.id.apps_action_sheet_item2);
        cancelButton = (Button) findViewById(R.id.apps_action_sheet_cancel);
        item1Button.setOnClickListener(this);
        item2Button.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The window must be reached after setContentView; bottom gravity with full width and
        // wrapped height makes the sheet sit along the bottom edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDialogItems1Message(String text) {
        item1Button.setText(text);
    }

    public void setDialogItems2Message(String text) {
        item2Button.setText(text);
    }

    public void setDialogItemsBtClickinterfaceListen(DialogItemsButtonListener listener) {
        itemsListener = listener;
    }

    public void setDialogItemsBtClickinterfaceListen(DialogBtClickinterface listener) {
        clickInterface = listener;
    }

    /**
     * Item 1 maps to clickTwoBt, item 2 to clickThreeBt and cancel to clickOneBt. This goes
     * through the same field as the DialogItemsButtonListener setter, so it replaces any listener
     * of that kind set earlier.
     */
    public void setDialogItemsBtClickinterfaceListen(final ActionSheetItemsDialogInterface listener) {
        setDialogItemsBtClickinterfaceListen(new DialogItemsButtonListener() {
            public void OnDialogItems1BtListen(ActionSheetDialog dialog) {
                listener.clickTwoBt(dialog);
            }

            public void OnDialogItems2BtListen(ActionSheetDialog dialog) {
                listener.clickThreeBt(dialog);
            }

            public void OnDialogItems3BtListen(ActionSheetDialog dialog) {
                listener.clickOneBt(dialog);
            }
        });
    }

    /** Whether the back key closes the sheet. */
    public void setCancellable(boolean cancellable) {
        setCancelable(cancellable);
    }

    public void OnDismissDialog() {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // With an items listener set, cancel does not dismiss the sheet here;
        // OnDialogItems3BtListen decides whether it closes. A DialogBtClickinterface is never told
        // of cancel.
        if (v == cancelButton) {
            if (itemsListener != null) {
                itemsListener.OnDialogItems3BtListen(this);
            } else {
                dismiss();
            }
            return;
        }
        // Only the three buttons register this listener and cancel has already returned, so any
        // view that is not item 1 is item 2.
        boolean first = v == item1Button;
        if (itemsListener != null) {
            if (first) {
                itemsListener.OnDialogItems1BtListen(this);
            } else {
                itemsListener.OnDialogItems2BtListen(this);
            }
        }
        // Both listeners can fire for one press, the items listener first. No item press dismisses
        // the sheet by itself.
        if (clickInterface != null) {
            if (first) {
                clickInterface.item1ClickMethod(v);
            } else {
                clickInterface.item2ClickMethod(v);
            }
        }
    }
}
