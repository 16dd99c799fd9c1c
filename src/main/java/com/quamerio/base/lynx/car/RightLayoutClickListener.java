package com.quamerio.base.lynx.car;

import android.view.View;

/**
 * Taps on the quantity area of a cart row between its buttons: they stay there and do not open
 * the product.
 */
final class RightLayoutClickListener implements View.OnClickListener {
	final CarListAdapter adapter;

	RightLayoutClickListener(CarListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
