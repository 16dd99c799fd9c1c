package com.quamerio.shell.home_page.base.lynx2;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one QR-code row. */
final class QrcodeViewHolder {
	final QrcodeListAdapter adapter;
	ImageView image;
	TextView name;

	QrcodeViewHolder(QrcodeListAdapter adapter) {
		this.adapter = adapter;
	}
}
