/*
 * Waits for the share image to load, then has the product detail fragment open its share menu with
 * the values captured at construction. On success the menu gets the loaded bitmap, and on failure
 * it gets null, so the menu opens in both cases.
 */
package com.quamerio.base.lynx.product;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The share image has loaded (or failed to): the share menu shows, with the image when there is
 * one.
 */
final class EmailLengthListener extends SimpleImageLoadingListener {
	final LynxProductListLayout1FragmentDetail detail;
	final String appName;
	final String summary;
	final String shareLink;
	final String imageUrl;
	/**
	 * This flag is passed to showShareDialogNow unchanged. Its meaning is decided there.
	 */
	final boolean requestNewWx;

	EmailLengthListener(LynxProductListLayout1FragmentDetail detail, String appName, String summary,
			String shareLink, String imageUrl, boolean requestNewWx) {
		this.detail = detail;
		this.appName = appName;
		this.summary = summary;
		this.shareLink = shareLink;
		this.imageUrl = imageUrl;
		this.requestNewWx = requestNewWx;
	}

	@Override
	public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		detail.showShareDialogNow(appName, summary, shareLink, bitmap, imageUrl, requestNewWx);
	}

	@Override
	public final void onLoadingFailed(String uri, View view, FailReason reason) {
		// A null bitmap is passed in place of the image, but imageUrl still goes along.
		detail.showShareDialogNow(appName, summary, shareLink, null, imageUrl, requestNewWx);
	}
}
