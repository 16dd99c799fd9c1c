/*
 * Dismisses the failed-operation dialog from any of its four callbacks: left, right, single button
 * or generic callback. No retry or other action follows, and the stored fragment is not read here.
 */
package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the "operation failed" dialog shown when a photo came back without a path.
 */
final class OperationFailListener implements DialogButtonListener {

	final MemberLayout1Fragment fragment;
	final MessageDialog dialog;

	OperationFailListener(MemberLayout1Fragment fragment, MessageDialog dialog) {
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
