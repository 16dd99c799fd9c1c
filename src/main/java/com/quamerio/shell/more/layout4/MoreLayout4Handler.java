package com.quamerio.shell.more.layout4;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1: the picked picture's path is set, the upload starts (on the main thread).
 */
final class MoreLayout4Handler extends Handler {

	final MoreLayout4Fragment fragment;

	MoreLayout4Handler(MoreLayout4Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new ImageUploadTask(fragment, fragment.mContext).execute();
		}
	}
}
