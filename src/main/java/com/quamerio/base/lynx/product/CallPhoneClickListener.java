package com.quamerio.base.lynx.product;

import android.view.View;

/**
 * The consult strip of a consult product (purpose 2): calls the product's phone number.
 */
final class CallPhoneClickListener implements View.OnClickListener {
	final LynxProductListLayout1FragmentDetail detail;

	CallPhoneClickListener(LynxProductListLayout1FragmentDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		detail.callPhone(detail.dataInfo.getTelNum());
	}
}
