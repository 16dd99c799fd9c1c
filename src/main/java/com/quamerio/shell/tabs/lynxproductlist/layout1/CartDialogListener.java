/*
 * Left and right both dismiss the dialog captured at construction, not the one passed to the
 * callback, so the dialog closes the same way whichever button is tapped.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of the "商品已下架" dialog: closes it.
 */
final class CartDialogListener implements MessageDialog.DialogButtonListener {
    final ProductListAdapter adapter;
    final MessageDialog dialog;

    CartDialogListener(ProductListAdapter adapter, MessageDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void OnDialogLeftBtListen(MessageDialog d) {
        dialog.dismiss();
    }

    @Override
    public final void OnDialogRightBtListen(MessageDialog d) {
        dialog.dismiss();
    }
}
