package com.quamerio.shell.home_page.layout18;

import com.quamerio.base.AppsMoreFragment;

/** Hands a deep link on to the More tab once select(5) has pushed it. */
final class DelayedSendDirectTask implements Runnable {
	private final Home_PageLayout18Fragment fragment;
	private final String tabId;
	private final boolean isPop;

	DelayedSendDirectTask(Home_PageLayout18Fragment fragment, String tabId, boolean isPop) {
		this.fragment = fragment;
		this.tabId = tabId;
		this.isPop = isPop;
	}

	@Override
	public void run() {
		if (fragment.moreFragment instanceof AppsMoreFragment) {
			((AppsMoreFragment) fragment.moreFragment).sendDirect(tabId, isPop);
		}
	}
}
