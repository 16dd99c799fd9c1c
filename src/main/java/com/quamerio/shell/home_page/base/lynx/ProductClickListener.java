package com.quamerio.shell.home_page.base.lynx;

import android.view.View;

/** Told which cell of a ProductGridAdapter was tapped. */
public interface ProductClickListener {
	void didClick(View view, int position);
}
