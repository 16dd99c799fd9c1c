package com.quamerio.shell.more.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * Closes the "operation failed" dialog shown when the photo came back without a path.
 */
final class PhoneLengthListener implements DialogButtonListener {

	final MoreLayout1Fragment owner;
	final MessageDialog dialog;

	PhoneLengthListener(MoreLayout1Fragment owner, MessageDialog dialog) {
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
