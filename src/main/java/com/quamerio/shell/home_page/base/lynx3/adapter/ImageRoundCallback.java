/*
 * Receives image-load results for a class cell and sets the bitmap on the ImageView only when
 * loading succeeded with a non-null bitmap. On failure the view keeps whatever it showed before.
 */
package com.quamerio.shell.home_page.base.lynx3.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.quamerio.base.utilities.ImageLoadListener;

/** Puts a class picture, cut round, into its cell once loaded. */
final class ImageRoundCallback extends ImageLoadListener {
	private final ProductClassAdapter adapter;

	ImageRoundCallback(ProductClassAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageFinished(String url, ImageView imageView, Bitmap bitmap, boolean isSuccess) {
		if (isSuccess && bitmap != null) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
