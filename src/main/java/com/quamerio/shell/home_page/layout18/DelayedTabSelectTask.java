/*
 * Defers a deep-link tab switch. When it runs, it passes the stored tab id and position to the
 * root fragment's sendDirect with the pop flag true, unless the activity is finishing.
 */
package com.quamerio.shell.home_page.layout18;

/** Opens a deep-linked tab a moment after the home has come up. */
final class DelayedTabSelectTask implements Runnable {
	private final Home_PageLayout18FragmentActivity activity;
	private final Home_PageLayout18Fragment root;
	private final String tabId;
	private final int position;

	DelayedTabSelectTask(Home_PageLayout18FragmentActivity activity, Home_PageLayout18Fragment root,
			String tabId, int position) {
		this.activity = activity;
		this.root = root;
		this.tabId = tabId;
		this.position = position;
	}

	@Override
	public void run() {
		// A delayed post can fire after the user has left the screen. Checking isFinishing first
		// keeps a closing activity from switching tabs.
		if (!activity.isFinishing()) {
			root.sendDirect(tabId, position, true);
		}
	}
}
