package com.quamerio.base.tabs.message_center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "<tabId>_RECEIVE_MSG" from the push client and shows the new message in the list.
 */
final class MessageReceiver extends BroadcastReceiver {
	final Message_CenterLayoutBaseFragment fragment;

	MessageReceiver(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.haveNewMessage(intent.getLongExtra("msgId", -1));
	}
}
