/*
 * Handles the layout 2 failed-upload dialog. Every one of its four callbacks (left, right, single
 * button and the general callback) only dismisses the dialog given to the constructor.
 */
package com.quamerio.shell.more.layout2;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the dialog that reports a failed picture upload.
 */
final class MoreLayout2UploadErrorListener implements DialogButtonListener {

	final MoreLayout2UploadTask owner;
	final MessageDialog dialog;

	/**
	 * The owner is the upload task that showed the dialog. The dismiss calls act on the stored
	 * dialog, not on whichever dialog fired.
	 */
	MoreLayout2UploadErrorListener(MoreLayout2UploadTask owner, MessageDialog dialog) {
		this.owner = owner;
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
