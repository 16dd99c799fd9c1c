/*
 * Holds the six views of a cart item row, looked up once from the inflated item layout and stored
 * as the row view's tag, so SubmitOrderAdapter can fill in title, price, count, image, colour and
 * size without repeated lookups.
 */
package com.quamerio.base.lynx.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

final class ItemViewHolder {
	final SubmitOrderAdapter adapter;
	public ImageView imageView;
	public TextView titleText;
	public TextView priceText;
	public TextView countText;
	public TextView colorText;
	public TextView sizeText;
	/**
	 * The adapter reference is kept but not read here, and each view field is null if the layout
	 * has no view with that id.
	 */
	public ItemViewHolder(SubmitOrderAdapter adapter,View convertView) {
		this.adapter = adapter;
		titleText = (TextView) convertView.findViewById(R.id.macrocar_layout1_cart_show_text);
		priceText = (TextView) convertView.findViewById(R.id.macro_layout1_cart_show_price);
		countText = (TextView) convertView.findViewById(R.id.macro_layout1_cartl_category_tvcount);
		imageView = (ImageView) convertView.findViewById(R.id.micror_layout1_cart_image_view);
		colorText = (TextView) convertView.findViewById(R.id.macrocar_layout1_cart_show_color);
		sizeText = (TextView) convertView.findViewById(R.id.macrocar_layout1_cart_show_size);
	}
}
