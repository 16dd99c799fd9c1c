package com.quamerio.base.lynx.post;

import com.quamerio.base.views.ActionSheetDialog;
import com.quamerio.base.views.DialogItemsButtonListener;

/**
 * The photo sheet of the publish form: item 1 picks an image from the albums, item 2 takes a
 * photo, item 3 cancels.
 */
final class EmailEmptyListener implements DialogItemsButtonListener {
	final PublishClickListener listener;
	final ActionSheetDialog dialog;

	EmailEmptyListener(PublishClickListener listener, ActionSheetDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void OnDialogItems1BtListen(ActionSheetDialog d) {
		dialog.dismiss();
		listener.onClick(listener.owner.pushPhotoView);
	}

	@Override
	public void OnDialogItems2BtListen(ActionSheetDialog d) {
		dialog.dismiss();
		LynxPhoto_Info_Post_TabLayout1PulishFragment.takePhoto(listener.owner);
	}

	@Override
	public void OnDialogItems3BtListen(ActionSheetDialog d) {
		dialog.dismiss();
	}
}
