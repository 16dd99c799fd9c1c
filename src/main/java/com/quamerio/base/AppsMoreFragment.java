package com.quamerio.base;

/**
 * Root of the "More" tab: a list of the tabs that did not fit the tab bar. A row opens its tab
 * with pushMore; sendDirect opens the row of a tab id (deep link).
 */
public abstract class AppsMoreFragment extends AppsRootFragment {

	public AppsMoreFragment() {
	}

	public AppsMoreFragment(AppsFragmentActivity activity, int containerId) {
		super(activity, containerId);
	}

	public abstract void sendDirect(String customizedTabId, boolean setTopBar);
}
