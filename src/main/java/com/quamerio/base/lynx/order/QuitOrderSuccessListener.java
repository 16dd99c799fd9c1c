package com.quamerio.base.lynx.order;

import com.quamerio.base.views.MessageDialog;

/**
 * "Order cancelled": closes the dialog and reloads the order, which now shows its new state.
 */
final class QuitOrderSuccessListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1OrderDatailFragment fragment;
	final MessageDialog dialog;

	QuitOrderSuccessListener(LynxProductListLayout1OrderDatailFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogLeftBtListen(MessageDialog d) {
		dialog.dismiss();
		fragment.initData();
	}

	@Override
	public void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
	}
}
