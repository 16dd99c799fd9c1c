package com.quamerio.base.views;

import android.view.View;

/**
 * Told which category of a chooser strip was tapped (the tapped title view and its position).
 */
public interface AppsItemClickListener {
	void didClick(View view, int position);
}
