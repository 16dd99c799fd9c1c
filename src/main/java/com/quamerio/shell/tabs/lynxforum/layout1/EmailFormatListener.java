/*
 * Answers the three items of the photo sheet: each closes the sheet, and the first two also reset
 * the pending upload before opening the gallery or the camera.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.content.Intent;
import android.provider.MediaStore;

import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.DialogItemsButtonListener;

/**
 * The photo sheet of a new topic: albums (request code tag*10+2), camera, cancel.
 */
final class EmailFormatListener implements DialogItemsButtonListener {
	private final LynxforumLayout1ListFragment fragment;

	EmailFormatListener(LynxforumLayout1ListFragment fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
	}

	public void OnDialogItems1BtListen(ActionSheetDialog dialog) {
		dialog.dismiss();
		LynxforumLayout1ListFragment.resetImageUpload(fragment);
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The fragment's tag must parse as an int or parseInt throws; tag "7" gives request code
		// 72.
		int requestCode = Integer.parseInt(fragment.getUniqueTag()) * 10 + 2;
		// When the activity is embedded in a parent activity, the request is started from the
		// parent, so the result comes back to the parent's onActivityResult.
		if (fragment.activity.getParent() == null) {
			fragment.activity.startActivityForResult(intent, requestCode);
		} else {
			fragment.activity.getParent().startActivityForResult(intent, requestCode);
		}
	}

	public void OnDialogItems2BtListen(ActionSheetDialog dialog) {
		dialog.dismiss();
		LynxforumLayout1ListFragment.resetImageUpload(fragment);
		LynxforumLayout1ListFragment.openCamera(fragment);
	}

	public void OnDialogItems3BtListen(ActionSheetDialog dialog) {
		dialog.dismiss();
	}
}
