package com.quamerio.base.views;

import android.view.View;

/**
 * Told when the left or right arrow of an AppsChooseView is tapped.
 */
public interface AppsChooseViewClickListener {
	void leftImageClick(View view);

	void RigthImageClick(View view);
}
