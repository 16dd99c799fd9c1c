package com.quamerio.shell.tabs.photo_info_tab_level1.layout1;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.BitmapLoadedListener;

/**
 * Told when the cached article's share picture has loaded; the loader keeps its local copy, where the share looks for it.
 */
final class DescriptionEmptyListener implements BitmapLoadedListener {
	final Photo_Info_Tab_Level1Layout1DetailFragment fragment;

	DescriptionEmptyListener(Photo_Info_Tab_Level1Layout1DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnBitmapLoaded(Bitmap bitmap, String path) {
	}
}
