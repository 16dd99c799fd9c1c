package com.quamerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "LynxforumLayout1DetailFragment": a topic changed in its detail page; my posts reload when
 * shown next.
 */
final class ForumRefreshReceiver extends BroadcastReceiver {

	final Member_layout1Fragment_MyForum fragment;

	ForumRefreshReceiver(Member_layout1Fragment_MyForum fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.needRefresh = true;
	}
}
