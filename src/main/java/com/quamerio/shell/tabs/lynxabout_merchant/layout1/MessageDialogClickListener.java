/*
 * Both buttons do the same thing: they dismiss the dialog passed to the constructor rather than
 * the dialog each callback receives, so the listener stays tied to the one dialog it was built
 * for.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of a merchant-detail message (favourite result): closes the dialog.
 */
final class MessageDialogClickListener implements MessageDialog.DialogButtonListener {
    final LynxAbout_MerchantLayout1DetailFragment fragment;
    final MessageDialog dialog;

    MessageDialogClickListener(LynxAbout_MerchantLayout1DetailFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void OnDialogLeftBtListen(MessageDialog d) {
        dialog.dismiss();
    }

    @Override
    public void OnDialogRightBtListen(MessageDialog d) {
        dialog.dismiss();
    }
}
