/*
 * A Handler on the main looper that keeps a reference to the layout1 form fragment.
 */
package com.quamerio.shell.tabs.flexi_form.layout1;

import android.os.Handler;
import android.os.Looper;

/** The form's main-thread handler. */
class FormHandler extends Handler {
	final Flexi_FormLayout1Fragment fragment;

	FormHandler(Flexi_FormLayout1Fragment fragment) {
		// Bound to the main looper, so its messages run on the UI thread whichever thread creates
		// it.
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}
}
