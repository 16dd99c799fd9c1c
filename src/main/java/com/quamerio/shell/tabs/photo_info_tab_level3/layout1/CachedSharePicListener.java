package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.BitmapLoadedListener;

/**
 * Told when the cached article's share picture has loaded; the loader keeps its local copy, where the share looks for it.
 */
final class CachedSharePicListener implements BitmapLoadedListener {
	final Photo_Info_Tab_Level3Layout1DetailBaseFragment fragment;

	CachedSharePicListener(Photo_Info_Tab_Level3Layout1DetailBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnBitmapLoaded(Bitmap bitmap, String path) {
	}
}
