package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.view.View;

/**
 * Opens the photo in the left cell of a row.
 */
final class DetailFirstCellClickListener implements View.OnClickListener {
	final PhotoGalleryLevel2Layout1DetailAdapter adapter;
	final int position;

	DetailFirstCellClickListener(PhotoGalleryLevel2Layout1DetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.openPhoto(position, 0);
	}
}
