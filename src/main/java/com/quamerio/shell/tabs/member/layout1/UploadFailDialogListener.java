/*
 * Dismisses the upload-failure dialog from every callback. The upload task is kept as a field but
 * is not used again, so the user gets no retry from this dialog.
 */
package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the dialog that reports a failed picture upload.
 */
final class UploadFailDialogListener implements DialogButtonListener {

	final UploadImageTask task;
	final MessageDialog dialog;

	UploadFailDialogListener(UploadImageTask task, MessageDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void DialogLeftBTOnClick() {
		dialog.dismiss();
	}

	@Override
	public void DialogRigtBTOnClick() {
		dialog.dismiss();
	}

	@Override
	public void DialogOneButton() {
		dialog.dismiss();
	}

	@Override
	public void callBack() {
		dialog.dismiss();
	}
}
