package com.quamerio.base;

import android.view.View;

/**
 * Click on an item (a page of a picture pager, a grid cell) at a position.
 */
public interface ItemClickListener {
	void didClick(View view, int position);
}
