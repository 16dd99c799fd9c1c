package com.quamerio.shell.tabs.member.layout1;

import android.content.Intent;
import android.provider.MediaStore;

import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.DialogItemsButtonListener;

/**
 * The avatar's album/camera sheet: item 1 picks a picture from the album, item 2 takes one with
 * the camera, item 3 closes the sheet.
 */
final class PhotoChoiceListener implements DialogItemsButtonListener {

	final MemberLayout1Fragment fragment;
	final ActionSheetDialog dialog;

	PhotoChoiceListener(MemberLayout1Fragment fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	/**
	 * Opens the album; the result comes back to the fragment with request code 2 (the activity
	 * takes the fragment's tag off tag * 10 + 2).
	 */
	static void pickFromAlbum(MemberLayout1Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		int requestCode = Integer.parseInt(fragment.getUniqueTag()) * 10 + 2;
		if (fragment.mContext.getParent() != null) {
			fragment.mContext.getParent().startActivityForResult(intent, requestCode);
		} else {
			fragment.mContext.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public void OnDialogItems1BtListen(ActionSheetDialog sheet) {
		dialog.dismiss();
		pickFromAlbum(fragment);
	}

	@Override
	public void OnDialogItems2BtListen(ActionSheetDialog sheet) {
		dialog.dismiss();
		fragment.takePhoto();
	}

	@Override
	public void OnDialogItems3BtListen(ActionSheetDialog sheet) {
		dialog.dismiss();
	}
}
