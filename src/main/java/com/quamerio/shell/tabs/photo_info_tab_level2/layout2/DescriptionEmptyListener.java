package com.quamerio.shell.tabs.photo_info_tab_level2.layout2;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.BitmapLoadedListener;

/**
 * Told when the article's share picture has loaded; the loader keeps its local copy, where the share looks for it.
 */
final class DescriptionEmptyListener implements BitmapLoadedListener {
	final Photo_Info_Tab_Level2Layout2DetailFragment fragment;

	DescriptionEmptyListener(Photo_Info_Tab_Level2Layout2DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnBitmapLoaded(Bitmap bitmap, String path) {
	}
}
