package com.quamerio.shell.tabs.about_merchant.layout5;

import android.view.View;

/**
 * The directions button on the full map opens the route page.
 */
final class NaviButtonListener implements View.OnClickListener {
	final About_MerchantLayout5MapFragment fragment;

	NaviButtonListener(About_MerchantLayout5MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.NaviButton();
	}
}
