package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** A tap on a comment's thumbnail opens the full-size picture in the device's viewer. */
class CommentPhotoViewListener implements View.OnClickListener {
	final CommentViewBuilder builder;
	final Context context;
	final String photoUrl;

	CommentPhotoViewListener(CommentViewBuilder builder, Context context, String photoUrl) {
		this.builder = builder;
		this.context = context;
		this.photoUrl = photoUrl;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(photoUrl), "image/*");
		context.startActivity(intent);
	}
}
