package com.quamerio.shell.more.layout4;

/**
 * Deep link: opens the More entry at position (posted a moment after the page shows).
 */
final class DelayedSendDirectRunnable implements Runnable {

	final MoreLayout4Fragment fragment;
	final int position;

	DelayedSendDirectRunnable(MoreLayout4Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.select(position);
	}
}
