/*
 * Handles a tap on a product row's cart area. It asks the adapter to add the product at its row
 * position to the local cart, then shows a two-button dialog whose message depends on the result
 * code. CartChoiceListener handles the button the user picks.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.view.View;

import com.quamerio.base.views.TwoButtonDialog;
import com.quamerio.taianlvyou1218.R;

final class AddToCartClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final int position;

    AddToCartClickListener(ProductListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // The adapter returns 2 when a new cart row was inserted, 1 when a matching row already
        // exists or the insert did not happen, and 3 for no product.
        int result =  adapter.addShopingCar(adapter.items.get(position));

        String message = "";
        if(result == 2){
            message = adapter.context.getResources().getString(R.string.micro_mall_add_shopingcar);
        }
        else if (result == 3){
            // Result 3 ends the click here, so no dialog is shown.
            return;
        }
        else if(result == 1){
            message = adapter.context.getResources().getString(R.string.micro_mall_exist_shopingcar);
        }
        TwoButtonDialog dialog = new TwoButtonDialog(adapter.context);
        dialog.show();
        dialog.setDialogMessage(message);
        dialog.setDialogLeftButText(R.string.micro_mall_stroll);
        dialog.setDialogRightButText(R.string.micro_mall_shopingcar);
        dialog.setDialogBtClickinterfaceListen(new CartChoiceListener(this, dialog));
    }
}
