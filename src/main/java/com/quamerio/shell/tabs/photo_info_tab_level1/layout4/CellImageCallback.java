package com.quamerio.shell.tabs.photo_info_tab_level1.layout4;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Told when a row's thumbnail has loaded; the loader has already set it into its view.
 */
final class CellImageCallback implements ImageLoadedListener {
	final PhotoInfoLayout4Adapter owner;

	CellImageCallback(PhotoInfoLayout4Adapter owner) {
		this.owner = owner;
	}

	@Override
	public void imageLoaded(Object bitmap, String imageUrl) {
	}
}
