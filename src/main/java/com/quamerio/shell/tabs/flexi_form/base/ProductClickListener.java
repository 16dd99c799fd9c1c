package com.quamerio.shell.tabs.flexi_form.base;

/** Keeps the e-mail field within its length limit. */
class ProductClickListener extends EmailLengthListener {
	ProductClickListener(FlexiFormEmailView view) {
		super(view, view.inputEdit);
	}
}
