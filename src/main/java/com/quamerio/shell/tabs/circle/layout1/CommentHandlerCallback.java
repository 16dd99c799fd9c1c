package com.quamerio.shell.tabs.circle.layout1;

import android.os.Handler;
import android.os.Looper;

/**
 * The entry page's handler on the main thread; nothing in the package posts to it.
 */
final class CommentHandlerCallback extends Handler {
	CommentHandlerCallback(CircleLayout1Fragment_tabs_Comment_layout1 fragment) {
		super(Looper.getMainLooper());
	}
}
