/*
 * A TextWatcher for the order form's address field that acts only after each change, cutting the
 * Editable in place.
 */
package com.quamerio.base.lynx.car;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the address field of the order form to at most 100 characters.
 */
final class AddressTextWatcher implements TextWatcher {
	static final int MAX = 100;
	final LynxProductListLayout1SubmitOrderCarFragment fragment;

	AddressTextWatcher(LynxProductListLayout1SubmitOrderCarFragment fragment) {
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
			// Deleting here fires the watcher again, and the second pass sees exactly 100
			// characters and stops. For example, pasting 130 characters removes positions 100 to
			// 129.
			s.delete(MAX, s.length());
		}
	}
}
