package com.quamerio.shell.tabs.flexi_form.base;

/** Keeps the text area within its length limit. */
class ExitDialogListener extends EmailLengthListener {
	ExitDialogListener(FlexiFormTextAreaView view) {
		super(view, view.inputEdit);
	}
}
