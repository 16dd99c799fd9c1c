package com.quamerio.shell.tabs.member.layout1;

import android.net.Uri;
import android.text.TextUtils;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.PhotoPathHolder;

/**
 * Finds the file of a picture picked in the album (off the main thread) and hands it to the
 * fragment's handler for the upload.
 */
final class ImageUploadThread extends Thread {

	final MemberLayout1Fragment fragment;
	final String head;
	final Uri uri;

	ImageUploadThread(MemberLayout1Fragment fragment, String head, Uri uri) {
		this.fragment = fragment;
		this.head = head;
		this.uri = uri;
	}

	@Override
	public void run() {
		String path = CommonUtils2.getRealFilePath(fragment.mContext, uri);
		PhotoPathHolder.uploadPath = TextUtils.isEmpty(path) ? head : path;
		fragment.mHandler.sendEmptyMessage(1);
	}
}
