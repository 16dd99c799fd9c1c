package com.quamerio.base.lynx.car;

import com.quamerio.base.views.MessageDialog;

/**
 * The dialog shown for an order reply that could not be read: closes it, the form stays.
 */
final class ResponseErrorListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1SubmitOrderCarFragment fragment;
	final MessageDialog dialog;

	ResponseErrorListener(LynxProductListLayout1SubmitOrderCarFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogLeftBtListen(MessageDialog d) {
		dialog.dismiss();
	}

	@Override
	public void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
	}
}
