package com.quamerio.shell.more.layout3;

import android.content.Intent;
import android.provider.MediaStore;

import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.DialogItemsButtonListener;

/**
 * The head picture's album/camera sheet: item 1 picks from the album (the result comes back to
 * the fragment with request code 2), item 2 takes a photo, item 3 closes the sheet.
 */
final class PhotoSourceClickListener implements DialogItemsButtonListener {

	final MoreLayout3Fragment fragment;
	final ActionSheetDialog dialog;

	PhotoSourceClickListener(MoreLayout3Fragment fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogItems1BtListen(ActionSheetDialog sheet) {
		dialog.dismiss();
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
	public void OnDialogItems2BtListen(ActionSheetDialog sheet) {
		dialog.dismiss();
		fragment.takePhoto();
	}

	@Override
	public void OnDialogItems3BtListen(ActionSheetDialog sheet) {
		dialog.dismiss();
	}
}
