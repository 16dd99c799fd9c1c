package com.quamerio.shell.tabs.member.layout1;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread what ImageUploadThread found: message 1 means the picked picture's
 * path is in PhotoPathHolder.uploadPath and the upload may start.
 */
final class MemberHandler extends Handler {

	final MemberLayout1Fragment fragment;

	MemberHandler(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			new UploadImageTask(fragment, fragment.mContext).execute();
		}
	}
}
