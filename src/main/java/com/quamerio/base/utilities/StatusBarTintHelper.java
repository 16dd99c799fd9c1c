/*
 * Lays a strip over the top of the window's decor view and lets the caller show, hide and paint
 * it. The strip is as tall as the platform's status bar dimension. The constructor adds it hidden,
 * so setStatusBarTintEnabled(true) must be called before any colour set here is seen.
 * getStatusBarTintColor reads the colour back from the strip's background.
 */
package com.quamerio.base.utilities;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Paints the area behind a translucent status bar: a view of the status bar's height laid over
 * the top of the window's decor view.
 */
public class StatusBarTintHelper {

	private final View tintView;

	public StatusBarTintHelper(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		int height = 0;
		// The platform dimension is looked up by name; when the lookup returns 0 the height stays
		// 0 and the strip takes no space.
		int res = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (res > 0) {
			height = activity.getResources().getDimensionPixelSize(res);
		}
		tintView = new View(activity);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.gravity = Gravity.TOP;
		tintView.setLayoutParams(params);
		// The strip starts hidden, so creating the helper changes nothing on screen until it is
		// enabled.
		tintView.setVisibility(View.GONE);
		decor.addView(tintView);
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int color) {
		tintView.setBackgroundColor(color);
	}

	@SuppressWarnings("deprecation")
	public void setStatusBarTintDrawable(Drawable drawable) {
		tintView.setBackgroundDrawable(drawable);
	}

	/** The colour now painted, 0 when none. */
	public int getStatusBarTintColor() {
		Drawable background = tintView.getBackground();
		// A drawable set through setStatusBarTintDrawable that is not a ColorDrawable reads back
		// as 0, the same as no background.
		return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
	}
}
