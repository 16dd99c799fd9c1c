package com.quamerio.shell.home_page.base.lynx4.customer;

import android.view.View;

/** A tap on the information block's title opens the information tab. */
final class PhoneLengthListener implements View.OnClickListener {
	private final InfomationView view;

	PhoneLengthListener(InfomationView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.getHomePageFragment().jupToZixun();
	}
}
