package com.quamerio.base.tabs.message_center;

import android.view.View;

import com.quamerio.apn.client.FormRecord;
import com.quamerio.base.views.MessageDialog;

/**
 * The delete question of the list: confirm slides the row out and deletes its message; cancel
 * only closes the dialog.
 */
final class DeleteDialogListener implements MessageDialog.DialogBtClickinterface {
	final Message_CenterLayoutBaseFragment fragment;
	final View view;
	final int position;
	final FormRecord message;
	final MessageDialog dialog;

	DeleteDialogListener(Message_CenterLayoutBaseFragment fragment, View view, int position,
			FormRecord message, MessageDialog dialog) {
		this.fragment = fragment;
		this.view = view;
		this.position = position;
		this.message = message;
		this.dialog = dialog;
	}

	@Override
	public void sureClickMethod(View v) {
		dialog.dismiss();
		fragment.deleteItemAnimation2(view, position, message);
	}

	@Override
	public void cancelClickMethod(View v) {
		dialog.dismiss();
	}
}
