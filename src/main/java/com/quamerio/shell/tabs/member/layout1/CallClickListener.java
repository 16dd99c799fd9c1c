package com.quamerio.shell.tabs.member.layout1;

import android.view.View;

/**
 * The phone button of a product sold by telephone: calls the number the product shows.
 */
final class CallClickListener implements View.OnClickListener {

	final ProductCartAdapter adapter;

	CallClickListener(ProductCartAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ProductCartAdapter.callPhone(adapter, adapter.currentItem.getShowName());
	}
}
