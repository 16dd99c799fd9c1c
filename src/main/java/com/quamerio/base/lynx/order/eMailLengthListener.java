package com.quamerio.base.lynx.order;

import com.quamerio.base.views.MessageDialog;

/**
 * "Cancel this order?": the left button cancels it on the server, the right one keeps it.
 */
final class eMailLengthListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1OrderDatailFragment fragment;
	final MessageDialog dialog;

	eMailLengthListener(LynxProductListLayout1OrderDatailFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogLeftBtListen(MessageDialog d) {
		dialog.dismiss();
		LynxProductListLayout1OrderDatailFragment.userRemoveOrder(fragment, fragment.orderId);
	}

	@Override
	public void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
	}
}
