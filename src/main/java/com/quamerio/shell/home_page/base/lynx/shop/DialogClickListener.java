/*
 * Listener for a MessageDialog on the shop detail. The confirm and the cancel button do the same
 * thing: they dismiss the dialog passed to the constructor and leave the shop detail page where it
 * is.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

import android.view.View;

import com.quamerio.base.views.MessageDialog;

/** The shop detail's message dialog (collect result) closes on its button. */
final class DialogClickListener implements MessageDialog.DialogBtClickinterface {
    final Home_PageLayaoutBaseLynxFragmentShopDetail fragment;
    final MessageDialog dialog;

    DialogClickListener(Home_PageLayaoutBaseLynxFragmentShopDetail fragment, MessageDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void sureClickMethod(View v) {
        dialog.dismiss();
    }

    @Override
    public void cancelClickMethod(View v) {
        dialog.dismiss();
    }
}
