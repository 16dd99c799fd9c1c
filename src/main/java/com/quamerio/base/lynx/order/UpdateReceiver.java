package com.quamerio.base.lynx.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "updateorderstatus" + app id: an order changed (cancelled, paid); the list reloads its first
 * page now if it has its view, else when it shows again.
 */
final class UpdateReceiver extends BroadcastReceiver {
	final LynxProductListLayout1OrderFragment fragment;

	UpdateReceiver(LynxProductListLayout1OrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.getView() != null) {
			fragment.onRefresh();
		} else {
			fragment.reloadPending = true;
		}
	}
}
