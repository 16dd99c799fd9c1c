/*
 * Measures a product cell once, just before it is first drawn, and stores its height in the
 * adapter's positionValues map keyed by position.
 */
package com.quamerio.shell.home_page.base.lynx;

import android.view.View;
import android.view.ViewTreeObserver;

/** Records a product cell's drawn height under its position, once. */
final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final ProductGridAdapter adapter;
	final int position;
	final View view;

	PreDrawListener(ProductGridAdapter adapter, int position, View view) {
		this.adapter = adapter;
		this.position = position;
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		// Removed before reading the height so later frames do not overwrite or re-record it.
		view.getViewTreeObserver().removeOnPreDrawListener(this);
		adapter.positionValues.put(position, view.getHeight());
		// Returning true lets the pending draw go ahead.
		return true;
	}
}
