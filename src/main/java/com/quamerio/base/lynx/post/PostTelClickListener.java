/*
 * Starts a phone call to the post's number when the phone button of a row in the posts list is
 * tapped.
 */
package com.quamerio.base.lynx.post;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.base.vo.SQPageInfo;

/**
 * The phone button of a post row: calls the phone number of the post.
 */
final class PostTelClickListener implements View.OnClickListener {
	final PostListAdapter adapter;
	final SQPageInfo item;

	PostTelClickListener(PostListAdapter adapter, SQPageInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens for a null or empty number.
		if (!TextUtils.isEmpty(item.getPhone())) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getPhone()));
			// The new-task flag is needed because the view's context may not be an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			v.getContext().startActivity(intent);
		}
	}
}
