package com.quamerio.shell.home_page.base.lynx.view4;

import android.view.View;

/** A tap on a product image of the grid: handed to the adapter's listener with the row's position. */
final class EmailEmptyListener implements View.OnClickListener {
	private final ProductListAdapter adapter;
	private final ProductViewHolder holder;

	EmailEmptyListener(ProductListAdapter adapter, ProductViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.onItemClick(v, holder.getLayoutPosition());
		}
	}
}
