package com.quamerio.shell.home_page.base.lynx2;

import android.os.Handler;

/** The template 15 home's handler on the main thread; it runs the delayed reload. */
final class FragmentHandler extends Handler {
	final Home_PageLayoutBaseLynxkFragment2 fragment;

	FragmentHandler(Home_PageLayoutBaseLynxkFragment2 fragment) {
		this.fragment = fragment;
	}
}
