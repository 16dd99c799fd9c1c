package com.quamerio.shell.tabs.link_web.layout1;

import com.quamerio.base.utilities.ICallbackValue;

/**
 * Loads the address ContentLoadedCallback read (with http:// when it has no scheme) into the
 * tab's WebView; with no address the page stays as it is.
 */
final class ContentFailedCallback implements ICallbackValue<String> {
	final Link_WebLayout1Fragment fragment;

	ContentFailedCallback(Link_WebLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(String link) {
		if (link == null || fragment.webView == null) {
			return;
		}
		if (!link.startsWith("http://") && !link.startsWith("https://")) {
			link = "http://" + link;
		}
		fragment.currentHomeLink = link;
		fragment.webView.loadUrl(link);
	}
}
