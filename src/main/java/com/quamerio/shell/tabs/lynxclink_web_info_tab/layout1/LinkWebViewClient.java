/*
 * Keeps the link page's controls in step with its WebView. The progress bar is shown when a page
 * starts loading and hidden when it finishes. When a load finishes, the back and forward buttons
 * are restyled from the WebView's history. URL loading is left to the default WebViewClient
 * behaviour.
 */
package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quamerio.taianlvyou1218.R;

final class LinkWebViewClient extends WebViewClient {

	final LynxcLink_Web_Info_TabLayout1LinkFragment fragment;

	LinkWebViewClient(
			LynxcLink_Web_Info_TabLayout1LinkFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.i("gg", "onPageFinished");
		super.onPageFinished(view, url);
		this.fragment.appsFragmentProgressBartINVISIBLE();
		// The buttons are restyled after every finished load because each navigation changes the
		// history. The "press" drawable marks a direction the user can move in, and "normal" marks
		// one that is unavailable.
		if (this.fragment.webView.canGoForward()) {
			this.fragment.forwardButton
					.setBackgroundResource(R.drawable.web_forward_press);
		} else {
			this.fragment.forwardButton
					.setBackgroundResource(R.drawable.web_forward_normal);
		}
		if (this.fragment.webView.canGoBack()) {
			this.fragment.backButton
					.setBackgroundResource(R.drawable.web_back_press);
		} else {
			this.fragment.backButton
					.setBackgroundResource(R.drawable.web_back_normal);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.fragment.appsFragmentProgressBarVisiable();
		Log.i("gg", "onPageStarted");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("gg", "shouldOverrideUrlLoading");
		return super.shouldOverrideUrlLoading(view, url);
	}
}
