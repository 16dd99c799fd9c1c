package com.quamerio.shell.home_page.base.lynx.search;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** While a finger is on the news results' banner, the list does not take the swipe from it. */
final class ViewPagerTouchListener implements View.OnTouchListener {
	final Home_PageLayoutBaseLynxSearchNewsListAdapter adapter;
	final ViewGroup parent;

	ViewPagerTouchListener(Home_PageLayoutBaseLynxSearchNewsListAdapter adapter, ViewGroup parent) {
		this.adapter = adapter;
		this.parent = parent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		parent.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP
				&& action != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
