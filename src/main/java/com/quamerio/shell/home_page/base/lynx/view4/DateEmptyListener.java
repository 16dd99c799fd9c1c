package com.quamerio.shell.home_page.base.lynx.view4;

import android.view.View;

/** A long press on a product image of the grid: handed to the adapter's listener. */
final class DateEmptyListener implements View.OnLongClickListener {
	private final ProductListAdapter adapter;
	private final ProductViewHolder holder;

	DateEmptyListener(ProductListAdapter adapter, ProductViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemLongClick(v, holder.getLayoutPosition());
		}
		return true;
	}
}
