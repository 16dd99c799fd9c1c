package com.quamerio.shell.more.layout3;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1: the picked picture's path is set, the upload starts (on the main thread).
 */
final class MoreLayout3Handler extends Handler {

	final MoreLayout3Fragment fragment;

	MoreLayout3Handler(MoreLayout3Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new MoreLayout3UploadTask(fragment, fragment.mContext).execute();
		}
	}
}
