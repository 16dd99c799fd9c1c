/*
 * Caches the child views of one recommended-shop row together with the adapter that owns it. The
 * view fields start null and are set by whoever builds the row.
 */
package com.quamerio.shell.home_page.base.lynx3.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of a recommended-shop row. */
final class ViewHolder {
	final RecommendBranchAdapter adapter;
	ImageView icon;
	TextView name;
	TextView address;
	TextView phone;
	View line;
	View bottomLine;

	ViewHolder(RecommendBranchAdapter adapter) {
		this.adapter = adapter;
	}
}
