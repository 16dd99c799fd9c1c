package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;

import com.quamerio.base.vo.PageInfo;

/** A tap on an entry of the horizontal strip opens the entrepreneurship tab. */
final class HorizontalItemClickListener implements View.OnClickListener {
	private final InfomationView view;
	private final PageInfo info;

	HorizontalItemClickListener(InfomationView view, PageInfo info) {
		this.view = view;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		view.getHomePageFragment().jupToCyzx();
	}
}
