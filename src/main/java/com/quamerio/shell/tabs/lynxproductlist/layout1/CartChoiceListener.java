package com.quamerio.shell.tabs.lynxproductlist.layout1;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.TwoButtonDialog;

/**
 * The dialog after an add to cart from the list: left "go on shopping" closes it, right opens
 * the cart on the tab's stack (or goes back to it when it is already there).
 */
final class CartChoiceListener implements MessageDialog.DialogButtonListener {
    final AddToCartClickListener listener;
    final TwoButtonDialog dialog;

    CartChoiceListener(AddToCartClickListener listener, TwoButtonDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void OnDialogLeftBtListen(MessageDialog d) {
        dialog.dismiss();
    }

    @Override
    public final void OnDialogRightBtListen(MessageDialog d) {
        dialog.dismiss();
        AppsRootFragment root = ((AppsFragmentActivity) listener.adapter.context).rootFragment;
        int index = root.fragmentIsExist(LynxProductListLayout1CarFragment.class);
        if (index < 0) {
            root.pushNext(new LynxProductListLayout1CarFragment(root, 0), true);
        } else {
            root.pop(index);
        }
    }
}
