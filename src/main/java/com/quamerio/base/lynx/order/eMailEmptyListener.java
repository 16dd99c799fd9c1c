/*
 * Closes the order detail's one-button message dialog, whichever button is pressed; nothing else
 * happens.
 */
package com.quamerio.base.lynx.order;

import com.quamerio.base.views.MessageDialog;

/**
 * The one-button message of the order detail: closes it.
 */
final class eMailEmptyListener implements MessageDialog.DialogButtonListener {
	final LynxProductListLayout1OrderDatailFragment fragment;
	final MessageDialog dialog;

	eMailEmptyListener(LynxProductListLayout1OrderDatailFragment fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogLeftBtListen(MessageDialog d) {
		// Only the dialog given to the constructor is closed; the detail page is left as it is.
		dialog.dismiss();
	}

	@Override
	public void OnDialogRightBtListen(MessageDialog d) {
		dialog.dismiss();
	}
}
