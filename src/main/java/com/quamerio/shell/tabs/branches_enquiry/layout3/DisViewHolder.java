package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.widget.TextView;

/**
 * The views of one district row.
 */
final class DisViewHolder {
	final DisAdapter adapter;
	TextView title;

	DisViewHolder(DisAdapter adapter) {
		this.adapter = adapter;
	}
}
