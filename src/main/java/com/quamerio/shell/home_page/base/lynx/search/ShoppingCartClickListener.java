/*
 * Handles a tap on a product row's cart button by adding the row's product through the owning
 * adapter's addShopingCar. The result code picks the message: "added" for 2 and "already in cart"
 * for 1, while 3 returns with no dialog. It then shows a TwoButtonDialog with stroll and cart
 * buttons, whose clicks go to a ProductClickListener.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.view.View;

import com.quamerio.base.views.TwoButtonDialog;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO.SpecialPageInfo;
import com.quamerio.taianlvyou1218.R;

final class ShoppingCartClickListener implements
		View.OnClickListener {
	final LynxSearchProductListAdapter owner;
	final int position;

	ShoppingCartClickListener(
			LynxSearchProductListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Uses the position captured when the row was bound to look the item up in the adapter's
		// current list.
		SpecialPageInfo specialPageInfo = owner.items.get(position);
		int result = owner.addShopingCar(specialPageInfo);
		String message =  "";
		if (result == 2) {
			message =  owner.context.getResources().getString(
					R.string.micro_mall_add_shopingcar);
		} else if (result == 3){
			return ;
		} else if (result == 1){
			message =  owner.context.getResources().getString(
					R.string.micro_mall_exist_shopingcar);
		}
		// 显示加入购物车结果的dialog
		TwoButtonDialog dialog = new TwoButtonDialog(
				owner.context);
		// The dialog is shown first, and its message and button texts are set on it afterwards.
		dialog.show();
		dialog.setDialogMessage(message);
		dialog.setDialogLeftButText(R.string.micro_mall_stroll);
		dialog.setDialogRightButText(R.string.micro_mall_shopingcar);
		dialog.setDialogBtClickinterfaceListen(new ProductClickListener(this, dialog));
	}
}
