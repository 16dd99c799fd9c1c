/*
 * A Handler bound to the main looper, so its messages run on the UI thread whichever thread sends
 * them, and it keeps the feedback fragment at hand.
 */
package com.quamerio.shell.tabs.user_feedback.layout1;

import android.os.Handler;
import android.os.Looper;

/** The feedback page's main-thread handler. */
class FeedbackHandler extends Handler {
	final User_FeedbackLayout1Fragment fragment;

	FeedbackHandler(User_FeedbackLayout1Fragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}
}
