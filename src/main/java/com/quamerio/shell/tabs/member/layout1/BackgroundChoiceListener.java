package com.quamerio.shell.tabs.member.layout1;

import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.DialogItemsButtonListener;

/**
 * The background picture's album/camera sheet: item 1 picks from the album, item 2 takes a
 * photo, item 3 closes the sheet. The fragment's open is 2, so the upload goes to background.
 */
final class BackgroundChoiceListener implements DialogItemsButtonListener {

	final MemberLayout1Fragment fragment;
	final ActionSheetDialog dialog;

	BackgroundChoiceListener(MemberLayout1Fragment fragment, ActionSheetDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogItems1BtListen(ActionSheetDialog sheet) {
		dialog.dismiss();
		PhotoChoiceListener.pickFromAlbum(fragment);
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
