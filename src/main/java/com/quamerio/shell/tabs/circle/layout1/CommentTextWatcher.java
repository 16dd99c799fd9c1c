/*
 * Keeps the counter under the text box in step with what is typed: after each edit it writes
 * CommonUtils2's count of the new text into the txt_comment_lave view.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.taianlvyou1218.R;

/**
 * Shows how many words (two bytes each) the post or reply has.
 */
final class CommentTextWatcher implements TextWatcher {
	private final CircleLayout1Fragment_tabs_Comment_layout1 fragment;

	CommentTextWatcher(CircleLayout1Fragment_tabs_Comment_layout1 fragment) {
		this.fragment = fragment;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Once the fragment's view is gone there is no counter to update, so the edit is ignored.
		if (fragment.getView() != null) {
			((TextView) fragment.getView().findViewById(R.id.txt_comment_lave))
					.setText(String.valueOf(CommonUtils2.getWordCount(s.toString())));
		}
	}
}
