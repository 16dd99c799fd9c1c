package com.quamerio.shell.more.layout3;

/**
 * Deep link: opens the More entry at position (posted a moment after the page shows).
 */
final class DelayedSelectRunnable implements Runnable {

	final MoreLayout3Fragment fragment;
	final int position;

	DelayedSelectRunnable(MoreLayout3Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.select(position);
	}
}
