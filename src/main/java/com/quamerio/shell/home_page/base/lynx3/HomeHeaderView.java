/*
 * Builds a fixed title row: the constructor makes one padded TextView with the products string in
 * dark grey text and adds it to this section, and no model data touches it afterwards.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.content.Context;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.taianlvyou1218.R;

/** The title above the layout16 home's product rows. */
public class HomeHeaderView extends LynxBaseViewLynx3 {

	public HomeHeaderView(Context context, AppsRootFragment fragment) {
		super(context);
		this.mFragment = fragment;
		TextView title = new TextView(context);
		// dip2px turns 8 dp into pixels for this screen's density, so the padding keeps the same
		// physical size on every device.
		int padding = DensityUtils.dip2px(context, 8);
		title.setPadding(padding, padding, padding, padding);
		title.setText(R.string.home_products);
		title.setTextColor(0xFF333333);
		addView(title);
	}
}
