/*
 * The host side of AppsFragment: each call names the fragment that makes it, so the host acts for
 * that page. AppsFragment finds the host through getFragmentListener. becomeCurrent calls
 * appsFragmentSetCurrentFragment, then appsFragmentInitNavigationBar, and then sets the page's own
 * title again.
 */
package com.quamerio.base;

import android.view.View;
import android.widget.Button;

/**
 * Calls an AppsFragment makes on its host activity: navigation bar, title, share button,
 * progress bar and which fragment is current.
 */
public interface AppsFragmentListener {
	AppsFragment appsFragmentGetCurrentFragment(AppsFragment fragment);

	/**
	 * The one call without a fragment argument; AppsFragment.getNavigationView returns its result
	 * unchanged.
	 */
	View appsFragmentGetNavigationView();

	void appsFragmentInitNavigationBar(AppsFragment fragment);

	void appsFragmentProgressBarVisiable(AppsFragment fragment);

	void appsFragmentProgressBartINVISIBLE(AppsFragment fragment);

	void appsFragmentSetCurrentFragment(AppsFragment fragment);

	void appsFragmentSetTitle(AppsFragment fragment, String title);

	void appsFragmentShowNavigationBar(AppsFragment fragment, boolean isShow);

	Button appsFragmentgetShareBt(AppsFragment fragment);

	void appsFragmentsetShareBtClicktListener(AppsFragment fragment,
			ShareBtClickListener listener);

	void appsFragmentsetShareBtFlexiClicktListener(AppsFragment fragment,
			FlexiClickListener listener);

	void appsFragmentsetShareBtINVISIBLE(AppsFragment fragment);

	void appsFragmentsetShareBtVisiable(AppsFragment fragment);
}
