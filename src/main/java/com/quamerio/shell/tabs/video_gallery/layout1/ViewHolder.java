/*
 * Holds the views of one list row with two video slots, one set per slot with the suffixes 1 and
 * 2, plus the adapter that built the row.
 */
package com.quamerio.shell.tabs.video_gallery.layout1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row of two videos.
 */
final class ViewHolder
{
	final VideoGalleryAdapter adapter;
	ImageView image1, openIcon1, image2, openIcon2;
	TextView title1, title2;
	LinearLayout layout1, layout2;

	ViewHolder(VideoGalleryAdapter adapter)
	{
		this.adapter = adapter;
	}
}
