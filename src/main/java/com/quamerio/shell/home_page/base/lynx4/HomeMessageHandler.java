/*
 * Receives messages on the fragment's handler and turns message 1001, which DelayedRefreshTask
 * sends after a pull-down, into a call to loadHomeData. Every other message code is ignored.
 */
package com.quamerio.shell.home_page.base.lynx4;

import android.os.Handler;
import android.os.Message;

final class HomeMessageHandler extends Handler {
	final Home_PageLayoutBaseLynxkFragment4New home_PageLayoutBaseLynxkFragment4New;

	HomeMessageHandler(Home_PageLayoutBaseLynxkFragment4New home_PageLayoutBaseLynxkFragment4New) {
		this.home_PageLayoutBaseLynxkFragment4New = home_PageLayoutBaseLynxkFragment4New;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			home_PageLayoutBaseLynxkFragment4New.loadHomeData();
			break;
		default:
			break;
		}
	}
}
