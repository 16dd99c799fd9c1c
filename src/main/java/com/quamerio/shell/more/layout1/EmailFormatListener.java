/*
 * Ends the photo-result error dialog the same way whichever control the user picks. The left
 * button, the right button, the single button and the general callback each just dismiss the
 * stored dialog.
 */
package com.quamerio.shell.more.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the dialog shown when handling a photo result failed.
 */
final class EmailFormatListener implements DialogButtonListener {

	final MoreLayout1Fragment owner;
	final MessageDialog dialog;

	/**
	 * The dismiss calls act on this stored dialog, so pass the same dialog that shows this
	 * listener.
	 */
	EmailFormatListener(MoreLayout1Fragment owner, MessageDialog dialog) {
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
