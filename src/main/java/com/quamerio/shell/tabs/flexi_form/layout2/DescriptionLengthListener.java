package com.quamerio.shell.tabs.flexi_form.layout2;

import android.net.Uri;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.base.utilities.StorageUtils;
import com.quamerio.shell.tabs.flexi_form.base.AppsFlexiFormCameraView;

/**
 * Takes a picture picked from the album: finds its file, reads it and uploads it off the main
 * thread, then reports to the form's handler.
 */
class DescriptionLengthListener extends Thread {
	private final Flexi_FormLayout2Fragment fragment;
	private final Uri uri;
	private final AppsFlexiFormCameraView cameraView;

	DescriptionLengthListener(Flexi_FormLayout2Fragment fragment, Uri uri, AppsFlexiFormCameraView cameraView) {
		this.fragment = fragment;
		this.uri = uri;
		this.cameraView = cameraView;
	}

	@Override
	public void run() {
		String path = "file".equals(uri.getScheme()) ? uri.getPath() : CommonUtils2.getRealFilePath(fragment.mContext, uri);
		boolean ok = false;
		if (path != null) {
			cameraView.photoPath = path;
			PhotoPathHolder.selectedPhotoPath = path;
			fragment.mSuccessShowBitmap = StorageUtils.readPictureFroSDK(path, 10);
			ok = fragment.postPhotofile(path);
		}
		fragment.mHandler.obtainMessage(ok ? 1 : 0, cameraView).sendToTarget();
	}
}
