package com.quamerio.shell.tabs.lynxforum.layout1;

import android.os.Handler;
import android.os.Looper;

/**
 * The list fragment's handler on the main thread; nothing in the package posts to it.
 */
final class EmailLengthListener extends Handler {
	EmailLengthListener(LynxforumLayout1ListFragment fragment) {
		super(Looper.getMainLooper());
	}
}
