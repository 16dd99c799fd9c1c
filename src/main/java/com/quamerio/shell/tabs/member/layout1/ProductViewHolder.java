/*
 * Caches the views of one favourite product row: picture, cart area, unit, name, price and rating,
 * along with the adapter that owns the row.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.views.AppsRatingView;

/**
 * The views of one favourite product row.
 */
final class ProductViewHolder {

	final ProductCartAdapter adapter;
	ImageView imageView;
	RelativeLayout shoppingCarLayout;
	TextView unitView;
	TextView nameView;
	TextView priceView;
	AppsRatingView ratingView;

	ProductViewHolder(ProductCartAdapter adapter) {
		this.adapter = adapter;
	}
}
