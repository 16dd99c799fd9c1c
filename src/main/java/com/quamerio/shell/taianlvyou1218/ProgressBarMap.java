package com.quamerio.shell.taianlvyou1218;

import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps message ids to ProgressBars. The inner map is created on the first put, so null means
 * empty.
 */
public final class ProgressBarMap {
	Map<Long, ProgressBar> progressBars;

	public final void debug() {
		if (progressBars != null) {
			Long long1;
			for (Iterator iterator = progressBars.keySet().iterator(); iterator
					.hasNext(); progressBars.get(long1))
				long1 = (Long) iterator.next();

		}
	}

	/**
	 * Negative ids and an empty or absent map are ignored.
	 */
	public final synchronized void deleteProgressBar(long l) {
		if (l >= 0L) {
			if (progressBars != null && progressBars.size() > 0)
				synchronized (progressBars) {
					progressBars.remove(Long.valueOf(l));
				}
		}
	}

	public final ProgressBar findProgressBarById(long l) {

		return findProgressBarById(Long.valueOf(l));
	}

	/**
	 * Precondition: a bar has been put; ProgressMessageList checks getSize before calling.
	 */
	public final ProgressBar findProgressBarById(Long long1) {
		if (long1 == null)
			return null;
		else
			return progressBars.get(long1);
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

	/**
	 * A bar already stored under the same id is replaced.
	 */
	public final synchronized void putProgressBar(long l, ProgressBar progressbar) {
		if (l >= 0L && progressbar != null) {
			if (progressBars == null)
				progressBars = new HashMap();
			synchronized (progressBars) {
				progressBars.put(Long.valueOf(l), progressbar);
			}
		}
	}
}
