/*
 * Extends MessageList with an optional ProgressBarMap, so a progress bar can be attached to each
 * message id. Deleting a message or changing its status first removes that message's bar and then
 * delegates to the base list. The map is created only when the first bar is added.
 */
package com.quamerio.shell.taianlvyou1218;

import android.content.Context;
import android.widget.ProgressBar;

import com.quamerio.apn.client.MessageList;

public final class ProgressMessageList extends MessageList {
	private ProgressBarMap progressBars;

	public ProgressMessageList(Context context, String tabId, boolean ascending) {
		super(context, tabId, ascending);
	}

	public final void addProgressBar(long messageId, ProgressBar progressbar) {
		// Negative ids and null bars are rejected before the map is created, so a rejected first
		// call leaves progressBars null.
		if (messageId >= 0L && progressbar != null) {
			if (progressBars == null)
				progressBars = new ProgressBarMap();
			progressBars.putProgressBar(messageId, progressbar);
		}
	}

	public final synchronized void deleteMessageById(long messageId) {
		deleteProgressBar(messageId);
		super.deleteMessageById(messageId);
	}

	public final void deleteProgressBar(long messageId) {
		if (messageId >= 0L) {
			if (progressBars != null)
				progressBars.deleteProgressBar(messageId);
		}
	}

	public final ProgressBar findProgressBarById(long messageId) {
		// The size check protects ProgressBarMap.findProgressBarById, which reads its inner map
		// without a null check.
		if (progressBars == null || progressBars.getSize() <= 0)
			return null;
		else
			return progressBars.findProgressBarById(messageId);
	}

	public final void progressBarListDebug() {
		if (progressBars != null)
			progressBars.debug();
	}

	public final synchronized void setMessageStatus(long messageId, int status) {
		// Any status change detaches the bar, so a later findProgressBarById returns null for this
		// id.
		deleteProgressBar(messageId);
		super.setMessageStatus(messageId, status);
	}
}
