package com.quamerio.base.lynx.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears "postinfor"+appID (a post was published or its photo uploaded): my posts reload page 1,
 * now when the list is showing, else when it shows again; the posts tab reloads it when it shows again.
 */
final class PostReceiver extends BroadcastReceiver {
	final LynxPhoto_Info_Post_TabLayout1MyPostsFragment fragment;
	final LynxPhoto_Info_Post_TabLayout1Fragment tabFragment;

	PostReceiver(LynxPhoto_Info_Post_TabLayout1MyPostsFragment fragment) {
		this.fragment = fragment;
		this.tabFragment = null;
	}

	PostReceiver(LynxPhoto_Info_Post_TabLayout1Fragment tabFragment) {
		this.fragment = null;
		this.tabFragment = tabFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (tabFragment != null) {
			tabFragment.refreshPending = true;
		} else if (fragment.isResumed()) {
			fragment.onRefresh();
		} else {
			fragment.refreshPending = true;
		}
	}
}
