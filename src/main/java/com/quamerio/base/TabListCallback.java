/*
 * Handles the tab-list request's outcome. Both paths close the activity's loginDialog if it
 * exists, and only success passes the raw body to initData to build the tabs.
 */
package com.quamerio.base;

import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;

/**
 * Reply of tabs_getCustomizeTabList: builds the tab bar from it.
 */
final class TabListCallback implements HttpRequestListener {
	final AppsTabFragmentContainerActivity activity;

	TabListCallback(AppsTabFragmentContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String body) {
		if (activity.loginDialog != null) {
			activity.loginDialog.dismiss();
		}
		// The dialog is dismissed before this call, so it closes even if parsing throws.
		activity.initData(body);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// On failure initData is not called; only the dialog closes.
		if (activity.loginDialog != null) {
			activity.loginDialog.dismiss();
		}
	}
}
