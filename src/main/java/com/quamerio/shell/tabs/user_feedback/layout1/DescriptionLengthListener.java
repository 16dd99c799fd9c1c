/*
 * Watches a text field and, when its text counts more than 100 words, puts
 * CommonUtils2.splitString(text, 200) into the fragment's mEnquiryShortDescriptionShow and moves
 * the cursor to the end.
 */
package com.quamerio.shell.tabs.user_feedback.layout1;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quamerio.base.utilities.CommonUtils2;

/** Keeps the feedback's description within 100 words (as CommonUtils2.getWordCount counts): more is cut off. */
class DescriptionLengthListener implements TextWatcher {
	private final User_FeedbackLayout1Fragment fragment;

	DescriptionLengthListener(User_FeedbackLayout1Fragment fragment) {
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
		if (CommonUtils2.getWordCount(s.toString()) > 100) {
			EditText edit = fragment.mEnquiryShortDescriptionShow;
			String cut = CommonUtils2.splitString(s.toString(), 100 * 2);
			// If this watcher is on the same field, writing it from afterTextChanged runs the
			// watcher again, and that pass changes nothing once the count is 100 or fewer.
			edit.setText(cut);
			edit.setSelection(cut.length());
		}
	}
}
