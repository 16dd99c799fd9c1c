package com.quamerio.shell.home_page.base.lynx.information;

import android.view.View;

import com.quamerio.base.views.MessageDialog;

/** The upload-failed message closes on its button; the user may pick a photo again. */
class UploadRetryListener implements MessageDialog.DialogBtClickinterface {
	final ImageUploadTask task;
	final MessageDialog dialog;

	UploadRetryListener(ImageUploadTask task, MessageDialog dialog) {
		this.task = task;
		this.dialog = dialog;
	}

	@Override
	public void sureClickMethod(View v) {
		dialog.dismiss();
	}

	@Override
	public void cancelClickMethod(View v) {
		dialog.dismiss();
	}
}
