package com.quamerio.shell.home_page.layout17;

import android.app.Activity;

import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsMoreFragment;

/**
 * Runs after a deep-link tab switch (home layout14): a tab past the bar sits in the More tab, so its
 * root fragment is asked to open that tab's row.
 */
public class Layout14TabSwitchTask implements Runnable {
	private final Home_PageLayout17FragmentActivity activity;
	private final Activity container;
	private final String tabId;

	public Layout14TabSwitchTask(Home_PageLayout17FragmentActivity activity, Activity container,
			int position, String tabId) {
		this.activity = activity;
		this.container = container;
		this.tabId = tabId;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || !(container instanceof AppsFragmentContainerActivity)) {
			return;
		}
		Object root = ((AppsFragmentContainerActivity) container).rootFragment;
		if (root instanceof AppsMoreFragment) {
			((AppsMoreFragment) root).sendDirect(tabId, true);
		}
	}
}
