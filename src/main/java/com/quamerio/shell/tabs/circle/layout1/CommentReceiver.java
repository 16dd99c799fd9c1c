package com.quamerio.shell.tabs.circle.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A post, reply or background changed ("cirlce" + app id): the feed reloads the member and page 1
 * when it shows again.
 */
final class CommentReceiver extends BroadcastReceiver {
	private final CircleLayout1Fragment fragment;

	CommentReceiver(CircleLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.needsRefresh = true;
	}
}
