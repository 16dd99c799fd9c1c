package com.quamerio.shell.home_page.base.lynx3;

import android.os.Handler;
import android.os.Message;

/**
 * Auto-play of BranchAutoPlayViewpage3: each message turns to the next page and queues the next turn.
 */
class BranchHandler extends Handler {
	private final BranchAutoPlayViewpage3 view;

	BranchHandler(BranchAutoPlayViewpage3 view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != view.autoPlayMesssage || view.mViewPager == null || view.mAdapter == null || view.mAdapter.getCount() == 0) {
			return;
		}
		if (view.mViewPager.getChildCount() > 0) {
			view.mViewPager.setCurrentItem((view.mViewPager.getCurrentItem() + 1) % view.mAdapter.getCount());
		}
		sendEmptyMessageDelayed(view.autoPlayMesssage, 3000);
	}
}
