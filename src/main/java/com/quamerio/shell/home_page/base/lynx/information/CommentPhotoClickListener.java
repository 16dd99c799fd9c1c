package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** A tap on a comment row's thumbnail opens the full-size picture in the device's viewer. */
class CommentPhotoClickListener implements View.OnClickListener {
	final CommentListAdapter adapter;
	final String photoUrl;

	CommentPhotoClickListener(CommentListAdapter adapter, String photoUrl) {
		this.adapter = adapter;
		this.photoUrl = photoUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(photoUrl), "image/*");
		adapter.context.startActivity(intent);
	}
}
