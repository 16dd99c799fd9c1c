package com.quamerio.shell.home_page.base.lynx3;

/** Told which page a banner turned to. */
public interface BranchPageSelectListener {
	void onPageSelected(int position);
}
