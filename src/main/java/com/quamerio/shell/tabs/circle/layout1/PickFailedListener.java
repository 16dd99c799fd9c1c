/*
 * Closes the message shown when the album gave no photo; each of its three buttons cancels the
 * dialog, and the owner is not stored.
 */
package com.quamerio.shell.tabs.circle.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The album gave no photo: the message only closes.
 */
final class PickFailedListener implements DialogButtonListener {
	private final MessageDialog dialog;

	PickFailedListener(CircleLayout1Fragment_tabs_Comment_layout1 owner, MessageDialog dialog) {
		this.dialog = dialog;
	}

	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
	}

	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	/**
	 * Nothing else happens after the dialog closes.
	 */
	public void callBack() {
	}

	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
