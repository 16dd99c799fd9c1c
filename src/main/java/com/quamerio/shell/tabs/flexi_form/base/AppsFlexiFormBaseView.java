package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.quamerio.base.vo.member.FlexiForm;

import java.util.HashMap;
import java.util.Map;

/**
 * One field of a flexi form on screen. The form fragments build one per FlexiForm, check it with
 * isValidInput (the reason in GetisValidInputTitle), collect GetUpLoadValues (field id to value)
 * and keep or restore the typed value with SaveInputValue / SetSaveInputValue.
 */
public class AppsFlexiFormBaseView extends LinearLayout {
	public FlexiForm flexiForm;
	protected String errorMessage;
	protected String inputValue;

	public AppsFlexiFormBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public AppsFlexiFormBaseView(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
	}

	public boolean isValidInput() {
		return true;
	}

	public String GetisValidInputTitle() {
		return errorMessage;
	}

	public void SetisValidInputEmpty() {
		errorMessage = null;
	}

	public String SaveInputValue() {
		return null;
	}

	public void SetSaveInputValue(String value) {
	}

	public void SetInputValueEmpty() {
	}

	public Map<String, String> GetUpLoadValues() {
		return new HashMap<String, String>();
	}

	public void HideKeyboard() {
	}

	/** Adds the label row (label and, for a required field, a red "*") of a field built in code. */
	protected TextView addTitleRow(FlexiForm form) {
		LinearLayout row = new LinearLayout(getContext());
		TextView label = new TextView(getContext());
		label.setTextColor(Color.DKGRAY);
		label.setText(form.getInputLabel());
		row.addView(label);
		if ("1".equals(form.getInputRequired())) {
			TextView required = new TextView(getContext());
			required.setText("*");
			required.setTextColor(Color.RED);
			row.addView(required);
		}
		addView(row, 0);
		return label;
	}

	/** True when a required field ("1") is left empty; then errorMessage names the field. */
	protected boolean isRequiredEmpty(String value, String emptyText) {
		if (TextUtils.isEmpty(value == null ? null : value.trim()) && "1".equals(flexiForm.getInputRequired())) {
			errorMessage = flexiForm.getInputLabel() + emptyText;
			return true;
		}
		return false;
	}
}
