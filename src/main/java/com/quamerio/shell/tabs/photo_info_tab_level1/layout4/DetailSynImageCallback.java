package com.quamerio.shell.tabs.photo_info_tab_level1.layout4;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Told when the article's picture has loaded; the loader has already set it into its view.
 */
final class DetailSynImageCallback implements ImageLoadedListener {
	final Photo_Info_Tab_Level1Layout4DetailFragment owner;

	DetailSynImageCallback(Photo_Info_Tab_Level1Layout4DetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
	}
}
