package com.quamerio.shell.home_page.base.lynx.view4;

import android.view.View;

/** Taps on a product of the home's product grid, by position in the grid's list. */
public interface ProductItemListener {
	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
