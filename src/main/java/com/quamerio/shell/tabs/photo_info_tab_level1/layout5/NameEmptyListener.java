package com.quamerio.shell.tabs.photo_info_tab_level1.layout5;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Told when a row's thumbnail has loaded; the loader has already set it into its view.
 */
final class NameEmptyListener implements ImageLoadedListener {
	final Photo_Info_Tab_Level1Layout5Adapter owner;

	NameEmptyListener(Photo_Info_Tab_Level1Layout5Adapter owner) {
		this.owner = owner;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
	}
}
