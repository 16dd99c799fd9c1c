package com.quamerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "mircroMember"+appID: the member's data changed; the account page reloads it when shown next.
 */
final class MemberInfoReceiver extends BroadcastReceiver {

	final MemberLayout1Fragment_UserInformation fragment;

	MemberInfoReceiver(MemberLayout1Fragment_UserInformation fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.needsRefresh = true;
	}
}
