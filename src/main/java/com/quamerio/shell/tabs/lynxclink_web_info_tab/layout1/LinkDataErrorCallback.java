package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import com.quamerio.base.utilities.ICallbackValue;

/**
 * Loads the address LinkDataSuccessCallback read (with http:// when it has no scheme) into the
 * page's WebView; with no address the page stays as it is.
 */
final class LinkDataErrorCallback implements ICallbackValue<String> {
	final LynxcLink_Web_Info_TabLayout1LinkFragment fragment;

	LinkDataErrorCallback(LynxcLink_Web_Info_TabLayout1LinkFragment fragment) {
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
		fragment.webUrl = link;
		fragment.webView.loadUrl(link);
	}
}
