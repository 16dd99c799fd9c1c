/*
 * Whichever button is pressed, the given MessageDialog is dismissed and nothing else happens, so
 * this code leaves the sent form on screen as it was.
 */
package com.quamerio.shell.tabs.flexi_form.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/** Closes the dialog telling that the form was sent. */
class OnsubmitSucessBtClick implements DialogButtonListener {
	private final Flexi_FormLayout1Fragment fragment;
	private final MessageDialog dialog;

	OnsubmitSucessBtClick(Flexi_FormLayout1Fragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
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

	/**
	 * The lone button of a one-button dialog reuses the left-button path.
	 */
	@Override
	public void DialogOneButton() {
		DialogLeftBTOnClick();
	}
}
