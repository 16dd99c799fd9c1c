package com.quamerio.shell.more.layout4;

import android.net.Uri;
import android.text.TextUtils;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.PhotoPathHolder;

/**
 * Finds the file of a picture picked in the album (off the main thread) and hands it to the
 * fragment's handler for the upload.
 */
final class ImageCropThread extends Thread {

	final MoreLayout4Fragment fragment;
	final String path;
	final Uri uri;

	ImageCropThread(MoreLayout4Fragment fragment, String path, Uri uri) {
		this.fragment = fragment;
		this.path = path;
		this.uri = uri;
	}

	@Override
	public void run() {
		String real = CommonUtils2.getRealFilePath(fragment.mContext, uri);
		PhotoPathHolder.photoPath = TextUtils.isEmpty(real) ? path : real;
		PhotoPathHolder.uploadPath = PhotoPathHolder.photoPath;
		fragment.mHandler.sendEmptyMessage(1);
	}
}
