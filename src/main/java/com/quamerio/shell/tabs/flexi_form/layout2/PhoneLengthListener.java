/*
 * The photo field is fixed when the task is built and travels with the result message, so the
 * receiver knows which field to update.
 */
package com.quamerio.shell.tabs.flexi_form.layout2;

import android.content.Context;
import android.os.AsyncTask;

import com.quamerio.base.utilities.PhotoPathHolder;

/** Uploads the photo just taken (PhotoPathHolder.cameraPhotoPath) and reports to the form's handler. */
class PhoneLengthListener extends AsyncTask<Void, Void, Boolean> {
	private final Flexi_FormLayout2Fragment fragment;
	private final Object cameraView;

	PhoneLengthListener(Flexi_FormLayout2Fragment fragment, Context context) {
		this.fragment = fragment;
		this.cameraView = fragment.AppsFlexiFormBaseViewList.get(PhotoPathHolder.cameraViewPosition);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Runs on a worker thread; the outcome is whatever postPhotofile returns for the camera
		// path.
		return fragment.postPhotofile(PhotoPathHolder.cameraPhotoPath);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		// Back on the main thread: what is 1 for success, 0 otherwise, with the field as obj.
		fragment.mHandler.obtainMessage(ok ? 1 : 0, cameraView).sendToTarget();
	}
}
