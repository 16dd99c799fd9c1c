package com.quamerio.shell.taianlvyou1218;

import android.content.Context;
import android.widget.ProgressBar;

import com.quamerio.apn.client.MessageList;

/**
 * Message list that also tracks one ProgressBar per message id. The map is created on the first
 * add.
 */
public final class ProgressMessageList extends MessageList {
	private ProgressBarMap progressBars;

	public ProgressMessageList(Context context, String s, boolean flag) {
		super(context, s, flag);
	}

	/**
	 * Negative ids and null bars are ignored.
	 */
	public final void addProgressBar(long l, ProgressBar progressbar) {
		if (l >= 0L && progressbar != null) {
			if (progressBars == null)
				progressBars = new ProgressBarMap();
			progressBars.putProgressBar(l, progressbar);
		}
	}

	public final synchronized void deleteMessageById(long l) {
		// The bar is removed before the message, so a deleted message never leaves a findable bar.
		deleteProgressBar(l);
		super.deleteMessageById(l);
	}

	public final void deleteProgressBar(long l) {
		if (l >= 0L) {
			if (progressBars != null)
				progressBars.deleteProgressBar(l);
		}
	}

	public final ProgressBar findProgressBarById(long l) {
		if (progressBars == null || progressBars.getSize() <= 0)
			return null;
		else
			return progressBars.findProgressBarById(l);
	}

	public final void progressBarListDebug() {
		if (progressBars != null)
			progressBars.debug();
	}

	public final synchronized void setMessageStatus(long l, int i) {
		// A status change also drops the message's progress bar.
		deleteProgressBar(l);
		super.setMessageStatus(l, i);
	}
}
