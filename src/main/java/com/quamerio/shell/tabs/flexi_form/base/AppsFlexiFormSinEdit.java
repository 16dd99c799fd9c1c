/*
 * A single-line text field for one form entry, with a label and a required marker. The
 * constructors build nothing: initView(viewStyle) inflates one of two layouts and creates the
 * EditText. Only after that can SetFlexiFormValue set the label, the marker and the length limit
 * from the form. The entered text is read through SaveInputValue and GetUpLoadValues and checked
 * by isValidInput against the required flag and limitLength. SetInputValueEmpty clears it and
 * SetSaveInputValue restores it.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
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

public class AppsFlexiFormSinEdit extends AppsFlexiFormBaseView {
	private Context context;
	private View rootView;
	private LinearLayout editContainer;
	private TextView labelView;
	private TextView nameView;
	private TextView requiredView;
	EditText inputEdit;

	/**
	 * The maximum word count, parsed from the form's limit text; zero or less means the limit is
	 * not checked.
	 */
	private int limitLength;

	public AppsFlexiFormSinEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AppsFlexiFormSinEdit(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public Map<String, String> GetUpLoadValues() {
		Map<String, String> values = new HashMap<String, String>();
		// Empty text adds nothing, so the map stays empty rather than holding the form id with an
		// empty value.
		if (!TextUtils.isEmpty(inputEdit.getText().toString()))
			values.put(flexiForm.getId(), inputEdit.getText().toString());
		return values;
	}

	public void LimiteWord() {
		inputEdit.addTextChangedListener(new EmailLengthListener(this));
	}

	@Override
	public String SaveInputValue() {
		String value = inputEdit.getText().toString();
		// Empty text is returned as null, not as an empty string.
		return TextUtils.isEmpty(value) ? null : value;
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		SetTitleCon(this.flexiForm.getInputLabel());
		// The marker shows only when the required flag is exactly "1"; an empty or any other value
		// hides it.
		if (!TextUtils.isEmpty(this.flexiForm.getInputRequired())&&this.flexiForm.getInputRequired().equals("1")) {
			requiredView.setVisibility(VISIBLE);
		} else {
			requiredView.setVisibility(GONE);
		}
		if (!TextUtils.isEmpty(this.flexiForm.getInputLimitLen())) {
			try {
				// A non-numeric limit throws, the stack trace is printed, and limitLength keeps
				// its earlier value.
				limitLength = Integer.valueOf(this.flexiForm.getInputLimitLen());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void SetInputValueEmpty() {
		inputEdit.setText("");
		SetisValidInputEmpty();

	}

	@Override
	public void SetSaveInputValue(String value) {
		// A null or empty value leaves the current text in place.
		if (!TextUtils.isEmpty(value)) {
			inputEdit.setText(value);
		}

	}

	public void SetTitleCon(String title) {
		labelView.setText(flexiForm.getInputLabel());
		nameView.setText(flexiForm.getInputLabel());

	}

	public void initView(int viewStyle) {
		try {
			// If flexiForm is not set yet or its limit text is not a number, the exception is
			// ignored and limitLength keeps its value until SetFlexiFormValue parses it.
			limitLength = Integer.valueOf(flexiForm.getInputLimitLen());
		} catch (Exception e) {
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Style 1 selects the first layout; any other value selects the second.
		if (viewStyle == 1) {
			rootView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout1_edit_view,
					null);
		} else {
			rootView = inflater.inflate(
					R.layout.fragment_tabs_flexi_form_base_layout2_edit_view,
					null);
		}
		labelView = (TextView) rootView
				.findViewById(R.id.apps_flexiform_textview_view);
		nameView = (TextView) rootView.findViewById(R.id.name);

		editContainer = (LinearLayout) rootView
				.findViewById(R.id.flexiform_linear);
		// The container is emptied so that the EditText created below is its only child.
		editContainer.removeAllViews();
		inputEdit = new EditText(context);
		inputEdit.setTextColor(Color.BLACK);
		inputEdit.setTextSize(14);
		inputEdit.setBackgroundDrawable(null);
		inputEdit.setSingleLine();
		inputEdit.setPadding(10, 0, 10, 0);
		inputEdit.setGravity(Gravity.LEFT);
		inputEdit.setGravity(Gravity.CENTER_VERTICAL);
		inputEdit.setText("");
		requiredView=(TextView) rootView.findViewById(R.id.apps_flexiform_textview_inputRequired);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		editContainer.addView(inputEdit, params);

		addView(rootView, params);
	}

	@Override
	public boolean isValidInput() {
		boolean bValide = false;
		CommonUtils2.hideKeyboard(context, inputEdit.getWindowToken());
		// A required field whose trimmed text is empty fails first; otherwise the word count is
		// checked, and only when the limit is positive.
		if (TextUtils.isEmpty(inputEdit.getText().toString().trim()) && flexiForm.getInputRequired().equals("1")) {
			errorMessage = labelView.getText().toString()
					+ context.getResources().getString(R.string.empty);
		} else if (limitLength > 0 && CommonUtils2.getWordCount(inputEdit.getText().toString()) > limitLength) {

			// The message states twice the limit. For example, a limit of 10 with a word count of
			// 11 fails, and the message names 20.
			errorMessage = labelView.getText().toString() + context.getResources().getString(R.string.not_exceed)+ limitLength*2 + context.getResources().getString(R.string.ge_zifu);
			
		}else{
			errorMessage = null;
			bValide = true;
		}
		return bValide;
	}

	
}
