package com.quamerio.shell.home_page.base.lynx.information;

/**
 * Runs shortly after a category was chosen and broadcast: the list takes taps again and goes
 * back to the tab that asked for the choice.
 */
class DelayedSelectRunnable implements Runnable {
	final Home_PageLayaoutBaseLynxFragmentIormationList fragment;

	DelayedSelectRunnable(Home_PageLayaoutBaseLynxFragmentIormationList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setOnItemClickListener(fragment);
		fragment.pop();
	}
}
