package com.quamerio.shell.home_page.base.lynx.shop;

import android.view.View;

import com.quamerio.base.views.MessageDialog;

/** "No shop to show": the button closes the dialog and leaves the shop detail. */
final class ExitDialogListener implements MessageDialog.DialogBtClickinterface {
    final Home_PageLayaoutBaseLynxFragmentShopDetail fragment;
    final MessageDialog dialog;

    ExitDialogListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void sureClickMethod(View v) {
        dialog.dismiss();
        fragment.pop();
    }

    @Override
    public void cancelClickMethod(View v) {
        sureClickMethod(v);
    }
}
