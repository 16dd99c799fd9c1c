package com.quamerio.shell.more.layout4;

/**
 * Deep link: brings back the More entry at position, or opens it.
 */
final class DelayedSendDirectRunnableAlt implements Runnable {

	final MoreLayout4Fragment fragment;
	final int position;

	DelayedSendDirectRunnableAlt(MoreLayout4Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.direct(position);
	}
}
