package com.quamerio.base.lynx.product;

/**
 * The category has no attributes to filter by: after its products were asked for, the filter
 * page closes.
 */
final class EmptyDataRunnable implements Runnable {
	final LynxProductListLayoutConditionFragment fragment;

	EmptyDataRunnable(LynxProductListLayoutConditionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.navigationFragment.pop();
	}
}
