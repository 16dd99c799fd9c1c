/*
 * Watches the link WebView's load progress and tells the fragment when it reaches 100.
 */
package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the tab's progress bar once the page has loaded.
 */
final class LinkChromeClient extends WebChromeClient {
	final LynxcLink_Web_Info_TabLayout1LinkFragment fragment;

	LinkChromeClient(LynxcLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Only the exact value 100 hides the bar; intermediate values leave it showing.
		if (newProgress == 100) {
			fragment.appsFragmentProgressBartINVISIBLE();
		}
		super.onProgressChanged(view, newProgress);
	}
}
