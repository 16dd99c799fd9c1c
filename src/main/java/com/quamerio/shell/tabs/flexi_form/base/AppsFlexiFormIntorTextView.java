/*
 * Shows a form's HTML description in a web view. Neither constructor builds the UI, so initView
 * must run before SetFlexiFormValue. That method stores the form and calls SetTitleCon, which
 * loads the description into the web view. isValidInput always returns true, since the view takes
 * no input.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.quamerio.base.vo.member.FlexiForm;
import com.quamerio.taianlvyou1218.R;

public class AppsFlexiFormIntorTextView extends AppsFlexiFormBaseView {
	private Context context;
	private View rootView;
	
	private WebView webView;

	public AppsFlexiFormIntorTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public AppsFlexiFormIntorTextView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void SetFlexiFormValue(FlexiForm flexiForm) {
		this.flexiForm = flexiForm;
		SetTitleCon(this.flexiForm.getFormDesc());

	}

	@Override
	public boolean isValidInput() {
		return true;
	}

	public void SetTitleCon(String title) {
		// The HTML comes from the stored form's description rather than from the argument, and is
		// loaded as UTF-8 text/html with an empty base URL.
		webView.loadDataWithBaseURL("", flexiForm.getFormDesc(), "text/html", "UTF-8", "");
	}

	public void initView(int viewStyle) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootView = inflater
				.inflate(
						R.layout.fragment_tabs_flexi_form_base_layout1_introtextview_view,
						null);
		webView = (WebView) rootView
				.findViewById(R.id.textview_apps);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		addView(rootView, params);
	}

	

}
