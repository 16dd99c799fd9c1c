package com.quamerio.shell.more.layout1;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1: the picked picture's path is set, the upload starts (on the main thread).
 */
final class DescriptionEmptyListener extends Handler {

	final MoreLayout1Fragment fragment;

	DescriptionEmptyListener(MoreLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new MoreLayout1UploadTask(fragment, fragment.mContext).execute();
		}
	}
}
