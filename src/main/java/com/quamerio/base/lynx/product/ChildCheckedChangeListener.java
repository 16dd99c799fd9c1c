package com.quamerio.base.lynx.product;

import android.widget.CheckBox;
import android.widget.CompoundButton;

/**
 * A choice of a colour or size list checked: it becomes the list's one checked choice and the
 * view's listener is told its position.
 */
final class ChildCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final DetailChildListAdapter adapter;
	final CheckBox checkBox;
	final int position;

	ChildCheckedChangeListener(DetailChildListAdapter adapter, CheckBox checkBox, int position) {
		this.adapter = adapter;
		this.checkBox = checkBox;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked || adapter.view.index == position) {
			return;
		}
		adapter.view.index = position;
		adapter.notifyDataSetChanged();
		if (adapter.view.itemClickListener != null) {
			adapter.view.itemClickListener.onButtonItemClick(position);
		}
	}
}
