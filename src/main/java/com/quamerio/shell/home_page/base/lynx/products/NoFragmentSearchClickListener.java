/*
 * Handles a tap on the product list's search bar by opening the product search page.
 */
package com.quamerio.shell.home_page.base.lynx.products;

import android.view.View;

import com.quamerio.base.lynx.product.LynxProductListLayoutSearchFragment;

/**
 * The search bar: opens the product search page.
 */
final class NoFragmentSearchClickListener implements View.OnClickListener {
	final Home_PageBaseLynxProductsListNoFragment fragment;

	NoFragmentSearchClickListener(Home_PageBaseLynxProductsListNoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// Each tap builds a new search page and pushes it onto the fragment's navigation stack.
		fragment.navigationFragment.pushNext(new LynxProductListLayoutSearchFragment(), true);
	}
}
