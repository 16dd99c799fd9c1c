package com.quamerio.base.lynx.car;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Keeps a loaded cart picture in the adapter's cache by its URL.
 */
final class ImageLoadCallback implements ImageLoadedListener {
	final CarListAdapter adapter;

	ImageLoadCallback(CarListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
		if (bitmap != null) {
			adapter.imageCache.put(imageUrl, (Bitmap) bitmap);
		}
	}
}
