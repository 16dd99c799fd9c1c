/*
 * Handles a tap on a product row's cart button. It asks the owning adapter to store that row's
 * item in the local cart and picks a message from the returned flag. It then shows a two-button
 * dialog whose clicks go to a DialogClickListener, which holds both this listener and the dialog.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.view.View;

import com.quamerio.base.views.TwoButtonDialog;
import com.quamerio.taianlvyou1218.R;

final class AddToCartClickListener implements View.OnClickListener {

    final ProductCartAdapter adapter;
    final int position;

    AddToCartClickListener(ProductCartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Flag 2 means the item was stored and 1 means it already existed or the insert failed.
        // Flag 3 means the item was null and returns before any dialog appears.
        final int flag = adapter
                .addShopingCar(adapter.dataList
                        .get(position));
        // Any other flag leaves the message empty, but the dialog is still shown.
        String message = "";
        if (flag == 2) {
            message = adapter.context
                    .getResources()
                    .getString(
                            R.string.micro_mall_add_shopingcar);
        } else if (flag == 3) {
            return;
        } else if (flag == 1) {
            message = adapter.context
                    .getResources()
                    .getString(
                            R.string.micro_mall_exist_shopingcar);
        }

        final TwoButtonDialog dialog = new TwoButtonDialog(adapter.context);
        dialog.show();
        dialog.setDialogMessage(message);
        dialog.setDialogLeftButText(R.string.micro_mall_stroll);
        dialog.setDialogRightButText(R.string.micro_mall_shopingcar);
        dialog.setDialogBtClickinterfaceListen(new DialogClickListener(
                this, dialog));
    }
}
