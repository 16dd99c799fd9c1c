/*
 * Closes the post-detail message dialog from either of its buttons. Both callbacks dismiss the
 * dialog given at construction rather than the one passed in, and the owner fragment is stored but
 * never read here.
 */
package com.quamerio.base.lynx.post;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of a post-detail message (favourite result): closes the dialog.
 */
final class MessageDialogClickListener implements MessageDialog.DialogButtonListener {
	final LynxPhoto_Info_Post_TabLayout1DetailFragment owner;
	final MessageDialog dialog;

	MessageDialogClickListener(LynxPhoto_Info_Post_TabLayout1DetailFragment owner, MessageDialog dialog) {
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
