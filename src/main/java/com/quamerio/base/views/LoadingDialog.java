package com.quamerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

/**
 * A small spinner with a line of text, shown while a request runs. The back key closes it and
 * tells the cancel listener (and the back callback, when one is set).
 */
public class LoadingDialog extends Dialog {
    private TextView messageView;
    private LoadingCancelListener cancelListener;
    private DialogBackCallback backCallback;

    public LoadingDialog(Context context, int theme, LoadingCancelListener cancelListener) {
        super(context, theme);
        this.cancelListener = cancelListener;
        setContentView(R.layout.apps_loading_dialog);
        messageView = (TextView) findViewById(R.id.apps_loading_dialog_text);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shows the dialog with the given text; an empty text shows the spinner alone.
     */
    public void show(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        show();
    }

    public void setAppsLoadingDialogBackInterfaceListen(DialogBackCallback backCallback) {
        this.backCallback = backCallback;
    }

    @Override
    public void onBackPressed() {
        dismiss();
        if (cancelListener != null) {
            cancelListener.onCancelLoadingDialog();
        }
        if (backCallback != null) {
            backCallback.callBack();
        }
    }
}
