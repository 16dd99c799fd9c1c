/*
 * Makes the failed-upload dialog simple to leave. The left button, the right button, the single
 * button and the general callback all do one thing: dismiss the dialog this listener was built
 * with.
 */
package com.quamerio.shell.more.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the dialog that reports a failed picture upload.
 */
final class MoreLayout1UploadErrorListener implements DialogButtonListener {

	final MoreLayout1UploadTask owner;
	final MessageDialog dialog;

	/**
	 * The owner here is the upload task, not the fragment. The dialog argument must be the one
	 * that receives these callbacks.
	 */
	MoreLayout1UploadErrorListener(MoreLayout1UploadTask owner, MessageDialog dialog) {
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
