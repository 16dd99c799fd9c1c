/*
 * Ties a web view's page loading to the controls of a link fragment. A started load shows the
 * fragment's progress bar. A finished load hides it and repaints the forward and back buttons
 * according to whether the web view has history in each direction. URL loading decisions are left
 * to the default WebViewClient behaviour, and each callback is logged.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quamerio.taianlvyou1218.R;

/**
 * WebClient
 *
 */
final class LinkWebViewClient extends WebViewClient {
    /**
     * The fragment's webView, forwardButton and backwardButton fields are read on every finished
     * load, so they must be set before the first page loads.
     */
    final LynxAbout_MerchantLayout1LinkFragment linkFragment;

    LinkWebViewClient(LynxAbout_MerchantLayout1LinkFragment fragment) {
        super();
        linkFragment = fragment;
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onPageFinished(WebView webview, String url) {
        Log.i("gg", "onPageFinished");
        super.onPageFinished(webview, url);
        // Hiding the progress bar first means it clears even when no history exists.
        this.linkFragment.appsFragmentProgressBartINVISIBLE();
        // Button images are refreshed only here, so they reflect the history as of the last
        // finished page. The *_press drawables are used when navigation in that direction is
        // possible, the *_normal ones otherwise.
        if (this.linkFragment.webView.canGoForward()) {
            this.linkFragment.forwardButton.setBackgroundResource(R.drawable.web_forward_press);
        } else {
            this.linkFragment.forwardButton.setBackgroundResource(R.drawable.web_forward_normal);
        }
        if(this.linkFragment.webView.canGoBack()) {
            this.linkFragment.backwardButton.setBackgroundResource(R.drawable.web_back_press);
        } else {
            this.linkFragment.backwardButton.setBackgroundResource(R.drawable.web_back_normal);
        }
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public final void onPageStarted(WebView webview, String url, Bitmap bitmap) {
        // Shown before the base call, on every page start including redirects and in-page
        // navigations reported by the web view.
        this.linkFragment.appsFragmentProgressBarVisiable();
        Log.i("gg", "onPageStarted");
        super.onPageStarted(webview, url, bitmap);
    }

    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        Log.i("gg", "shouldOverrideUrlLoading");
        // The base class returns false, so the web view itself loads every link inside this page
        // instead of handing it to another app.
        return super.shouldOverrideUrlLoading(webview, url);
    }


}
