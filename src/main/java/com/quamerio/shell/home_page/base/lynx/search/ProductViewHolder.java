/*
 * Holder for the views of one product search row, together with the adapter that made it; its
 * fields are package-visible so LynxSearchProductListAdapter can set and read them.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.views.AppsRatingView;

/** The views of one product search result row. */
final class ProductViewHolder {
	final LynxSearchProductListAdapter adapter;
	ImageView imageView;
	RelativeLayout shoppingCarLayout;
	AppsRatingView ratingView;
	TextView nameText;
	TextView priceText;
	TextView unitText;

	ProductViewHolder(LynxSearchProductListAdapter adapter) {
		this.adapter = adapter;
	}
}
