package com.quamerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "member"+appID: the member logged in elsewhere; the login screen closes.
 */
final class MemberLoginReceiver extends BroadcastReceiver {

	final MemberLayout1LoginActivity activity;

	MemberLoginReceiver(MemberLayout1LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
