/*
 * Dismisses a publish-form message dialog whichever button is pressed. Each callback closes the
 * stored dialog rather than its argument, and the stored fragment is held but not used by this
 * class.
 */
package com.quamerio.base.lynx.post;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of a publish-form message (a failed check): closes the dialog.
 */
final class MessageDialogListener implements MessageDialog.DialogButtonListener {
	final LynxPhoto_Info_Post_TabLayout1PulishFragment owner;
	final MessageDialog dialog;

	MessageDialogListener(LynxPhoto_Info_Post_TabLayout1PulishFragment owner, MessageDialog dialog) {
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
