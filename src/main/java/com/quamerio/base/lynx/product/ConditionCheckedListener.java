package com.quamerio.base.lynx.product;

import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of an attribute checked in the filter: it becomes the attribute's one chosen value
 * (shown in the group's title) and its position is kept to draw it checked.
 */
final class ConditionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ConditionChildAdapter adapter;
	final String[] values;
	final int position;

	ConditionCheckedListener(ConditionChildAdapter adapter, String[] values, int position) {
		this.adapter = adapter;
		this.values = values;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked || position >= values.length) {
			return;
		}
		ProductConditionExpandableAdapter parent = adapter.parentAdapter;
		List<String> chosen = new ArrayList<String>();
		chosen.add(values[position]);
		parent.list_Value.set(adapter.position, chosen);
		List<Integer> pitch = new ArrayList<Integer>();
		pitch.add(position);
		parent.pitch_On.set(adapter.position, pitch);
		if (parent.list_TitleValue.get(adapter.position) != null) {
			parent.list_TitleValue.get(adapter.position).setText(values[position]);
		}
		adapter.notifyDataSetChanged();
	}
}
