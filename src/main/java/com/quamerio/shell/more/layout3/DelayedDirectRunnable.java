package com.quamerio.shell.more.layout3;

/**
 * Deep link: brings back the More entry at position, or opens it.
 */
final class DelayedDirectRunnable implements Runnable {

	final MoreLayout3Fragment fragment;
	final int position;

	DelayedDirectRunnable(MoreLayout3Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.direct(position);
	}
}
