/*
 * On a post avatar tap in the feed, opens the writer's circle page via CircleNavigation.openUser,
 * which does nothing when the page, post or member is missing.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.view.View;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.vo.nh.CommentVO;

/**
 * A post's avatar: the writer's circle page.
 */
final class CommentUserClickListener implements View.OnClickListener {
	private final AppsFragment page;
	private final CommentVO item;

	CommentUserClickListener(CircleCommentAdapter2 adapter, CommentVO item, AppsFragment page) {
		this.page = page;
		this.item = item;
	}

	public void onClick(View v) {
		CircleNavigation.openUser(page, item);
	}
}
