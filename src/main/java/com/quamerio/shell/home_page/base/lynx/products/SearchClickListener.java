/*
 * Click handler that pushes a newly created LynxProductListLayoutSearchFragment onto the products
 * fragment's navigationFragment, so every tap opens a new search page.
 */
package com.quamerio.shell.home_page.base.lynx.products;

import android.view.View;

import com.quamerio.base.lynx.product.LynxProductListLayoutSearchFragment;

/**
 * The search bar: opens the product search page.
 */
final class SearchClickListener implements View.OnClickListener {
	final Home_PageBaseLynxProductsListFragment fragment;

	SearchClickListener(Home_PageBaseLynxProductsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.navigationFragment.pushNext(new LynxProductListLayoutSearchFragment(), true);
	}
}
