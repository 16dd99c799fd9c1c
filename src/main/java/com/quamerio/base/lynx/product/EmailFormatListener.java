package com.quamerio.base.lynx.product;

import android.graphics.Bitmap;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the product: shares its title, text, link and picture to the chosen entry.
 */
final class EmailFormatListener extends PageShareListener {
	EmailFormatListener(LynxProductListLayout1FragmentDetail detail, String appName, String summary,
			String shareLink, Bitmap bitmap, String imageUrl) {
		super(detail.mContext, appName, summary, shareLink, imageUrl);
	}
}
