package com.quamerio.shell.more.layout1;

/**
 * Deep link: opens the More entry at position (posted a moment after the page shows).
 */
final class SubmitSuccessListener implements Runnable {

	final MoreLayout1Fragment fragment;
	final int position;

	SubmitSuccessListener(MoreLayout1Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.select(position);
	}
}
