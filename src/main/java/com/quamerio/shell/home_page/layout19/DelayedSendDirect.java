package com.quamerio.shell.home_page.layout19;

import com.quamerio.base.AppsMoreFragment;

/** Hands a deep link on to the More tab once select(5) has pushed it. */
final class DelayedSendDirect implements Runnable {
	private final Home_PageLayout19Fragment fragment;
	private final String tabId;
	private final boolean isSelected;

	DelayedSendDirect(Home_PageLayout19Fragment fragment, String tabId, boolean isSelected) {
		this.fragment = fragment;
		this.tabId = tabId;
		this.isSelected = isSelected;
	}

	@Override
	public void run() {
		if (fragment.moreFragment instanceof AppsMoreFragment) {
			((AppsMoreFragment) fragment.moreFragment).sendDirect(tabId, isSelected);
		}
	}
}
