/*
 * Handler that turns the news search adapter's banner one page, wrapping from the last picture to
 * the first; it does not post the next message itself.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.os.Handler;
import android.os.Message;

/** Message 1 turns the news results' banner to its next picture (round). */
final class AutoScrollHandler extends Handler {
	final Home_PageLayoutBaseLynxSearchNewsListAdapter adapter;

	AutoScrollHandler(Home_PageLayoutBaseLynxSearchNewsListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// The checks skip the turn before the pager exists and keep the modulo from dividing by
		// zero; for example, 3 pictures on page 2 go to page 0.
		if (msg.what == 1 && adapter.viewPager != null && adapter.imageViews.size() > 0) {
			adapter.viewPager.setCurrentItem((adapter.currentPage + 1) % adapter.imageViews.size(), true);
		}
	}
}
