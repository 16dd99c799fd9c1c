package com.quamerio.base.lynx.product;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.ShareSelectListener;

/**
 * An entry of the share menu chosen: the menu closes and the product is shared with its
 * summary, link and image.
 */
final class EmailFormatListener implements ShareSelectListener {
	final LynxProductListLayout1FragmentDetail detail;
	final String appName;
	final String summary;
	final String shareLink;
	final Bitmap bitmap;
	final String imageUrl;

	EmailFormatListener(LynxProductListLayout1FragmentDetail detail, String appName, String summary,
			String shareLink, Bitmap bitmap, String imageUrl) {
		this.detail = detail;
		this.appName = appName;
		this.summary = summary;
		this.shareLink = shareLink;
		this.bitmap = bitmap;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void Back(int type) {
		if (detail.share_dialog != null) {
			detail.share_dialog.dismiss();
		}
		detail.shareUtils.showShare(detail.mContext, appName, summary, shareLink, imageUrl, type != 0);
	}
}
