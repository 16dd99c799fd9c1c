/*
 * Updates the counter next to the new topic's text after each edit.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows how many characters the new topic's text has.
 */
final class ProductClickListener implements TextWatcher {
	private final LynxforumLayout1ListFragment fragment;

	ProductClickListener(LynxforumLayout1ListFragment fragment) {
		this.fragment = fragment;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Counts the raw length, spaces and line breaks included, unlike the trimmed title check;
		// an emptied field shows 0.
		fragment.numberText.setText(String.valueOf(s.length()));
	}
}
