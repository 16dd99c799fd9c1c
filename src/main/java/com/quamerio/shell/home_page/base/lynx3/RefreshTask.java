package com.quamerio.shell.home_page.base.lynx3;

/** Reloads the layout16 home's data after a pull to refresh. */
final class RefreshTask implements Runnable {
	private final Home_PageLayoutBaseLynxkFragment3 fragment;

	RefreshTask(Home_PageLayoutBaseLynxkFragment3 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadIndexData();
	}
}
