/*
 * Advances InfomationView's viewPager by one page for each message 1, wrapping to page 0 after the
 * last. It ignores the message when the pager or its adapter is missing or has no pages, and it
 * schedules no further message itself.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.os.Handler;
import android.os.Message;

/** Message 1 turns the information banner to its next page. */
final class DateEmptyListener extends Handler {
	private final InfomationView view;

	DateEmptyListener(InfomationView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && view.viewPager != null && view.viewPager.getAdapter() != null
				&& view.viewPager.getAdapter().getCount() > 0) {
			// Example: with 4 pages, current page 3 gives (3+1)%4 = 0.
			view.viewPager.setCurrentItem(
					(view.viewPager.getCurrentItem() + 1) % view.viewPager.getAdapter().getCount());
		}
	}
}
