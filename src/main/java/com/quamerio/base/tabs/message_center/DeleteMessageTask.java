package com.quamerio.base.tabs.message_center;

import com.quamerio.apn.client.FormRecord;

/**
 * Deletes the message once its row has slid out, and redraws the list.
 */
final class DeleteMessageTask implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;
	final FormRecord message;

	DeleteMessageTask(Message_CenterLayoutBaseFragment fragment, FormRecord message) {
		this.fragment = fragment;
		this.message = message;
	}

	@Override
	public void run() {
		fragment.messProvider.deleteMessageById(message.getId());
		fragment.listAdapter.notifyDataSetChanged();
	}
}
