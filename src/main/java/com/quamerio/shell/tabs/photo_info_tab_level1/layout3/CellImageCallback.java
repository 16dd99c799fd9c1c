package com.quamerio.shell.tabs.photo_info_tab_level1.layout3;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Told when a row's thumbnail has loaded; the loader has already set it into its view.
 */
final class CellImageCallback implements ImageLoadedListener {
	final PhotoInfoLayout3Adapter owner;

	CellImageCallback(PhotoInfoLayout3Adapter owner) {
		this.owner = owner;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
	}
}
