package com.quamerio.shell.home_page.base.lynx.information;

import com.quamerio.base.views.RefreshListViewListener;

/** Pull down reloads the banner and the first page; pull up asks for the next page. */
class PageRefreshListener implements RefreshListViewListener {
	final Home_PageLayaoutBaseLynxFragmentIormation fragment;

	PageRefreshListener(Home_PageLayaoutBaseLynxFragmentIormation fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.initAdvData(false);
		fragment.initListData(false, true);
	}

	@Override
	public void onLoadMore() {
		fragment.initListData(false, false);
	}
}
