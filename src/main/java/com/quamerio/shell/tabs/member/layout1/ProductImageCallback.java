package com.quamerio.shell.tabs.member.layout1;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Keeps each loaded product picture in the adapter's cache, so rows bound again take it from
 * there.
 */
final class ProductImageCallback implements ImageLoadedListener {

	final ProductCartAdapter adapter;

	ProductImageCallback(ProductCartAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
		if (bitmap != null) {
			adapter.bitmapCache.put(imageUrl, (Bitmap) bitmap);
		}
	}
}
