/*
 * Lowers a cart row's quantity by writing the new value into the row's number field; it never
 * stores the amount itself.
 */
package com.quamerio.base.lynx.car;

import android.view.View;
import android.widget.Toast;

import com.quamerio.taianlvyou1218.R;

/**
 * "-" of a cart row: one less, down to 1; the row's QuantityWatcher stores it.
 */
final class ReduceQuantityListener implements View.OnClickListener {
	final CarListAdapter adapter;
	final CarItemViewHolder holder;

	ReduceQuantityListener(CarListAdapter adapter, CarItemViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// Empty or non-numeric text leaves this default of 1, so the minimum-value toast shows
		// instead of a change.
		int amount = 1;
		try {
			amount = Integer.parseInt(holder.numberEdit.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		if (amount <= 1) {
			Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.micro_mall_min_value) + "1",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// For example "3" becomes "2"; the field's own watcher reacts to this text change.
		holder.numberEdit.setText(String.valueOf(amount - 1));
	}
}
