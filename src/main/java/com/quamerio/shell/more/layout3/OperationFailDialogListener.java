/*
 * Closes the layout 3 missing-path dialog from any control. The left button, the right button, the
 * single button and the general callback each only dismiss the dialog passed in, and nothing is
 * retried or reported.
 */
package com.quamerio.shell.more.layout3;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the "operation failed" dialog shown when the photo came back without a path.
 */
final class OperationFailDialogListener implements DialogButtonListener {

	final MoreLayout3Fragment owner;
	final MessageDialog dialog;

	/**
	 * Supply the dialog that carries this listener; each callback dismisses this stored dialog.
	 */
	OperationFailDialogListener(MoreLayout3Fragment owner, MessageDialog dialog) {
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
