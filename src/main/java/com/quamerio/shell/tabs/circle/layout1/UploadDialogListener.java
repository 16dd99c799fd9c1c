/*
 * Closes the failed background-upload message for an ImageUploadTask; all three button callbacks
 * cancel the dialog, and the task itself is not kept.
 */
package com.quamerio.shell.tabs.circle.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The background upload failed: the message only closes.
 */
final class UploadDialogListener implements DialogButtonListener {
	private final MessageDialog dialog;

	UploadDialogListener(ImageUploadTask owner, MessageDialog dialog) {
		this.dialog = dialog;
	}

	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
	}

	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	/**
	 * No further step follows the closing.
	 */
	public void callBack() {
	}

	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
