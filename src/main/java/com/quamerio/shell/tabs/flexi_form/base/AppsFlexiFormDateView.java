/*
 * A date field of a flexi form. Tapping the text opens a DatePickerDialog, onDateSet writes the
 * chosen day into dateView, and that text is what the field validates, saves and sends. initView
 * must run before SetFlexiFormValue, so the label row ends up above the date text.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * A date field: a tap opens a date picker and the chosen day shows as yyyy-MM-dd.
 */
public class AppsFlexiFormDateView extends AppsFlexiFormBaseView implements View.OnClickListener,
		DatePickerDialog.OnDateSetListener {
	TextView dateView;

	public AppsFlexiFormDateView(Context context) {
		super(context);
	}

	public void initView(int layoutType) {
		dateView = new TextView(getContext());
		dateView.setTextColor(Color.BLACK);
		dateView.setBackgroundColor(Color.WHITE);
		dateView.setGravity(Gravity.CENTER_VERTICAL);
		// Keeps the empty row tall enough to be tapped.
		dateView.setMinHeight(80);
		dateView.setHint(R.string.flexi_form_choose);
		dateView.setOnClickListener(this);
		addView(dateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		addTitleRow(flexiForm);
	}

	@Override
	public void onClick(View v) {
		// The picker always starts on the current day, not on a date already shown.
		Calendar calendar = Calendar.getInstance();
		new DatePickerDialog(getContext(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// The picker's month is zero-based, so month 0 is written as "01". Year and day are
		// zero-padded to 4 and 2 digits.
		dateView.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
		// A new date clears the last required error.
		SetisValidInputEmpty();
	}

	@Override
	public boolean isValidInput() {
		// The hint is not part of getText, so a field still showing its hint counts as empty.
		return !isRequiredEmpty(dateView.getText().toString(), getResources().getString(R.string.empty));
	}

	@Override
	public String SaveInputValue() {
		String value = dateView.getText().toString();
		return TextUtils.isEmpty(value) ? null : value;
	}

	@Override
	public void SetSaveInputValue(String value) {
		if (!TextUtils.isEmpty(value)) {
			dateView.setText(value);
		}
	}

	@Override
	public void SetInputValueEmpty() {
		dateView.setText("");
		SetisValidInputEmpty();
	}

	@Override
	public Map<String, String> GetUpLoadValues() {
		Map<String, String> values = new HashMap<String, String>();
		// Nothing is sent until a date has been picked or restored.
		if (!TextUtils.isEmpty(dateView.getText().toString())) {
			values.put(flexiForm.getId(), dateView.getText().toString());
		}
		return values;
	}
}
