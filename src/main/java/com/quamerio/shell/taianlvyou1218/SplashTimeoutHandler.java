/*
 * Forwards message code 1 to AppsSplashActivity.onTimeout for the held activity; every other code
 * is ignored.
 */
package com.quamerio.shell.taianlvyou1218;

import android.os.Handler;
import android.os.Message;

final class SplashTimeoutHandler extends Handler {
	
	final AppsSplashActivity activity;

	SplashTimeoutHandler(AppsSplashActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 1:
			AppsSplashActivity.onTimeout(activity);
			break;
		}
	}
}
