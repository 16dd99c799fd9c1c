/*
 * Holds the picture, address, phone and title views of one favourite shop row, plus its owning
 * adapter.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one favourites row.
 */
final class ShopCellHolder {

	final ShopAdapter adapter;
	ImageView imageView;
	TextView addressTextView;
	TextView phoneTextView;
	TextView titleTextView;

	ShopCellHolder(ShopAdapter adapter) {
		this.adapter = adapter;
	}
}
