/*
 * A row view that shows one label and value pair. Both constructors call initView, which inflates
 * the layout, picks out its two text views and adds the layout as this view's only child at full
 * width and height. SetContentTitle then writes the label with a trailing colon and puts the value
 * beside it.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

public class AppsFlexiFormDetailTextViewName extends AppsFlexiFormBaseView {
	private Context context;
	private View rootView;
	private TextView titleView;
	private TextView contentView;

	public AppsFlexiFormDetailTextViewName(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public AppsFlexiFormDetailTextViewName(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void SetContentTitle(String title, String martial) {
		// The label gets two spaces and a colon appended, so "Color" is shown as "Color  :".
		titleView.setText(title + "  :");
		contentView.setText(martial);
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rootView = inflater.inflate(
				R.layout.fragment_tabs_flexi_form_base_detail_textview_name_view,
				null);
		titleView = (TextView) rootView.findViewById(R.id.apps_flexiform_txtname);
		contentView = (TextView) rootView.findViewById(R.id.apps_flexiform_txtname_con);

		addView(rootView, params);
	}
}
