package com.quamerio.base.lynx.car;

import android.support.v4.app.Fragment;

import com.quamerio.base.views.MessageDialog;

/**
 * "Order placed" (cash on delivery): closes the dialog and goes back to the cart, which now
 * shows what is left in it.
 */
final class SubmitSuccessListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1SubmitOrderCarFragment fragment;
	final MessageDialog dialog;

	SubmitSuccessListener(LynxProductListLayout1SubmitOrderCarFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogLeftBtListen(MessageDialog d) {
		dialog.dismiss();
		for (Fragment f : fragment.getFragmentManager().getFragments()) {
			if (f instanceof LynxProductListLayout1CarFragment) {
				((LynxProductListLayout1CarFragment) f).loadCartItems();
			}
		}
		fragment.navigationFragment.pop();
	}

	@Override
	public void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
	}
}
