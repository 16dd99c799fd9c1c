/*
 * Links the pull-to-refresh ScrollView to the merchant fragment. onRefresh ignores the view it
 * receives and simply runs the fragment's initData again.
 */
package com.quamerio.shell.tabs.about_merchant.layout1;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling the page down fetches the merchant's details again.
 */
final class DateSetListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	final About_MerchantLayout1Fragment fragment;

	DateSetListener(About_MerchantLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		fragment.initData();
	}
}
