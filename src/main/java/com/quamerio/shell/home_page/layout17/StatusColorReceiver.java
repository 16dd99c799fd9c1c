package com.quamerio.shell.home_page.layout17;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tints the status bar with the colour the home's search bar broadcasts ("STATUCOLOR_ACTION",
 * extra "COLOR_VALUE"); no colour clears the tint.
 */
public class StatusColorReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Home_PageLayout17FragmentActivity.statusBarTint != null) {
			Home_PageLayout17FragmentActivity.statusBarTint.setStatusBarTintColor(
					intent.getIntExtra("COLOR_VALUE", 0));
		}
	}
}
