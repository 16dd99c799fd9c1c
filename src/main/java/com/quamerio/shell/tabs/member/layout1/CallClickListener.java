package com.quamerio.shell.tabs.member.layout1;

import android.view.View;

/**
 * The phone button of a product sold by telephone: calls the number the product shows.
 */
final class CallClickListener implements View.OnClickListener {

	final ProductCartAdapter adapter;
	final int position;

	CallClickListener(ProductCartAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ProductCartAdapter.callPhone(adapter, adapter.dataList.get(position).getShowName());
	}
}
