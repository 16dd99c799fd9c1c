/*
 * Defers a deep-link tab switch on the layout 19 home. run() forwards the tab id and position to
 * the root fragment's sendDirect with the pop flag true, unless the activity is finishing.
 */
package com.quamerio.shell.home_page.layout19;

/** Opens a deep-linked tab a moment after the home has come up. */
final class DelayedSelectTab implements Runnable {
	private final Home_PageLayout19FragmentActivity activity;
	private final Home_PageLayout19Fragment root;
	private final String tabId;
	private final int position;

	DelayedSelectTab(Home_PageLayout19FragmentActivity activity, Home_PageLayout19Fragment root,
			String tabId, int position) {
		this.activity = activity;
		this.root = root;
		this.tabId = tabId;
		this.position = position;
	}

	@Override
	public void run() {
		// A delayed post may run after the screen has started closing, so the switch is skipped in
		// that case.
		if (!activity.isFinishing()) {
			root.sendDirect(tabId, position, true);
		}
	}
}
