package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;

import com.quamerio.base.vo.PageInfo;

/** A tap on a news row of the information block opens the information tab. */
final class PageItemClickListener implements View.OnClickListener {
	private final PageAdapter adapter;
	private final PageInfo info;

	PageItemClickListener(PageAdapter adapter, PageInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (adapter.getHomePageFragment() != null) {
			adapter.getHomePageFragment().jupToZixun();
		}
	}
}
