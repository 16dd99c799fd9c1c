/*
 * Groups one cart row's widgets with the owning CarListAdapter for listeners such as
 * AddQuantityListener, which parses numberEdit, adds one and writes the result back.
 */
package com.quamerio.base.lynx.car;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one cart row, kept in the row's tag.
 */
final class CarItemViewHolder {
	final CarListAdapter adapter;
	TextView shopNameView;
	LinearLayout orderLineLayout;
	ImageView imageView;
	LinearLayout contentLayout;
	TextView nameView;
	TextView priceView;
	/**
	 * The quantity is held as text, and AddQuantityListener treats text it cannot parse as 0.
	 */
	EditText numberEdit;
	TextView totalPriceView;
	TextView countView;
	TextView colorView;
	TextView sizeView;
	TextView reduceView;
	TextView addView;
	LinearLayout rightLayout;
	ImageView deleteView;

	CarItemViewHolder(CarListAdapter adapter) {
		this.adapter = adapter;
	}
}
