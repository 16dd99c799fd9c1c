package com.quamerio.base.lynx.post;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.BitmapLoadedListener;

/**
 * Told when the post's picture is loaded. The loader has already kept it in the
 * cachedImages folder, where getSharePic and the share text look for it; nothing more to do.
 */
final class PictureLoadListener implements BitmapLoadedListener {
	final LynxPhoto_Info_Post_TabLayout1DetailFragment fragment;

	PictureLoadListener(LynxPhoto_Info_Post_TabLayout1DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnBitmapLoaded(Bitmap bitmap, String path) {
	}
}
