/*
 * Dispatches splash messages. Code 1 submits device info for the activity's appId through
 * TokenManager, and code 2 drives the automatic page slideshow. Each code 2 either moves the pager
 * forward one page and reschedules itself, or on the last page leaves the splash.
 */
package com.quamerio.shell.taianlvyou1218;

import android.os.Handler;
import android.os.Message;

import com.quamerio.apn.client.TokenManager;

final class SplashMessageHandler extends Handler {
	
	final AppsSplashActivity activity;

	SplashMessageHandler(AppsSplashActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			TokenManager.getInstance().submitDeviceInfo(activity.appId);
			break;
		case 2:
			// Example with three images and intervalSeconds 2: on pages 0 and 1 the pager advances
			// and code 2 is posted again after 2000 ms. On page 2 the activity jumps onward and
			// pending code 2 messages are removed from pageSwitchHandler.
			if (activity.imageViews != null && activity.imageViews.size() > 0 && activity.homeViewPager.getCurrentItem() == activity.imageViews.size() - 1)
			{
				activity.jumpToActivity();
				activity.pageSwitchHandler.removeMessages(2);
			} else {
				activity.homeViewPager.setCurrentItem(1 + activity.homeViewPager.getCurrentItem());
				activity.pageSwitchHandler.sendEmptyMessageDelayed(2, 1000 * activity.intervalSeconds);
			}
			break;
		}
	}
}
