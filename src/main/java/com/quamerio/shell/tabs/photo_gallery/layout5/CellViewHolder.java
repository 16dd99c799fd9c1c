package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.widget.LinearLayout;

import com.quamerio.base.views.AppsImageView;

/**
 * The views of one row of three photos.
 */
final class CellViewHolder {
	final PhotoGalleryLayout5Adapter adapter;
	AppsImageView image1, image2, image3;
	LinearLayout layout1, layout2, layout3;

	CellViewHolder(PhotoGalleryLayout5Adapter adapter) {
		this.adapter = adapter;
	}
}
