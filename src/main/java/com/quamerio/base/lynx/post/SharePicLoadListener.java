package com.quamerio.base.lynx.post;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.BitmapLoadedListener;

/**
 * Told when the post's share picture is loaded. The loader has already kept it in the
 * cachedImages folder, where getSharePic and the share text look for it; nothing more to do.
 */
final class SharePicLoadListener implements BitmapLoadedListener {
	final LynxPhoto_Info_Post_TabLayout1DetailFragment fragment;

	SharePicLoadListener(LynxPhoto_Info_Post_TabLayout1DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnBitmapLoaded(Bitmap bitmap, String path) {
	}
}
