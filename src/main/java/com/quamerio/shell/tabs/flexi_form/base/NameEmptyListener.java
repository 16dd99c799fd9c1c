/*
 * A TextWatcher for the flexi form e-mail field that clears the stored validation error whenever
 * the text changes.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.text.Editable;
import android.text.TextWatcher;

/** Forgets the e-mail field's last error once the user edits it. */
class NameEmptyListener implements TextWatcher {
	private final FlexiFormEmailView view;

	NameEmptyListener(FlexiFormEmailView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// GetisValidInputTitle then returns null until the next isValidInput.
		view.SetisValidInputEmpty();
	}
}
