/*
 * Gives the layout 3 failed-upload dialog one exit. The left button, the right button, the single
 * button and the general callback all just dismiss the dialog this listener holds.
 */
package com.quamerio.shell.more.layout3;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the dialog that reports a failed picture upload.
 */
final class MoreLayout3UploadErrorListener implements DialogButtonListener {

	final MoreLayout3UploadTask owner;
	final MessageDialog dialog;

	/**
	 * The owner is the upload task rather than the fragment. The dismiss calls target the stored
	 * dialog, so it must be the dialog showing this listener.
	 */
	MoreLayout3UploadErrorListener(MoreLayout3UploadTask owner, MessageDialog dialog) {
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
