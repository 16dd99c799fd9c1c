/*
 * Runs the delayed home reload on the thread whose Looper it was created on. A message with what
 * 1001, which the pull-down listener sends after 500 ms, calls requestIndexData; other messages
 * are ignored.
 */
package com.quamerio.shell.home_page.base.lynx4;

import android.os.Handler;
import android.os.Message;

/** Message 1001 reloads the home data of Home_PageLayoutBaseLynxkFragment4. */
final class HomePageHandler extends Handler {
	final Home_PageLayoutBaseLynxkFragment4 fragment;

	HomePageHandler(Home_PageLayoutBaseLynxkFragment4 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001) {
			fragment.requestIndexData();
		}
	}
}
