package com.quamerio.shell.home_page.base.lynx3;

import android.view.View;

import com.quamerio.shell.home_page.base.lynx.search.Home_PageLayoutBaseLynxSearchTextFragment;

/** The search field of the search bar opens the search page. */
final class SearchClickListener implements View.OnClickListener {
	private final QrSearchView view;

	SearchClickListener(QrSearchView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.rootFragment.navigationFragment.pushNext(new Home_PageLayoutBaseLynxSearchTextFragment(), true);
	}
}
