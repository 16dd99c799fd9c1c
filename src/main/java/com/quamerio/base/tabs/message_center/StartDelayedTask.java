package com.quamerio.base.tabs.message_center;

/**
 * Reads the tab's messages again a while after the page starts, so messages stored meanwhile
 * show.
 */
final class StartDelayedTask implements Runnable {
	final Message_CenterLayoutBaseFragment fragment;

	StartDelayedTask(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.messProvider != null) {
			fragment.messProvider.reload();
			fragment.listAdapter.notifyDataSetChanged();
		}
	}
}
