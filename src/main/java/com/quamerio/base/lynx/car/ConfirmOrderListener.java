package com.quamerio.base.lynx.car;

import com.quamerio.base.views.MessageDialog;

/**
 * The dialog that shows the sum to pay: the left button places the order, the right one goes
 * back to the form.
 */
final class ConfirmOrderListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1SubmitOrderCarFragment fragment;
	final MessageDialog dialog;
	final double total;
	final String postCode;
	final String address;
	final String tel;
	final String name;

	ConfirmOrderListener(LynxProductListLayout1SubmitOrderCarFragment fragment, MessageDialog dialog,
			double total, String postCode, String address, String tel, String name) {
		this.fragment = fragment;
		this.dialog = dialog;
		this.total = total;
		this.postCode = postCode;
		this.address = address;
		this.tel = tel;
		this.name = name;
	}

	@Override
	public void OnDialogLeftBtListen(MessageDialog d) {
		dialog.dismiss();
		LynxProductListLayout1SubmitOrderCarFragment.submitOrder(fragment, postCode, address, tel, name);
	}

	@Override
	public void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
	}
}
