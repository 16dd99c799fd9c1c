package com.quamerio.base.lynx.product;

import android.widget.Toast;

import com.quamerio.taianlvyou1218.R;

/**
 * An empty search is refused: the list ignores it and the page stays, asking for a keyword.
 */
final class SearchEmptyRunnable implements Runnable {
	final LynxProductListLayoutSearchFragment fragment;

	SearchEmptyRunnable(LynxProductListLayoutSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		Toast.makeText(fragment.getActivity(), R.string.product_search_empty, Toast.LENGTH_SHORT).show();
	}
}
