package com.quamerio.base;

import android.view.View;

/**
 * Click on the picture of a page of AppsMatchShowViewPageAdapter.
 */
public interface AppsMatchShowViewPageAdapterListener {
	void didMatchClick(View view, int position);
}
