package com.quamerio.base.lynx.post;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of the dialog shown when the picked image has no path: closes it.
 */
final class PickImageFailDialogListener implements MessageDialog.DialogButtonListener {
	final LynxPhoto_Info_Post_TabLayout1PulishFragment owner;
	final MessageDialog dialog;

	PickImageFailDialogListener(LynxPhoto_Info_Post_TabLayout1PulishFragment owner, MessageDialog dialog) {
		this.owner = owner;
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
