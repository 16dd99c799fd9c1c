/*
 * Handles the delete button on the message detail screen by opening a two-button MessageDialog
 * that asks to confirm the deletion, with confirm on the left and cancel on the right. Clicks on
 * its buttons go to DeleteConfirmListener, which gets this listener and the dialog.
 */
package com.quamerio.shell.tabs.longpush.layout1;

import android.view.View;

import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

/**
 * 删除按钮
 * 
 * 
 */
final class DeleteClickListener implements View.OnClickListener {

	/**
	 * Supplies the context for the dialog and is reachable by DeleteConfirmListener through this
	 * listener.
	 */
	final LongPushLayout1FragmentDetail fragment;
	DeleteClickListener(LongPushLayout1FragmentDetail longPushLayout1FragmentDetail) {
		fragment=longPushLayout1FragmentDetail;
	}
	@Override
	public final void onClick(View v) {
		try {
			final MessageDialog confirmDialog = new MessageDialog(fragment.context,
					2);
			confirmDialog.show();
			confirmDialog.setDialogMessage(R.string.is_delete_message);
			confirmDialog.setDialogLeftButText(R.string.quamerioAPN_confirm);
			confirmDialog.setDialogRightButText(R.string.quamerioAPN_cancel);
			confirmDialog.setDialogBtClickinterfaceListen(new DeleteConfirmListener(
					this, confirmDialog));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
