/*
 * Click handler for the navigation bar's right button; it pushes a newly created
 * LynxProductListLayoutSortFragment onto the products fragment's navigationFragment, so each tap
 * opens a fresh page.
 */
package com.quamerio.shell.home_page.base.lynx.products;

import android.view.View;

import com.quamerio.base.lynx.product.LynxProductListLayoutSortFragment;

/**
 * The menu button of the navigation bar: opens the category browser.
 */
final class RightButtonClickListener implements View.OnClickListener {
	final Home_PageBaseLynxProductsListFragment fragment;

	RightButtonClickListener(Home_PageBaseLynxProductsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.navigationFragment.pushNext(new LynxProductListLayoutSortFragment(), true);
	}
}
