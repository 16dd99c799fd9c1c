/*
 * A WebViewClient that ties the fragment's page loads to its UI. A page start shows the fragment's
 * progress bar; a page finish hides it and gives the back and forward buttons a pressed or a
 * normal drawable from the WebView history. Link clicks keep the default handling.
 */
package com.quamerio.shell.tabs.link_web.layout1;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quamerio.taianlvyou1218.R;

final class WebPageClient extends WebViewClient {
	/**
	 * Reads the fragment's package-private webView and buttons; initView sets them before it
	 * installs this client, so they exist when pages load.
	 */
	final Link_WebLayout1Fragment fragment;

	WebPageClient(Link_WebLayout1Fragment link_WebLayout1Fragment)
	{
		super();
		fragment=link_WebLayout1Fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Log.i("gg","onPageFinished");
		super.onPageFinished(view, url);
		fragment.appsFragmentProgressBartINVISIBLE();
		
		// Example: after moving from the first page to a second, canGoBack is true and
		// canGoForward false, so back gets web_back_press and forward gets web_forward_normal.
		if (fragment.webView .canGoForward()) {
			fragment.forwardButton.setBackgroundResource(R.drawable.web_forward_press);
		}else {
			fragment.forwardButton.setBackgroundResource(R.drawable.web_forward_normal);
		}
		if (fragment.webView .canGoBack()) {
			fragment.backwardButton.setBackgroundResource(R.drawable.web_back_press);
		}else {
			fragment.backwardButton.setBackgroundResource(R.drawable.web_back_normal);
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.appsFragmentProgressBarVisiable();
		Log.i("gg","onPageStarted");
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.i("gg","shouldOverrideUrlLoading");
		// Returns the WebViewClient default, so the WebView loads the link itself and it enters
		// the history used by the buttons.
		return super.shouldOverrideUrlLoading(view, url);
	}

}
