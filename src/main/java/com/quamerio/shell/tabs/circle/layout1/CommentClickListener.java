/*
 * On a reply avatar tap, opens the writer's circle page through CircleNavigation.openUser, which
 * ignores the tap when the page, reply or member is missing.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.view.View;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.vo.nh.CommentVO;

/**
 * A reply's avatar: the writer's circle page.
 */
final class CommentClickListener implements View.OnClickListener {
	private final AppsFragment page;
	private final CommentVO item;

	CommentClickListener(CircleCommentAdapter adapter, AppsFragment page, CommentVO item) {
		this.page = page;
		this.item = item;
	}

	public void onClick(View v) {
		CircleNavigation.openUser(page, item);
	}
}
