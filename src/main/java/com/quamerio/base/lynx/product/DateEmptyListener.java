/*
 * Opens the comment page of the product shown by the detail fragment when tapped, by calling its
 * toCommentList.
 */
package com.quamerio.base.lynx.product;

import android.view.View;

/**
 * "查看全部评论": opens the product's comment page.
 */
final class DateEmptyListener implements View.OnClickListener {
	final LynxProductListLayout1FragmentDetail detail;

	DateEmptyListener(LynxProductListLayout1FragmentDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		detail.toCommentList();
	}
}
