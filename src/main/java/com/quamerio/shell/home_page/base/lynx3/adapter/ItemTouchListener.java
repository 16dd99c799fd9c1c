package com.quamerio.shell.home_page.base.lynx3.adapter;

import android.view.MotionEvent;
import android.view.View;

/**
 * Records the touched cell in the adapter's count, which the class grid reads when the finger
 * lifts. The touch goes on to the grid.
 */
final class ItemTouchListener implements View.OnTouchListener {
	private final ProductClassAdapter adapter;
	private final int position;

	ItemTouchListener(ProductClassAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			adapter.count = position;
		}
		return false;
	}
}
