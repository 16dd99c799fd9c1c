/*
 * Runs in AsyncTask order: onPreExecute shows the loading dialog on the main thread,
 * doInBackground uploads the picked photo, and onPostExecute, back on the main thread, closes the
 * dialog and then posts the topic or reports the failure.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.taianlvyou1218.R;

/**
 * Uploads the new topic's photo off the main thread, then posts the topic with its address.
 */
final class SubmitTopicTask extends AsyncTask<Void, Void, Boolean> {
	private final LynxforumLayout1ListFragment fragment;
	private final Context context;

	SubmitTopicTask(LynxforumLayout1ListFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		fragment.loadingDialog.show(context.getString(R.string.sumbiting));
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return LynxforumLayout1ListFragment.upload(fragment, PhotoPathHolder.selectedPath);
	}

	@Override
	protected void onPostExecute(Boolean success) {
		fragment.onCancelLoadingDialog();
		if (success) {
			// The title, content and other topic fields are read from the fragment only now, after
			// the upload has finished.
			fragment.submitTopic(fragment.title1, fragment.content1, fragment.appId, fragment.url1,
					fragment.sectionId, fragment.uploadedUrl);
		} else {
			// imageUpload picks the message: when it is set the toast says too many uploads,
			// otherwise it shows a general failure.
			Toast.makeText(context, fragment.imageUpload ? R.string.forum_upload_too_many
					: R.string.operation_faile, Toast.LENGTH_SHORT).show();
		}
	}
}
