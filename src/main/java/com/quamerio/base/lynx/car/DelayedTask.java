package com.quamerio.base.lynx.car;

import com.quamerio.taianlvyou1218.R;

/**
 * Run a moment after the online-pay page shows: gives it its title.
 */
final class DelayedTask implements Runnable {
	final LynxProductListLayout1SubmitOnlineOrderFragment fragment;

	DelayedTask(LynxProductListLayout1SubmitOnlineOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.isAdded()) {
			fragment.setTitle(fragment.getResources().getString(R.string.online_pay_title));
		}
	}
}
