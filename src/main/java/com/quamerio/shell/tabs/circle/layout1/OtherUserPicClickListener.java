package com.quamerio.shell.tabs.circle.layout1;

import android.view.View;

import com.quamerio.base.AppsFragment;
import com.quamerio.base.vo.nh.CommentVO;

/**
 * A post's photo on another member's page: shown at full size.
 */
final class OtherUserPicClickListener implements View.OnClickListener {
	private final AppsFragment page;
	private final CommentVO item;

	OtherUserPicClickListener(CircleOtherUserAdapter adapter, AppsFragment page, CommentVO item) {
		this.page = page;
		this.item = item;
	}

	public void onClick(View v) {
		CircleNavigation.openPhoto(page, item);
	}
}
