package com.quamerio.shell.home_page.base.lynx2;

/** Reloads the template 15 home after a pull to refresh. */
final class RefreshTask implements Runnable {
	final Home_PageLayoutBaseLynxkFragment2 fragment;

	RefreshTask(Home_PageLayoutBaseLynxkFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadHomeData();
	}
}
