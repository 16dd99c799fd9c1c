package com.quamerio.base.lynx.order;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one order-list row, kept in the row's tag.
 */
final class ViewHolder {
	final OrderListAdapter adapter;
	TextView payStatusText;
	TextView orderNoText;
	TextView statusText;
	ImageView productImage;
	TextView productName;
	TextView productPrice;
	TextView productAmount;
	TextView totalPrice;
	TextView transportPrice;
	TextView colorText;
	TextView sizeText;

	ViewHolder(OrderListAdapter adapter) {
		this.adapter = adapter;
	}
}
