package com.quamerio.shell.tabs.lynxforum.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A topic changed in its detail page: the list reloads page 1 when it shows again.
 */
final class DetailReceiver extends BroadcastReceiver {
	private final LynxforumLayout1ListFragment fragment;

	DetailReceiver(LynxforumLayout1ListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.reset = true;
	}
}
