package com.quamerio.shell.home_page.base.lynx.information;

import android.os.Handler;
import android.os.Message;

/** Message 1 turns the banner of the information list to its next picture (round). */
class PageScrollHandler extends Handler {
	final Home_PageLayaoutBaseLynxInfiormationListAdapter adapter;

	PageScrollHandler(Home_PageLayaoutBaseLynxInfiormationListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && adapter.pager != null && adapter.imageViews.size() > 0) {
			adapter.pager.setCurrentItem((adapter.currentPage + 1) % adapter.imageViews.size(), true);
		}
	}
}
