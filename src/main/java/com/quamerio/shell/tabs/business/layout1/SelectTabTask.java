package com.quamerio.shell.tabs.business.layout1;

/**
 * Run shortly after sendDirect found the menu row of a tab: opens that row's tab.
 */
final class SelectTabTask implements Runnable {
	final BusinessFragment fragment;
	final int position;

	SelectTabTask(BusinessFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.select(position);
	}
}
