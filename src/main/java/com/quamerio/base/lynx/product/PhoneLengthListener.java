package com.quamerio.base.lynx.product;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * The share data is ready: the waiting dialog closes and the share image is loaded before the
 * share menu shows.
 */
final class PhoneLengthListener implements ICallbackValue<WXShareBean> {
	final LynxProductListLayout1FragmentDetail detail;
	final String appName;
	final String summary;
	final String shareLink;
	final String imageUrl;

	PhoneLengthListener(LynxProductListLayout1FragmentDetail detail, String appName, String summary,
			String shareLink, String imageUrl) {
		this.detail = detail;
		this.appName = appName;
		this.summary = summary;
		this.shareLink = shareLink;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void callback(WXShareBean bean) {
		detail.onCancelLoadingDialog();
		detail.startShowShareDialog(appName, summary, shareLink, imageUrl, false);
	}
}
