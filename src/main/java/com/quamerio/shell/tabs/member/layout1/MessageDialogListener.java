/*
 * Closes the message dialog however it is answered: the left button, the right button, the single
 * button and the generic callback each only dismiss it, and the fragment passed in is stored but
 * not read here.
 */
package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the member centre's message dialog.
 */
final class MessageDialogListener implements DialogButtonListener {

	final MemberLayout1Fragment fragment;
	final MessageDialog dialog;

	MessageDialogListener(MemberLayout1Fragment fragment, MessageDialog dialog) {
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
