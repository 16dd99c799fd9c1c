/*
 * A flexi form row that only opens a description. initView builds the label and makes the whole
 * row clickable, and SetFlexiFormValue needs initView to have run first. A tap pushes the intro
 * detail fragment with the field's description and label. Validation, saving and upload use the
 * base class behaviour: always valid, nothing sent.
 */
package com.quamerio.shell.tabs.flexi_form.base.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormBaseView;
import com.quamerio.shell.tabs.flexi_form.base.Flexi_Form_BaseIntroButtonDetailFragment;

/**
 * An "intro_button" row above the form: its label; a tap opens the field's HTML description
 * (formDesc) in Flexi_Form_BaseIntroButtonDetailFragment. It takes no input.
 */
public class AppsFlexiFormIntroButtonView extends AppsFlexiFormBaseView implements View.OnClickListener {
	private TextView labelView;

	public AppsFlexiFormIntroButtonView(Context context) {
		super(context);
	}

	public void initView(int layoutType) {
		labelView = new TextView(getContext());
		labelView.setTextColor(Color.BLACK);
		labelView.setTextSize(16);
		labelView.setGravity(Gravity.CENTER_VERTICAL);
		labelView.setPadding(20, 24, 20, 24);
		addView(labelView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// The whole row responds to taps, not just the label text.
		setOnClickListener(this);
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		labelView.setText(flexiForm.getInputLabel());
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		// Under the key "mFlexiForm" goes the description string from getFormDesc, not the
		// FlexiForm object.
		bundle.putString("mFlexiForm", flexiForm.getFormDesc());
		bundle.putString("title", flexiForm.getInputLabel());
		Flexi_Form_BaseIntroButtonDetailFragment detail = new Flexi_Form_BaseIntroButtonDetailFragment();
		detail.setArguments(bundle);
		((AppsFragmentActivity) getContext()).GetCurrentFragment().pushNext(detail, true);
	}
}
