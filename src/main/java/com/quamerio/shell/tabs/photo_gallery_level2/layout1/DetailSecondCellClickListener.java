package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.view.View;

/**
 * Opens the photo in the right cell of a row.
 */
final class DetailSecondCellClickListener implements View.OnClickListener {
	final PhotoGalleryLevel2Layout1DetailAdapter adapter;
	final int position;

	DetailSecondCellClickListener(PhotoGalleryLevel2Layout1DetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.openPhoto(position, 1);
	}
}
