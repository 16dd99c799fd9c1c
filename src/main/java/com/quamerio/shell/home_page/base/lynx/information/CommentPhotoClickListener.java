package com.quamerio.shell.home_page.base.lynx.information;

/** A tap on a comment row's thumbnail opens the full-size picture in the zoom page. */
class CommentPhotoClickListener extends CommentPhotoViewListener {
	final CommentListAdapter adapter;

	CommentPhotoClickListener(CommentListAdapter adapter, String photoUrl) {
		super(null, adapter.context, photoUrl);
		this.adapter = adapter;
	}
}
