package com.quamerio.base;

import android.os.Handler;
import android.os.Message;

/**
 * Shows the trial-version notice when the delayed message of AppsFragmentActivity.test() fires.
 */
final class TestHandler extends Handler {
	final AppsFragmentActivity activity;

	TestHandler(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.testTip();
	}
}
