package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one row of two web-info entries.
 */
final class ItemViewHolder {
	final WebInfoListAdapter adapter;
	LinearLayout leftLayout, rightLayout;
	ImageView leftImage, rightImage;
	TextView leftText, rightText;

	ItemViewHolder(WebInfoListAdapter adapter) {
		this.adapter = adapter;
	}
}
