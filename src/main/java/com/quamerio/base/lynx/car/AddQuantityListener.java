package com.quamerio.base.lynx.car;

import android.view.View;

/**
 * "+" of a cart row: one more; the row's QuantityWatcher stores it and caps it at 9999.
 */
final class AddQuantityListener implements View.OnClickListener {
	final CarListAdapter adapter;
	final CarItemViewHolder holder;

	AddQuantityListener(CarListAdapter adapter, CarItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int amount = 0;
		try {
			amount = Integer.parseInt(holder.numberEdit.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		holder.numberEdit.setText(String.valueOf(amount + 1));
	}
}
