/*
 * Listens to load progress of the WebView and hides the bar only at exactly 100; lower values
 * never show it again here.
 */
package com.quamerio.shell.tabs.link_web.layout1;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the tab's progress bar once the page has loaded.
 */
final class LinkWebChromeClient extends WebChromeClient {
	final Link_WebLayout1Fragment fragment;

	LinkWebChromeClient(Link_WebLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			fragment.appsFragmentProgressBartINVISIBLE();
		}
		// The default WebChromeClient handling still runs for every value.
		super.onProgressChanged(view, newProgress);
	}
}
