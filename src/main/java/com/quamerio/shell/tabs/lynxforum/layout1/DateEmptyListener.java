package com.quamerio.shell.tabs.lynxforum.layout1;

import android.content.DialogInterface;

/**
 * The title-limit dialog's button: it only closes.
 */
final class DateEmptyListener implements DialogInterface.OnClickListener {
	DateEmptyListener(LynxforumLayout1ListFragment fragment) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
