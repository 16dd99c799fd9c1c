/*
 * Holds the looked-up views of one feed post row for reuse; the adapter passed in is not stored.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.RoundImageView;

/**
 * The views of a post row of the feed (CircleCommentAdapter2).
 */
final class CommentCellHolder {
	RoundImageView avatar;
	TextView bodyText, cityText, commentNumText, dataText, distanceText, localUserText, otherUserText,
			publishOperation;
	AppsFitnessImageView cellImage;
	LinearLayout imageLayout;

	CommentCellHolder(CircleCommentAdapter2 adapter) {
	}
}
