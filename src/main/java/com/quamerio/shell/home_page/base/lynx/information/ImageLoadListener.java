package com.quamerio.shell.home_page.base.lynx.information;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Load reply of a list cell picture. ImageLoader3 has already set the picture on the cell (for
 * its own row only), so nothing is left to do here.
 */
class ImageLoadListener implements ImageLoadedListener {
	final Home_PageLayaoutBaseLynxInfiormationListAdapter adapter;

	ImageLoadListener(Home_PageLayaoutBaseLynxInfiormationListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
	}
}
