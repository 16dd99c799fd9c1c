/*
 * Wraps a ProductClassGridView as this section's only child and forwards to it. A model set here
 * is stored both on this section and on the wrapped grid, and showUi draws only through the grid.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.content.Context;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.shell.home_page.base.lynx.view4.ProductClassGridView;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.HomeModel;

/** The layout16 home's section of the product class grid, drawn by the layout17 home's ProductClassGridView. */
public class ProductClassView extends LynxBaseViewLynx3 {
	private final ProductClassGridView section;

	public ProductClassView(Context context, AppsRootFragment fragment) {
		super(context);
		this.mFragment = fragment;
		section = new ProductClassGridView(context, fragment);
		addView(section);
	}

	@Override
	public void setmHomeModel(HomeModel homeModel) {
		super.setmHomeModel(homeModel);
		// The grid receives the model only through this call, so it has to run before showUi for
		// the class grid to have data to draw.
		section.setmHomeModel(homeModel);
	}

	@Override
	public void showUi() {
		section.showUi();
	}
}
