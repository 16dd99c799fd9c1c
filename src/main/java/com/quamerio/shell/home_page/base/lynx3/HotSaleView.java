/*
 * Wraps a HotSaleLayout1View as this section's only child and forwards to it. A model set here is
 * stored both on this section and on the wrapped view, and showUi draws only through the wrapped
 * view.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx.view4.HotSaleLayout1View;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.HomeModel;

/** The layout16 home's section of the hot-sale block, drawn by the layout17 home's HotSaleLayout1View. */
public class HotSaleView extends LynxBaseViewLynx3 {
	private final HotSaleLayout1View section;

	public HotSaleView(Context context, AppsRootFragment fragment) {
		super(context);
		this.mFragment = fragment;
		section = new HotSaleLayout1View(context, fragment);
		addView(section);
	}

	@Override
	public void setmHomeModel(HomeModel homeModel) {
		super.setmHomeModel(homeModel);
		// The wrapped view receives the model only through this call, so it has to run before
		// showUi for the hot-sale block to have data to draw.
		section.setmHomeModel(homeModel);
	}

	@Override
	public void showUi() {
		section.showUi();
	}
}
