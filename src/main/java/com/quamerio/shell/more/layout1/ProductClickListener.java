package com.quamerio.shell.more.layout1;

/**
 * Deep link: brings back the More entry at position, or opens it.
 */
final class ProductClickListener implements Runnable {

	final MoreLayout1Fragment fragment;
	final int position;

	ProductClickListener(MoreLayout1Fragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		fragment.direct(position);
	}
}
