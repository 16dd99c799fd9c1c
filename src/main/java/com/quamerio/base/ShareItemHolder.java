package com.quamerio.base;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one cell of the share grid.
 */
final class ShareItemHolder {
	final ShareGridAdapter adapter;
	ImageView imageView;
	TextView textView;

	ShareItemHolder(ShareGridAdapter adapter) {
		this.adapter = adapter;
	}
}
