/*
 * Handles the three buttons of the photo sheet: the first dismisses and opens the image picker,
 * the second dismisses and hands off to takePhoto, the third only dismisses.
 */
package com.quamerio.shell.tabs.circle.layout1;

import android.content.Intent;

import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.DialogItemsButtonListener;

/**
 * The photo sheet of a new post: albums (request code tag*10+2), camera, cancel.
 */
final class ActionSheetItemListener implements DialogItemsButtonListener {
	private final CircleLayout1Fragment_tabs_Comment_layout1 fragment;

	ActionSheetItemListener(CircleLayout1Fragment_tabs_Comment_layout1 fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
	}

	public void OnDialogItems1BtListen(ActionSheetDialog dialog) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// The fragment's tag must be a number or parseInt throws; tag 7 gives request code 72.
		int requestCode = Integer.parseInt(fragment.getUniqueTag()) * 10 + 2;
		// Inside a parent activity the parent starts the picker, so the result returns to it.
		if (fragment.activity.getParent() == null) {
			fragment.activity.startActivityForResult(intent, requestCode);
		} else {
			fragment.activity.getParent().startActivityForResult(intent, requestCode);
		}
	}

	public void OnDialogItems2BtListen(ActionSheetDialog dialog) {
		dialog.dismiss();
		fragment.takePhoto();
	}

	public void OnDialogItems3BtListen(ActionSheetDialog dialog) {
		dialog.dismiss();
	}
}
