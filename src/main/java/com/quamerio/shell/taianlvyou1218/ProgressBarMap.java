/*
 * Keeps ProgressBar views keyed by message id in a HashMap that is created on the first put, so a
 * message list can add, find or drop the bar for a message. Puts and removals lock both the
 * instance and the map; lookups and size reads take no lock.
 */
package com.quamerio.shell.taianlvyou1218;

import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ProgressBarMap {
	/**
	 * Null until the first successful putProgressBar; getSize counts null as zero.
	 */
	Map<Long, ProgressBar> progressBars;

	public final void debug() {
		if (progressBars != null) {
			Long messageId;
			for (Iterator iterator = progressBars.keySet().iterator(); iterator
					.hasNext(); progressBars.get(messageId))
				messageId = (Long) iterator.next();

		}
	}

	public final synchronized void deleteProgressBar(long messageId) {
		// Negative ids are ignored, as in putProgressBar.
		if (messageId >= 0L) {
			if (progressBars != null && progressBars.size() > 0)
				synchronized (progressBars) {
					progressBars.remove(Long.valueOf(messageId));
				}
		}
	}

	public final ProgressBar findProgressBarById(long messageId) {

		return findProgressBarById(Long.valueOf(messageId));
	}

	/**
	 * This reads the map without a null check, so a put must have happened first;
	 * ProgressMessageList checks the size before calling it.
	 */
	public final ProgressBar findProgressBarById(Long messageId) {
		if (messageId == null)
			return null;
		else
			return progressBars.get(messageId);
	}

	public final int getSize() {
		int ret = 0;
		if (progressBars == null) {
			ret = 0;
		} else {
			ret = progressBars.size();
		}
		return ret;
	}

	public final synchronized void putProgressBar(long messageId, ProgressBar progressbar) {
		if (messageId >= 0L && progressbar != null) {
			if (progressBars == null)
				progressBars = new HashMap();
			synchronized (progressBars) {
				progressBars.put(Long.valueOf(messageId), progressbar);
			}
		}
	}
}
