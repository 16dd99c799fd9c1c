package com.quamerio.base.lynx.post;

import com.quamerio.base.views.MessageDialog;

/**
 * The button of the dialog shown when the photo upload failed: closes it.
 */
final class UploadErrorDialogListener implements MessageDialog.DialogButtonListener {
	final UploadImageTask owner;
	final MessageDialog dialog;

	UploadErrorDialogListener(UploadImageTask owner, MessageDialog dialog) {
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
