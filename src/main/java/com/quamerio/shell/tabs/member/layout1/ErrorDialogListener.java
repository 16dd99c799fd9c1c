/*
 * Dismisses the given MessageDialog from whichever of its four callbacks fires. Any button, or
 * callBack, closes it with no further action.
 */
package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the dialog shown when handling a photo result failed.
 */
final class ErrorDialogListener implements DialogButtonListener {

	final MemberLayout1Fragment fragment;
	final MessageDialog dialog;

	ErrorDialogListener(MemberLayout1Fragment fragment, MessageDialog dialog) {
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
	public void DialogOneButton() {
		dialog.dismiss();
	}

	@Override
	public void callBack() {
		dialog.dismiss();
	}
}
