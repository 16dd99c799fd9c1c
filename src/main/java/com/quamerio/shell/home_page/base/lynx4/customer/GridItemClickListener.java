package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;

/** A tap on a grid entry opens the entrepreneurship tab. */
final class GridItemClickListener implements View.OnClickListener {
	private final InfomationView view;

	GridItemClickListener(InfomationView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getHomePageFragment().jupToCyzx();
	}
}
