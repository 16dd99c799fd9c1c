package com.quamerio.shell.home_page.base.lynx4;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Home_PageLayoutBaseLynxkFragment4's pulls: down reloads the home from page one (the banners stop
 * first), up asks for the next product page.
 */
final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final Home_PageLayoutBaseLynxkFragment4 fragment;

	PullRefreshListener(Home_PageLayoutBaseLynxkFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex = 1;
		fragment.topBannerView.releas();
		fragment.bottomBannerView.releas();
		fragment.branchBannerView.releas();
		fragment.handler.sendEmptyMessageDelayed(1001, 500);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.pageIndex++;
		fragment.requestProductPage(fragment.pageIndex);
	}
}
