package com.quamerio.base.lynx.product;

import android.view.View;

/**
 * The phone icon of a consult product (purpose 2): calls the product's phone number.
 */
final class ImagePhoneClickListener implements View.OnClickListener {
	final LynxProductListLayout1FragmentDetail detail;

	ImagePhoneClickListener(LynxProductListLayout1FragmentDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		detail.callPhone(detail.dataInfo.getTelNum());
	}
}
