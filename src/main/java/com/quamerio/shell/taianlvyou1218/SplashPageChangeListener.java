/*
 * Keeps the activity's page indicator in step with the splash ViewPager by passing each newly
 * selected page index to pageControl; scroll events are ignored.
 */
package com.quamerio.shell.taianlvyou1218;

import android.support.v4.view.ViewPager;

final class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

	final AppsSplashActivity activity;

	SplashPageChangeListener(AppsSplashActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {

	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	public final void onPageSelected(int position) {
		activity.pageControl.setCurrentPage(position);
	}
}
