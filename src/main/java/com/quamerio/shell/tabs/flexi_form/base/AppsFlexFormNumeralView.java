/*
 * A number field of a flexi form, built in code. initView adds the edit box, then
 * SetFlexiFormValue puts the label row above it. isValidInput checks required, format and length,
 * in that order, and leaves the reason in errorMessage. GetUpLoadValues sends the trimmed text
 * under the field id.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A number field ("numeral"): digits only, required and length checks from the form definition.
 */
public class AppsFlexFormNumeralView extends AppsFlexiFormBaseView {
	EditText inputEdit;

	public AppsFlexFormNumeralView(Context context) {
		super(context);
	}

	/**
	 * Must run before any other method here, since all of them read inputEdit.
	 */
	public void initView(int layoutType) {
		inputEdit = new EditText(getContext());
		inputEdit.setSingleLine();
		// The decimal flag lets the keyboard offer a point as well as digits. The regex in
		// isValidInput still does the real check.
		inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		inputEdit.setTextColor(Color.BLACK);
		inputEdit.setBackgroundColor(Color.WHITE);
		addView(inputEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		// addTitleRow inserts at index 0, so the label lands above the edit box even though
		// initView added that box first.
		addTitleRow(flexiForm);
	}

	@Override
	public boolean isValidInput() {
		HideKeyboard();
		String value = inputEdit.getText().toString().trim();
		if (isRequiredEmpty(value, getResources().getString(R.string.empty))) {
			return false;
		}
		// Accepts digits with at most one point, such as "12.5" or ".5". "1.2.3" and "-3" fail. An
		// empty value matches, so an optional field left blank passes.
		if (!value.matches("[0-9]*\\.?[0-9]*")) {
			errorMessage = flexiForm.getInputLabel() + getResources().getString(R.string.flexi_form_numeral_only);
			return false;
		}
		// If inputLimitLen is missing or not an integer, limit stays 0 and the length check below
		// is skipped.
		int limit = 0;
		try {
			limit = Integer.parseInt(flexiForm.getInputLimitLen());
		} catch (Exception e) {
		}
		// Counts characters of the trimmed text, e.g. limit 5 and "123456" (6 characters) fails.
		if (limit > 0 && value.length() > limit) {
			errorMessage = flexiForm.getInputLabel() + getResources().getString(R.string.not_exceed) + limit
					+ getResources().getString(R.string.ge_zifu);
			return false;
		}
		errorMessage = null;
		return true;
	}

	@Override
	public String SaveInputValue() {
		// Untrimmed, unlike the value in GetUpLoadValues, so the restored text matches exactly
		// what was typed.
		String value = inputEdit.getText().toString();
		return TextUtils.isEmpty(value) ? null : value;
	}

	@Override
	public void SetSaveInputValue(String value) {
		if (!TextUtils.isEmpty(value)) {
			inputEdit.setText(value);
		}
	}

	@Override
	public void SetInputValueEmpty() {
		inputEdit.setText("");
		SetisValidInputEmpty();
	}

	@Override
	public Map<String, String> GetUpLoadValues() {
		Map<String, String> values = new HashMap<String, String>();
		String value = inputEdit.getText().toString().trim();
		if (!TextUtils.isEmpty(value)) {
			values.put(flexiForm.getId(), value);
		}
		return values;
	}

	@Override
	public void HideKeyboard() {
		CommonUtils2.hideKeyboard(getContext(), inputEdit.getWindowToken());
	}
}
