package com.quamerio.base;

import android.view.View;
import android.widget.LinearLayout;

/**
 * What a container activity offers its fragments: title, back controls and the container view.
 */
public interface AppsFragmentContainerListener {
	void appsFragmentContainerActivityResumeTitle();

	void appsFragmentContainerActivitySetTitle(String title);

	LinearLayout backLayout();

	View getFragmentContainerLayout();

	void showBack(boolean isVisiable);
}
