/*
 * A handler bound to the main thread, so that messages posted from any thread redraw the adapter
 * on the UI thread.
 */
package com.quamerio.base.tabs.message_center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 redraws the list (a download started or ended).
 */
final class RefreshHandler extends Handler {
	final MessageCenterAdapter adapter;

	RefreshHandler(MessageCenterAdapter adapter) {
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other what value are ignored.
		if (msg.what == 1) {
			adapter.notifyDataSetChanged();
		}
	}
}
