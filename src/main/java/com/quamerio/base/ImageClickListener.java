/*
 * Forwards a click on one page's picture to the adapter's matchClickListener, with the page
 * position fixed when this listener was made.
 */
package com.quamerio.base;

import android.view.View;

/**
 * Click on the picture of one page of AppsMatchShowViewPageAdapter.
 */
final class ImageClickListener implements View.OnClickListener {
	final AppsMatchShowViewPageAdapter adapter;
	final int position;

	ImageClickListener(AppsMatchShowViewPageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Read at click time; if unset, the click is dropped.
		if (adapter.matchClickListener != null) {
			adapter.matchClickListener.didMatchClick(v, position);
		}
	}
}
