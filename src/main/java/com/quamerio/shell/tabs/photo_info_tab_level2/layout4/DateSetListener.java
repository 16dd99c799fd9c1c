package com.quamerio.shell.tabs.photo_info_tab_level2.layout4;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Told when the article's picture has loaded; the loader has already set it into its view.
 */
final class DateSetListener implements ImageLoadedListener {
	final Photo_Info_Tab_Level2Layout4DetailFragment owner;

	DateSetListener(Photo_Info_Tab_Level2Layout4DetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
	}
}
