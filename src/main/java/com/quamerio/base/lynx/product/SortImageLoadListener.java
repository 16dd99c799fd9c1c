/*
 * Completion callback for ProductSortGridAdapter's image loads; it holds the adapter and ignores
 * each loaded bitmap and URL.
 */
package com.quamerio.base.lynx.product;

import com.quamerio.base.utilities.ImageLoadedListener;

final class SortImageLoadListener implements ImageLoadedListener {
	final ProductSortGridAdapter adapter;

	SortImageLoadListener(
			ProductSortGridAdapter adapter) {

		super();
		this.adapter = adapter;
	}

	@Override
	public final void imageLoaded(Object bitmap, String imageUrl) {
	}
}
