/*
 * Holds the first and second cells' image, title and container views for one detail row, together
 * with the adapter.
 */
package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.views.AppsImageView;

/**
 * The views of one row of two cells.
 */
final class DetailCellViewHolder {
	final PhotoGalleryLevel2Layout1DetailAdapter adapter;
	AppsImageView firstImage, secondImage;
	TextView firstTitle, secondTitle;
	RelativeLayout firstLayout, secondLayout;

	DetailCellViewHolder(PhotoGalleryLevel2Layout1DetailAdapter adapter) {
		this.adapter = adapter;
	}
}
