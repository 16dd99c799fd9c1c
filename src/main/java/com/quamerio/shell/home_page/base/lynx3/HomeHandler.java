package com.quamerio.shell.home_page.base.lynx3;

import android.os.Handler;

/** The layout16 home's handler: it runs the delayed reload after a pull (RefreshTask). */
final class HomeHandler extends Handler {
	final Home_PageLayoutBaseLynxkFragment3 fragment;

	HomeHandler(Home_PageLayoutBaseLynxkFragment3 fragment) {
		this.fragment = fragment;
	}
}
