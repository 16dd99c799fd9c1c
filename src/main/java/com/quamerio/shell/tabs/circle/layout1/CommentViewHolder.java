package com.quamerio.shell.tabs.circle.layout1;

import android.widget.TextView;

import com.quamerio.base.views.RoundImageView;

/**
 * The views of a reply row (CircleCommentAdapter).
 */
final class CommentViewHolder {
	RoundImageView avatarImage;
	TextView nameText, bodyText, cityText, dateText, distanceText;

	CommentViewHolder(CircleCommentAdapter adapter) {
	}
}
