/*
 * Follows page loads for NaviMapLinKFragment. It shows the fragment's progress bar when a page
 * starts and hides it when the page finishes. On finish it also switches the back and forward
 * buttons between their "press" and "normal" drawables, depending on whether the WebView has
 * history in that direction. Link handling is left to the default.
 */
package com.quamerio.base.navilocation;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quamerio.taianlvyou1218.R;

final class NaviWebViewClient extends WebViewClient {
	final NaviMapLinKFragment fragment;

	NaviWebViewClient(NaviMapLinKFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.i("gg", "onPageFinished");
		super.onPageFinished(view, url);
		fragment.appsFragmentProgressBartINVISIBLE();

		// History can change with each load, so both buttons are re-checked every time a page
		// finishes.
		if (fragment.webView.canGoForward()) {
			fragment.forwardButton
					.setBackgroundResource(R.drawable.web_forward_press);
		} else {
			fragment.forwardButton
					.setBackgroundResource(R.drawable.web_forward_normal);
		}

		if (fragment.webView.canGoBack()) {
			fragment.backButton.setBackgroundResource(R.drawable.web_back_press);
		} else {
			fragment.backButton
					.setBackgroundResource(R.drawable.web_back_normal);
		}

	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.appsFragmentProgressBarVisiable();
		Log.i("gg", "onPageStarted");
		super.onPageStarted(view, url, favicon);

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("gg", "shouldOverrideUrlLoading");
		// The default result is false, so the WebView opens the link itself.
		return super.shouldOverrideUrlLoading(view, url);
	}
}
