/*
 * A row view for one reply record. Both constructors call initView, which inflates the layout,
 * finds the text and date views and adds the layout as the only child at full width and height.
 * SetContentTitle then fills the two views with the reply text and a date string built from a
 * long.
 */
package com.quamerio.shell.tabs.flexi_form.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.utilities.DateUtils;
import com.quamerio.taianlvyou1218.R;

public class AppsFlexiFormDetailTextViewSuggest extends AppsFlexiFormBaseView {
	private Context context;
	private View rootView;
	private TextView titleView;
	private TextView dateView;

	public AppsFlexiFormDetailTextViewSuggest(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public AppsFlexiFormDetailTextViewSuggest(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public void SetContentTitle(String content, long  martial) {
		titleView.setText(content);
		// The long is turned into the shown date text by DateUtils.getLongSecondFromString; the
		// shared detail fragment passes each reply's received date here.
		dateView.setText(DateUtils.getLongSecondFromString(martial));
	}

	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		rootView = inflater.inflate(
				R.layout.fragment_tabs_flexi_form_base_layout1_detail_textview_suggest_view,
				null);
		titleView = (TextView) rootView.findViewById(R.id.apps_flexiform_txtsuggest_name);
		dateView=(TextView) rootView.findViewById(R.id.apps_flexiform_txtsuggest_date);
		
		addView(rootView, params);
	}


}
