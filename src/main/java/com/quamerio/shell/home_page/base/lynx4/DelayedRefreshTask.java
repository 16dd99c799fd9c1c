/*
 * Runs after the pull-down delay and sends message 1001 to the fragment's handler, which then
 * reloads the home data.
 */
package com.quamerio.shell.home_page.base.lynx4;

final class DelayedRefreshTask implements Runnable {
	final PullRefreshListener2 listener;

	DelayedRefreshTask(PullRefreshListener2 listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.home_PageLayoutBaseLynxkFragment4New.handler.sendEmptyMessage(1001);
	}
}
