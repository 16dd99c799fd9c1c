package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.widget.TextView;

/**
 * The views of one area row.
 */
final class CityViewHolder {
	final CityAdapter adapter;
	TextView title;

	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
