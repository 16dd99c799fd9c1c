package com.quamerio.shell.tabs.flexi_form.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quamerio.base.utilities.CommonUtils2;

/**
 * Keeps a field's text within the form's length limit (inputLimitLen, in words as
 * CommonUtils2.getWordCount counts them): text typed past it is cut off.
 */
class EmailLengthListener implements TextWatcher {
	private final AppsFlexiFormBaseView view;
	private final EditText edit;

	EmailLengthListener(AppsFlexiFormSinEdit view) {
		this(view, view.inputEdit);
	}

	EmailLengthListener(AppsFlexiFormBaseView view, EditText edit) {
		this.view = view;
		this.edit = edit;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		int limit;
		try {
			limit = Integer.parseInt(view.flexiForm.getInputLimitLen());
		} catch (Exception e) {
			return;
		}
		if (limit > 0 && CommonUtils2.getWordCount(s.toString()) > limit) {
			String cut = CommonUtils2.splitString(s.toString(), limit * 2);
			edit.setText(cut);
			edit.setSelection(cut.length());
		}
	}
}
