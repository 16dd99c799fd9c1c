package com.quamerio.shell.tabs.lynxforum.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one forum section row (ForumListAdapter).
 */
final class DescriptionEmptyListener {
	ImageView imageView;
	TextView forumName;
	TextView titleNum;
	TextView postNum;

	DescriptionEmptyListener(ForumListAdapter adapter) {
	}
}
