package com.quamerio.shell.home_page.base.lynx.view2;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.shell.home_page.base.lynx.search.Home_PageLayoutBaseLynxSearchTextFragment;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;

/** The search bar at the head of the template 15 home; a tap opens the search page. */
public class LynxHeaderView extends LynxBaseView {

	public LynxHeaderView(Context context, AppsRootFragment fragment) {
		super(context);
		mFragment = fragment;
		int pad = DensityUtils.dip2px(context, 8);
		// The outer padding frames the grey bar, and the bar's own padding insets its hint text.
		setPadding(pad, pad, pad, pad);
		TextView bar = new TextView(context);
		bar.setText("搜索产品、商家、资讯");
		bar.setTextColor(Color.parseColor("#999999"));
		bar.setBackgroundColor(Color.parseColor("#EEEEEE"));
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setPadding(pad, pad, pad, pad);
		bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search fragment instance is created on every tap.
				mFragment.pushNext(new Home_PageLayoutBaseLynxSearchTextFragment(), true);
			}
		});
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 36)));
	}
}
