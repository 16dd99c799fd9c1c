package com.quamerio.shell.tabs.business.layout1;

/**
 * Run shortly after sendDirect found the menu row of a tab: scrolls to (opens again, reusing the page already opened for it) that row's tab.
 */
final class ScrollToTabTask implements Runnable {
	final BusinessFragment fragment;
	final int position;

	ScrollToTabTask(BusinessFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.direct(position);
	}
}
