/*
 * Caches the image, name and price views of a cell, together with the adapter it belongs to.
 */
package com.quamerio.shell.home_page.base.lynx;

import android.widget.TextView;

import com.quamerio.base.views.AppsImageView;

/** The views of one ProductGridAdapter cell. */
final class ViewHolder {
	final ProductGridAdapter adapter;
	AppsImageView imageView;
	TextView nameView;
	TextView priceView;

	ViewHolder(ProductGridAdapter adapter) {
		this.adapter = adapter;
	}
}
