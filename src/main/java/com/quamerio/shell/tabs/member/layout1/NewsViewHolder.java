/*
 * Keeps the title, description and picture views of one news row next to the adapter passed in.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one favourites row.
 */
final class NewsViewHolder {

	final NewsListAdapter adapter;
	TextView titleView;
	TextView descView;
	ImageView imageView;

	NewsViewHolder(NewsListAdapter adapter) {
		this.adapter = adapter;
	}
}
