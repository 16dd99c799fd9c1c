package com.quamerio.base.lynx.order;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the parcel-tracking pages inside the page's WebView and closes the loading dialog when a
 * page has loaded.
 */
final class QueryWebViewClient extends WebViewClient {
	final Mine_OrderManageQueryWebViewFragment fragment;

	QueryWebViewClient(Mine_OrderManageQueryWebViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.onCancelLoadingDialog();
	}
}
