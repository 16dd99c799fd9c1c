package com.quamerio.base.lynx.product;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * A comment's photo tapped: the full picture opens in the picture viewer.
 */
final class CommentImageClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final String picUrl;

	CommentImageClickListener(CommentListAdapter adapter, String picUrl) {
		this.adapter = adapter;
		this.picUrl = picUrl;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(picUrl), "image/*");
		adapter.context.startActivity(intent);
	}
}
