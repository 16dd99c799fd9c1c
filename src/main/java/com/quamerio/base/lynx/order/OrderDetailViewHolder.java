package com.quamerio.base.lynx.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one product line of an order's detail, kept in the row's tag.
 */
final class OrderDetailViewHolder {
	final OrderDetailAdapter adapter;
	ImageView imageView;
	TextView titleView;
	TextView priceView;
	TextView numView;
	TextView colorView;
	TextView sizeView;
	TextView totalPriceView;
	TextView transportPriceView;

	OrderDetailViewHolder(OrderDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
