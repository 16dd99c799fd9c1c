package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of the "no company page yet" dialog: closes it and leaves the empty detail page.
 */
final class NoCompanyDialogClickListener implements MessageDialog.DialogButtonListener {
    final LynxAbout_MerchantLayout1DetailFragment fragment;
    final MessageDialog dialog;

    NoCompanyDialogClickListener(LynxAbout_MerchantLayout1DetailFragment fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void OnDialogLeftBtListen(MessageDialog d) {
        dialog.dismiss();
        fragment.navigationFragment.pop();
    }

    @Override
    public void OnDialogRightBtListen(MessageDialog d) {
        dialog.dismiss();
    }
}
