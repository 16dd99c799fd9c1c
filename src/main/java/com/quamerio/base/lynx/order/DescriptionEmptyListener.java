package com.quamerio.base.lynx.order;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Keeps a loaded product picture of the order list in the adapter's cache by its URL.
 */
final class DescriptionEmptyListener implements ImageLoadedListener {
	final OrderListAdapter adapter;

	DescriptionEmptyListener(OrderListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
		if (bitmap != null) {
			adapter.imageCache.put(imageUrl, (Bitmap) bitmap);
		}
	}
}
