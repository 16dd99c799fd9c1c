/*
 * Closes the refusal message: the left, right and single buttons all cancel the dialog, and the
 * owner page passed in is not kept.
 */
package com.quamerio.shell.tabs.circle.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The member may not post or reply: the message only closes.
 */
final class NoCommentDialogListener implements DialogButtonListener {
	private final MessageDialog dialog;

	NoCommentDialogListener(com.quamerio.base.AppsFragment owner, MessageDialog dialog) {
		this.dialog = dialog;
	}

	public void DialogLeftBTOnClick() {
		dialog.DialgCancel();
	}

	public void DialogRigtBTOnClick() {
		dialog.DialgCancel();
	}

	/**
	 * No follow-up is needed, so this is empty.
	 */
	public void callBack() {
	}

	public void DialogOneButton() {
		dialog.DialgCancel();
	}
}
