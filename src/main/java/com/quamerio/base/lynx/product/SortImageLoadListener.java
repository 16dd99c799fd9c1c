package com.quamerio.base.lynx.product;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Ignores load completion; it only holds the adapter.
 */
final class SortImageLoadListener implements ImageLoadedListener {
	final ProductSortGridAdapter adapter;

	SortImageLoadListener(
			ProductSortGridAdapter porductsortgridadapter) {

		super();
		adapter = porductsortgridadapter;
	}

	@Override
	public final void imageLoaded(Object obj, String pathString) {
	}
}
