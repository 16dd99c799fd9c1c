/*
 * Trims the order form's phone field after every edit so it never keeps more than MAX characters;
 * only afterTextChanged does any work.
 */
package com.quamerio.base.lynx.car;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the phone field of the order form to at most 13 characters.
 */
final class PhoneTextWatcher implements TextWatcher {
	static final int MAX = 13;
	final LynxProductListLayout1SubmitOrderCarFragment fragment;

	PhoneTextWatcher(LynxProductListLayout1SubmitOrderCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > MAX) {
			// Cuts from index MAX to the end, so 15 digits become the first 13; the delete
			// re-enters this watcher, and the length check then stops it.
			s.delete(MAX, s.length());
		}
	}
}
