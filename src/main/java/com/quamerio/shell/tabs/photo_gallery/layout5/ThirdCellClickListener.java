package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.view.View;

/**
 * Opens photo 3 of the tapped row in the zoom page.
 */
final class ThirdCellClickListener implements View.OnClickListener {
	final PhotoGalleryLayout5Adapter adapter;

	ThirdCellClickListener(PhotoGalleryLayout5Adapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		FirstCellClickListener.open(adapter, v, 2);
	}
}
