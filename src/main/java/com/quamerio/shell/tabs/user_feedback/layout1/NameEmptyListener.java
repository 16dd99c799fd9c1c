/*
 * Acts as the button listener of one MessageDialog: the left, right and single-button callbacks
 * each dismiss that dialog, and callBack does nothing.
 */
package com.quamerio.shell.tabs.user_feedback.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/** Closes the feedback page's dialog: reading the photo failed. */
class NameEmptyListener implements DialogButtonListener {
	private final User_FeedbackLayout1Fragment owner;
	/**
	 * The dialog closed by every button callback; nothing else changes.
	 */
	private final MessageDialog dialog;

	NameEmptyListener(User_FeedbackLayout1Fragment owner, MessageDialog dialog) {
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
	public void callBack() {
	}

	@Override
	public void DialogOneButton() {
		dialog.dismiss();
	}
}
