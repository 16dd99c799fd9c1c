package com.quamerio.shell.taianlvyou1218;

import android.support.v4.view.ViewPager;

final class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

	final AppsSplashActivity activity;

	SplashPageChangeListener(AppsSplashActivity appssplashactivity) {
		this.activity = appssplashactivity;
	}

	public final void onPageScrollStateChanged(int i) {

	}

	public final void onPageScrolled(int i, float f, int j) {

	}

	/**
	 * Keeps the page indicator in step with the pager, whether the page changed by swipe or by
	 * setCurrentItem.
	 */
	public final void onPageSelected(int i) {
		activity.pageControl.setCurrentPage(i);
	}
}
