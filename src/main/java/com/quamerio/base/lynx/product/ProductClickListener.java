package com.quamerio.base.lynx.product;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of the "商品已下架" dialog: closes it (its dismiss listener then turns the buy
 * buttons off).
 */
final class ProductClickListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1FragmentDetail detail;
	final MessageDialog dialog;

	ProductClickListener(LynxProductListLayout1FragmentDetail detail, MessageDialog dialog) {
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
	}
}
