package com.quamerio.shell.home_page.layout19;

import android.os.Handler;
import android.os.Message;

/** Auto-advance of the carousel: message 1 turns to the next picture and queues the next turn. */
final class AutoSwitchHandler extends Handler {
	private final Home_PageLayout19Fragment fragment;

	AutoSwitchHandler(Home_PageLayout19Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1 || fragment.viewPager == null || fragment.viewPager.getAdapter() == null
				|| fragment.viewPager.getAdapter().getCount() == 0) {
			return;
		}
		fragment.viewPager.setCurrentItem(
				(fragment.viewPager.getCurrentItem() + 1) % fragment.viewPager.getAdapter().getCount());
		sendEmptyMessageDelayed(1, 3000);
	}
}
