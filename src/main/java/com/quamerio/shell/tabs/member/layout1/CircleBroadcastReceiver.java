package com.quamerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "mircroMember"+appID: the member's data changed (name, picture); the member centre reloads it
 * the next time it is shown.
 */
final class CircleBroadcastReceiver extends BroadcastReceiver {

	final MemberLayout1Fragment fragment;

	CircleBroadcastReceiver(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.isRefreash = true;
	}
}
