/*
 * Builds the multi-line text-area row of a dynamic form, then validates and collects its text.
 * initView inflates one of two layouts by style and puts an EditText inside. SetFlexiFormValue
 * then binds a FlexiForm, sets the title, toggles the required mark and parses the limit into
 * limitLength. isValidInput rejects empty required text, then text longer than limitLength
 * characters, and sets errorMessage for the failure. GetUpLoadValues returns the text untrimmed,
 * keyed by the form id.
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

public final class FlexiFormTextAreaView extends AppsFlexiFormBaseView {

	EditText inputEdit;
	private TextView requiredView;
	private TextView titleView;
	/**
	 * Stays 0 until SetFlexiFormValue parses a limit; 0 turns the length check off.
	 */
	private int limitLength;
	private Context context;
	private LinearLayout inputContainer;
	private View inputLayout;

	public FlexiFormTextAreaView(Context c) {
		super(c);
		context = c;
	}

	@Override
	public final Map<String, String> GetUpLoadValues() {
		Map<String, String> upLoadValues = new HashMap<String, String>();
		// The text is not trimmed, so input made only of spaces is still uploaded.
		String value = inputEdit.getText().toString();
		if (!TextUtils.isEmpty(value)) {
			upLoadValues.put(flexiForm.getId(), value);
		}
		return upLoadValues;
	}

	@Override
	public final void HideKeyboard() {
		CommonUtils2.hideKeyboard(context, inputEdit.getWindowToken());
	}

	public final void LimiteWord() {
		// Adds one text watcher that is handed this view.
		inputEdit.addTextChangedListener(new ExitDialogListener(this));
	}

	@Override
	public final String SaveInputValue() {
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

		if (!TextUtils.isEmpty(this.flexiForm.getInputRequired())
				&& this.flexiForm.getInputRequired().equals("1")) {
			requiredView.setVisibility(VISIBLE);
		} else {
			requiredView.setVisibility(GONE);
		}

		if (TextUtils.isEmpty(this.flexiForm.getInputLimitLen())) {
			return;
		} else {
			try {
				// If the parse fails, the exception is logged and the earlier limit is kept.
				this.limitLength = Integer.valueOf(this.flexiForm.getInputLimitLen());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void SetInputValueEmpty() {
		inputEdit.setText("");
	}

	/**
	 * 修改表单-输入框非编辑状况下的框文本的显示
	 * */
	@Override
	public final void SetSaveInputValue(String valueString) {
		if (!TextUtils.isEmpty(valueString))
			inputEdit.setText(valueString);
	}

	/**
	 * 修改表单-输入框非编辑状况下的标题的显示
	 * */
	public final void SetTitleCon(String titleString) {
		titleView.setText(flexiForm.getInputLabel());
	}

	public final void SetTitleContent(String string) {
		inputEdit.setText(flexiForm.getInputLabel());
	}

	/**
	 * Unlike the email row, this does not parse the limit; it must run before SetFlexiFormValue,
	 * which uses requiredView and titleView.
	 */
	public final void initView(int flexi_style) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (flexi_style == 1) {
			inputLayout = inflater
					.inflate(
							R.layout.fragment_tabs_flexi_form_base_layout1_textarea_view,
							null);
		} else {
			inputLayout = inflater
					.inflate(
							R.layout.fragment_tabs_flexi_form_base_layout2_textarea_view,
							null);
		}
		requiredView = (TextView) inputLayout
				.findViewById(R.id.apps_flexi_form_texttarea_inputRequired);
		inputContainer = (LinearLayout) inputLayout
				.findViewById(R.id.flexi_form_intr_textarea_linear);
		inputContainer.removeAllViews();
		// There is no setSingleLine, so the text wraps onto several lines, and the WRAP_CONTENT
		// height lets the field grow as text is added.
		inputEdit = new EditText(context);
		inputEdit.setTextColor(Color.BLACK);
		inputEdit.setTextSize(14);
		inputEdit.setBackgroundDrawable(null);
		inputEdit.setPadding(10, 5, 10, 5);
		inputEdit.setGravity(Gravity.LEFT);
		inputEdit.setGravity(Gravity.TOP);
		inputEdit.setText("");
		titleView = (TextView) inputLayout
				.findViewById(R.id.apps_flexi_form_texttarea_view);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		inputContainer.addView(inputEdit, layoutParams);
		addView(inputLayout, layoutParams);
	}

	@Override
	public final boolean isValidInput() {
		CommonUtils2.hideKeyboard(context, inputEdit.getWindowToken());
		// When the text is empty, getInputRequired() must not be null, because equals is called on
		// it.
		if (TextUtils.isEmpty(inputEdit.getText().toString())
				&& flexiForm.getInputRequired().equals("1")) {
			errorMessage = context.getResources().getString(R.string.empty);
			return false;
		} else if (limitLength > 0 && inputEdit.getText().toString().length() > limitLength) {
			errorMessage = titleView.getText().toString()
					+ context.getResources().getString(R.string.not_exceed)
					+ limitLength
					+ context.getResources().getString(R.string.ge_zifu);
			return false;
		} else {
			return true;
		}
	}
}
