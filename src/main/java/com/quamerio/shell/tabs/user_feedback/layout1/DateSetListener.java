/*
 * Watches a text field and, when its text counts more than 20 words, puts
 * CommonUtils2.splitString(text, 40) into the fragment's mEnquiryShowTitle and moves the cursor to
 * the end.
 */
package com.quamerio.shell.tabs.user_feedback.layout1;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quamerio.base.utilities.CommonUtils2;

/** Keeps the feedback's title within 20 words (as CommonUtils2.getWordCount counts): more is cut off. */
class DateSetListener implements TextWatcher {
	/**
	 * The fragment whose mEnquiryShowTitle field is read again on each cut.
	 */
	private final User_FeedbackLayout1Fragment fragment;

	DateSetListener(User_FeedbackLayout1Fragment fragment) {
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
		if (CommonUtils2.getWordCount(s.toString()) > 20) {
			EditText edit = fragment.mEnquiryShowTitle;
			String cut = CommonUtils2.splitString(s.toString(), 20 * 2);
			edit.setText(cut);
			// setText moves the cursor back to the start, so this puts it after the last kept
			// character.
			edit.setSelection(cut.length());
		}
	}
}
