/*
 * Lets each message's download button fetch that message's attachment. The link and message id are
 * captured when the listener is made, so every row's button starts its own download through the
 * adapter.
 */
package com.quamerio.base.tabs.message_center;

import android.view.View;

/**
 * The download button of a message's attachment.
 */
final class DownloadAttachmentListener implements View.OnClickListener {
	final MessageCenterAdapter adapter;
	final String link;
	final long messageId;

	DownloadAttachmentListener(MessageCenterAdapter adapter, String link, long messageId) {
		this.adapter = adapter;
		this.link = link;
		this.messageId = messageId;
	}

	@Override
	public void onClick(View v) {
		adapter.downloadAttachment(link, messageId);
	}
}
