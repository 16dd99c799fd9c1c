/*
 * A checkbox field of a flexi form. SetFlexiFormValue adds the label row, then AddCheckBoxViews
 * must be called to create one box per option, because it reads flexiForm. The ticked options are
 * joined by commas in box order for validation, saving and upload.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A checkbox field: one box per option of inputValue ("a_b_c", as the radio field splits it);
 * the ticked options are sent comma-joined.
 */
public class AppsFlexiFormCheckBoxView extends AppsFlexiFormBaseView {
	final List<CheckBox> boxes = new ArrayList<CheckBox>();

	public AppsFlexiFormCheckBoxView(Context context) {
		super(context);
	}

	/**
	 * Builds nothing: the boxes come from AddCheckBoxViews.
	 */
	public void initView(int layoutType) {
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		addTitleRow(flexiForm);
	}

	public void AddCheckBoxViews() {
		if (TextUtils.isEmpty(flexiForm.getInputValue())) {
			return;
		}
		// "red_green_blue" gives three boxes. Each call appends boxes to the list and the view
		// again, so calling twice shows every option twice.
		for (String option : flexiForm.getInputValue().split("_")) {
			CheckBox box = new CheckBox(getContext());
			box.setText(option);
			boxes.add(box);
			addView(box);
		}
	}

	/**
	 * With red and blue ticked, this gives "red,blue". It gives "" when none is ticked.
	 */
	String checkedValues() {
		StringBuilder sb = new StringBuilder();
		for (CheckBox box : boxes) {
			if (box.isChecked()) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(box.getText());
			}
		}
		return sb.toString();
	}

	@Override
	public boolean isValidInput() {
		// A required field fails when no box is ticked.
		return !isRequiredEmpty(checkedValues(), getResources().getString(R.string.empty));
	}

	@Override
	public String SaveInputValue() {
		String value = checkedValues();
		return TextUtils.isEmpty(value) ? null : value;
	}

	@Override
	public void SetSaveInputValue(String value) {
		if (!TextUtils.isEmpty(value)) {
			// Ticks exactly the boxes whose text appears among the comma-separated saved values
			// and unticks the rest.
			List<String> checked = Arrays.asList(value.split(","));
			for (CheckBox box : boxes) {
				box.setChecked(checked.contains(box.getText().toString()));
			}
		}
	}

	@Override
	public void SetInputValueEmpty() {
		for (CheckBox box : boxes) {
			box.setChecked(false);
		}
		SetisValidInputEmpty();
	}

	@Override
	public Map<String, String> GetUpLoadValues() {
		Map<String, String> values = new HashMap<String, String>();
		String value = checkedValues();
		if (!TextUtils.isEmpty(value)) {
			values.put(flexiForm.getId(), value);
		}
		return values;
	}
}
