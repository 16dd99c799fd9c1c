/*
 * Closes the failure message whichever button is pressed: left, right and the single-button
 * callback all cancel the dialog passed to the constructor, while callBack leaves it open.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * A failed photo pick or shot: the message only closes.
 */
final class DialogClickListener implements DialogButtonListener {
	private final MessageDialog dialog;

	DialogClickListener(LynxforumLayout1ListFragment fragment, MessageDialog dialog) {
		this.dialog = dialog;
	}

	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
	}

	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	public void callBack() {
	}

	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
