package com.quamerio.base;

/**
 * A page pushed onto a root fragment's stack. The int the callers pass (a container id, level or
 * index) is kept as containerId.
 */
public class AppsNormalFragment extends AppsFragment {

	protected int containerId;

	public AppsNormalFragment() {
	}

	public AppsNormalFragment(AppsRootFragment navigationFragment, int containerId) {
		this.navigationFragment = navigationFragment;
		this.containerId = containerId;
	}

	/**
	 * Sets up the page's views; pages that have something to set up override it.
	 */
	public void initView() {
	}
}
