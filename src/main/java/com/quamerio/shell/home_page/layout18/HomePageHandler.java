/*
 * Auto-advances the layout 18 carousel. Each message 1 moves the fragment's pager one page forward
 * and queues the next message 1 three seconds later, so a single send keeps it cycling.
 */
package com.quamerio.shell.home_page.layout18;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quamerio.taianlvyou1218.R;

/** Auto-advance of the carousel: message 1 turns to the next picture and queues the next turn. */
final class HomePageHandler extends Handler {
	private final Home_PageLayout18Fragment fragment;

	HomePageHandler(Home_PageLayout18Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		View view = fragment.getView();
		// Other message codes, and a fragment with no view, return without re-posting, and that
		// ends the cycle.
		if (msg.what != 1 || view == null) {
			return;
		}
		ViewPager pager = (ViewPager) view.findViewById(R.id.homepage18_viewpage);
		// An absent or empty adapter also skips the re-post, so the loop stops until message 1 is
		// sent again.
		if (pager.getAdapter() != null && pager.getAdapter().getCount() > 0) {
			// The modulo wraps the last page back to the first. With 4 pages, item 3 becomes (3 +
			// 1) % 4 = 0.
			pager.setCurrentItem((pager.getCurrentItem() + 1) % pager.getAdapter().getCount());
			sendEmptyMessageDelayed(1, 3000);
		}
	}
}
