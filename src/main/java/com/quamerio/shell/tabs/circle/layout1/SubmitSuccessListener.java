package com.quamerio.shell.tabs.circle.layout1;

import com.quamerio.base.views.DialogButtonListener;
import com.quamerio.base.views.MessageDialog;

/**
 * The post or reply was kept: closing the message goes back to the page it was written from.
 */
final class SubmitSuccessListener implements DialogButtonListener {
	private final CircleLayout1Fragment_tabs_Comment_layout1 fragment;
	private final MessageDialog dialog;

	SubmitSuccessListener(CircleLayout1Fragment_tabs_Comment_layout1 fragment, MessageDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void DialogLeftBTOnClick() {
		DialogOneButton();
	}

	public void DialogRigtBTOnClick() {
		DialogOneButton();
	}

	public void callBack() {
		fragment.pop();
	}

	public void DialogOneButton() {
		dialog.DialgCancel();
		fragment.pop();
	}
}
