package com.quamerio.shell.home_page.base.lynx4.customer;

import android.os.Handler;
import android.os.Message;

/**
 * Auto-play of TOPAutoPlayViewpage5: each message turns to the next page and queues the next turn.
 */
class AutoPlayHandler extends Handler {
	private final TOPAutoPlayViewpage5 view;

	AutoPlayHandler(TOPAutoPlayViewpage5 view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != view.autoPlayMessage || view.homeViewPager == null || view.adapter == null || view.adapter.getCount() == 0) {
			return;
		}
		if (view.homeViewPager.getChildCount() > 0) {
			view.homeViewPager.setCurrentItem((view.homeViewPager.getCurrentItem() + 1) % view.adapter.getCount());
		}
		sendEmptyMessageDelayed(view.autoPlayMessage, 3000);
	}
}
