package com.quamerio.base.tabs.message_center;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The views of one message row; type 0 is the empty hint, 1 incoming, 2 outgoing.
 */
final class ViewHolder {
	private int type;
	TextView titleLabel;
	TextView infoLabel;
	TextView bodyLabel;
	ImageView messageReadImage;
	ImageView statusImage;
	LinearLayout attachmentLayout;
	ImageView thumbnailView;
	Button openFileButton;
	Button downloadFileButton;
	ProgressBar progressBar;

	int getType() {
		return type;
	}

	void setType(int type) {
		this.type = type;
	}
}
