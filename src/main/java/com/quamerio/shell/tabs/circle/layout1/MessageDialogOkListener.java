/*
 * Closes the failure message whichever button is pressed; each of the three button callbacks
 * cancels the dialog.
 */
package com.quamerio.shell.tabs.circle.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * A failed post or reply: the message only closes.
 */
final class MessageDialogOkListener implements DialogButtonListener {
	private final MessageDialog dialog;

	MessageDialogOkListener(CircleLayout1Fragment_tabs_Comment_layout1 owner, MessageDialog dialog) {
		this.dialog = dialog;
	}

	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
	}

	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	/**
	 * Left empty: the page stays as it is after the message.
	 */
	public void callBack() {
	}

	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
