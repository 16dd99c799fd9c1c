package com.quamerio.base.lynx.product;

import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.TwoButtonDialog;

/**
 * The dialog after an add to cart: left "go on shopping" closes it, right opens the cart (or
 * goes back to it when it is already on the stack).
 */
final class CartDialogClickListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1FragmentNoShopDetail detail;
	final TwoButtonDialog dialog;

	CartDialogClickListener(LynxProductListLayout1FragmentNoShopDetail detail, TwoButtonDialog dialog) {
		this.detail = detail;
		this.dialog = dialog;
	}

	@Override
	public final void OnDialogLeftBtListen(MessageDialog d) {
		dialog.dismiss();
	}

	@Override
	public final void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
		int index = detail.navigationFragment.fragmentIsExist(LynxProductListLayout1CarFragment.class);
		if (index < 0) {
			detail.navigationFragment.pushNext(new LynxProductListLayout1CarFragment(detail.navigationFragment, 0), true);
		} else {
			detail.navigationFragment.pop(index);
		}
	}
}
