package com.quamerio.base;

/**
 * A tab's page holder whose pages can be closed down to the tab's first page from outside.
 */
public class MainActivity2 extends AppsFragmentContainerActivity {

	/** Closes the pages opened above the tab's first page. */
	public void popRootFragment() {
		if (rootFragment != null) {
			rootFragment.popToRoot();
		}
	}
}
