package com.quamerio.shell.home_page.base.lynx.information;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/** While a finger is on the banner, the list does not take the swipe from it. */
class PagerTouchListener implements View.OnTouchListener {
	final Home_PageLayaoutBaseLynxInfiormationListAdapter adapter;
	final ViewGroup parent;

	PagerTouchListener(Home_PageLayaoutBaseLynxInfiormationListAdapter adapter, ViewGroup parent) {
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
