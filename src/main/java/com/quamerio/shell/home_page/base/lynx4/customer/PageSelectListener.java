package com.quamerio.shell.home_page.base.lynx4.customer;

/** Told which page a banner turned to. */
public interface PageSelectListener {
	void onPageSelected(int position);
}
