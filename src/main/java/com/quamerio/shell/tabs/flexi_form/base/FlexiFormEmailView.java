/*
 * Builds the email input row of a dynamic form, then checks and collects its value. initView
 * inflates one of two layouts by style, puts a single-line EditText into the container, and finds
 * the title and required-mark views. SetFlexiFormValue must run after initView, because it fills
 * those views from the bound FlexiForm and reads the length limit. isValidInput checks the
 * required rule, then the email format, then the length, and sets errorMessage for the first check
 * that fails. GetUpLoadValues returns the trimmed text keyed by the form id.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

public final class FlexiFormEmailView extends AppsFlexiFormBaseView {

	/**
	 * The field is created in initView and every other method reads it, so none of them may run
	 * before initView.
	 */
	EditText inputEdit;
	private TextView requiredView;
	private TextView titleView;
	/**
	 * Holds the parsed limit string; it stays 0 when no limit is given or the parse fails, and 0
	 * turns the length check off.
	 */
	int limitLength;
	private Context context;
	private LinearLayout inputContainer;
	private View inputLayout;

	public FlexiFormEmailView(Context c) {
		super(c);
		context = c;
	}

	@Override
	public final Map<String, String> GetUpLoadValues() {
		Map<String, String> upLoadValues = new HashMap<String, String>();
		String value = inputEdit.getText().toString();
		if(!TextUtils.isEmpty(value)){
			value = value.trim();
		}
		if (!TextUtils.isEmpty(value)) {
			upLoadValues.put(flexiForm.getId(), value);
		}
		return upLoadValues;
	}

	@Override
	public final void HideKeyboard() {
		CommonUtils2.hideKeyboard(context, inputEdit.getWindowToken());
	}

	/**
	 * Attaches two text watchers; SetFlexiFormValue calls this only after the limit has parsed.
	 */
	public final void LimiteWord() {
		inputEdit.addTextChangedListener(new ProductClickListener(this));
		inputEdit.addTextChangedListener(new NameEmptyListener(this));
	}

	@Override
	public final String SaveInputValue() {
		// Returns the raw text without trimming, or null when it is empty, so SetSaveInputValue
		// can restore it later.
		String value = inputEdit.getText().toString();
		if (TextUtils.isEmpty(value)) {
			return null;
		} else {
			return value;
		}
	}

	@Override
	public final void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		SetTitleCon(this.flexiForm.getInputLabel());

		// The required mark shows only when the flag is exactly "1"; null, empty or any other
		// value hides it.
		if (!TextUtils.isEmpty(this.flexiForm.getInputRequired())
				&& this.flexiForm.getInputRequired().equals("1")) {
			requiredView.setVisibility(VISIBLE);
		} else {
			requiredView.setVisibility(GONE);
		}

		if (TextUtils.isEmpty(this.flexiForm.getInputLimitLen())) {
			return;
		} else {
			// A limit such as "abc" throws here, gets logged, and leaves limitLength at its
			// earlier value with no watchers added.
			try {
				limitLength = Integer.valueOf(this.flexiForm.getInputLimitLen());
				LimiteWord();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void SetInputValueEmpty() {
		inputEdit.setText("");
		SetisValidInputEmpty();
	}

	@Override
	public final void SetSaveInputValue(String valueString) {
		// A null or empty value is skipped, so the field keeps whatever text it already has.
		if (!TextUtils.isEmpty(valueString))
			inputEdit.setText(valueString);
	}

	public final void SetTitleCon(String titleString) {
		// Reads the label from the bound form, not from the argument, so flexiForm must be set
		// before this runs.
		titleView.setText(flexiForm.getInputLabel());
	}

	public final void SetTitleContent(String string) {
		inputEdit.setText(flexiForm.getInputLabel());
	}

	public final void initView(int flexi_style) {
		// The limit parses here only if a form is already bound; otherwise the exception is
		// swallowed and SetFlexiFormValue parses it later.
		try {
			limitLength = Integer.valueOf(flexiForm.getInputLimitLen());
		} catch (Exception e) {
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Style 1 picks the first layout; any other value picks the second.
		if (flexi_style == 1) {
			inputLayout = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout1_email_view,
					null);
		} else {
			inputLayout = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout2_email_view,
					null);
		}

		inputContainer = (LinearLayout) inputLayout
				.findViewById(R.id.flexiform_linear);
		// Clears the container so that the new EditText is its only child.
		inputContainer.removeAllViews();
		inputEdit = new EditText(context);
		inputEdit.setTextColor(Color.BLACK);
		inputEdit.setTextSize(14);
		inputEdit.setBackgroundDrawable(null);
		inputEdit.setSingleLine();
		inputEdit.setPadding(10, 0, 10, 0);
		inputEdit.setGravity(Gravity.LEFT);
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		inputEdit.setText("");
		requiredView = (TextView) inputLayout
				.findViewById(R.id.flexi_form_intr_email_inputRequired);
		titleView = (TextView) inputLayout
				.findViewById(R.id.flexi_form_intr_email_txt);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The same MATCH_PARENT params size the field inside its container and the inflated row
		// inside this view.
		inputContainer.addView(inputEdit, layoutParams);
		addView(inputLayout, layoutParams);
	}

	@Override
	public final boolean isValidInput() {
		CommonUtils2.hideKeyboard(context, inputEdit.getWindowToken());

		String spaceStr = inputEdit.getText().toString();

		// spaceStr is the trimmed copy used for the format check; the emptiness and length checks
		// measure the raw text.
		if (!TextUtils.isEmpty(spaceStr)) {
			spaceStr = spaceStr.trim();
		}

		// Empty text with a non-null required flag other than "1" falls through to matchEmail, which
		// lets it pass. getInputRequired() must not be null when the text is empty.
		if (TextUtils.isEmpty(inputEdit.getText().toString())
				&& flexiForm.getInputRequired().equals("1")) {
			errorMessage = context.getResources().getString(R.string.email);
			return false;
		} else if (!CommonUtils2.matchEmail(spaceStr)) {
			// Reached when the text is non-empty, or empty but not required, and matchEmail
			// rejects the trimmed value.
			errorMessage = context.getResources()
					.getString(R.string.email_format);
			return false;
		} else if (limitLength > 0
				&& CommonUtils2.getWordCount(inputEdit.getText().toString()) > limitLength) {
			// With a limit of 20 and a getWordCount above 20, the message joins the title,
			// not_exceed, 40 and ge_zifu, because the number shown is limitLength * 2.
			errorMessage = titleView.getText().toString()
					+ context.getResources().getString(R.string.not_exceed)
					+ limitLength * 2
					+ context.getResources().getString(R.string.ge_zifu);
			return false;
		} else {
			return true;
		}
	}
}
