package com.quamerio.base.navilocation;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the fragment's progress bar once the page has fully loaded.
 */
final class NaviWebChromeClient extends WebChromeClient {
	final NaviMapLinKFragment fragment;

	NaviWebChromeClient(NaviMapLinKFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			fragment.appsFragmentProgressBartINVISIBLE();
		}
	}
}
