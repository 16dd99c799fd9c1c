package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.view.View;

/**
 * Opens the category in the right cell of a row.
 */
final class SecondCellClickListener implements View.OnClickListener {
	final PhotoGalleryLevel2Layout1Adapter adapter;
	final int position;

	SecondCellClickListener(PhotoGalleryLevel2Layout1Adapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.openCategory(position, 1);
	}
}
