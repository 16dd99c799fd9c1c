package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;

/** A tap on a headline opens the information tab. */
final class TouTiaoItemClickListener implements OnItemClickListener {
	private final TouTiaoView view;

	TouTiaoItemClickListener(TouTiaoView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(int position, View item) {
		if (view.getHomePageFragment() != null) {
			view.getHomePageFragment().jupToZixun();
		}
	}
}
