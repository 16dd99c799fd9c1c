/*
 * On a tap, opens the post's photo at full size through CircleNavigation.openPhoto, which ignores
 * the tap when the page or post is missing.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.view.View;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.vo.nh.CommentVO;

/**
 * A post's photo: shown at full size.
 */
final class CommentImageClickListener implements View.OnClickListener {
	private final AppsFragment page;
	private final CommentVO item;

	CommentImageClickListener(CircleCommentAdapter2 adapter, AppsFragment page, CommentVO item) {
		this.page = page;
		this.item = item;
	}

	public void onClick(View v) {
		CircleNavigation.openPhoto(page, item);
	}
}
