package com.quamerio.base.lynx.product;

/**
 * After the search was sent to the product list, the search page closes back to it.
 */
final class SearchRunnable implements Runnable {
	final LynxProductListLayoutSearchFragment fragment;

	SearchRunnable(LynxProductListLayoutSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.navigationFragment.pop();
	}
}
