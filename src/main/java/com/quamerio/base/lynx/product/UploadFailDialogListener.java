/*
 * Either of the dialog's two buttons dismisses the dialog given to the constructor, not the one
 * passed to the callback.
 */
package com.quamerio.base.lynx.product;

import com.quamerio.base.views.MessageDialog;

/**
 * The "upload failed" dialog's button: closes it.
 */
final class UploadFailDialogListener implements MessageDialog.DialogButtonListener {
	final CommentImageUploadTask task;
	final MessageDialog dialog;

	UploadFailDialogListener(CommentImageUploadTask task, MessageDialog dialog) {
		this.task = task;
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
