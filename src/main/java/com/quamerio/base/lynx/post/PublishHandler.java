package com.quamerio.base.lynx.post;

import android.os.Handler;
import android.os.Message;

/**
 * The publish form's handler on the main thread. Nothing in the form sends it messages yet.
 */
final class PublishHandler extends Handler {
	final LynxPhoto_Info_Post_TabLayout1PulishFragment fragment;

	PublishHandler(LynxPhoto_Info_Post_TabLayout1PulishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
