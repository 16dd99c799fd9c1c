package com.quamerio.base.tabs.message_center;

import android.view.View;

import com.quamerio.apn.client.MessageStore;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.taianlvyou1218.R;

/**
 * The delete question of the detail page: confirm deletes the message (never the welcome
 * message) and goes back to the list.
 */
final class DialogConfirmListener implements MessageDialog.DialogBtClickinterface {
	final DeleteClickListener listener;
	final MessageDialog dialog;

	DialogConfirmListener(DeleteClickListener listener, MessageDialog dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void sureClickMethod(View v) {
		dialog.dismiss();
		// The welcome message is never deleted.
		if (listener.thiz.context.getString(R.string.welcome_word).equals(listener.thiz.message.getmKey())) {
			return;
		}
		MessageStore.getInstance(listener.thiz.context).deleteMessage(listener.thiz.message.getId());
		listener.thiz.pop();
	}

	@Override
	public void cancelClickMethod(View v) {
		dialog.dismiss();
	}
}
