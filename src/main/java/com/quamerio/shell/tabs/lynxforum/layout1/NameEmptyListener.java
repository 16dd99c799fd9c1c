package com.quamerio.shell.tabs.lynxforum.layout1;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A new topic's title may have 80 characters: past that the limit dialog shows.
 */
final class NameEmptyListener implements TextWatcher {
	private final LynxforumLayout1ListFragment fragment;

	NameEmptyListener(LynxforumLayout1ListFragment fragment) {
		this.fragment = fragment;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		if (s.toString().trim().length() > 80) {
			fragment.showDialog();
		}
	}
}
