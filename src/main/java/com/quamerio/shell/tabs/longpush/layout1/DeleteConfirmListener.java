package com.quamerio.shell.tabs.longpush.layout1;

import android.view.View;

import com.quamerio.apn.client.MessageStore;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

/**
 * The delete question of the detail page: confirm deletes the message (never the welcome
 * message) and goes back to the list.
 */
final class DeleteConfirmListener implements MessageDialog.DialogBtClickinterface {
	final DeleteClickListener listener;
	final MessageDialog dialog;

	DeleteConfirmListener(DeleteClickListener listener, MessageDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void sureClickMethod(View v) {
		dialog.dismiss();
		LongPushLayout1FragmentDetail fragment = listener.fragment;
		if (fragment.context.getString(R.string.welcome_word).equals(fragment.message.getmKey())) {
			return;
		}
		MessageStore.getInstance(fragment.context).deleteMessage(fragment.message.getId());
		fragment.pop();
	}

	@Override
	public void cancelClickMethod(View v) {
		dialog.dismiss();
	}
}
