package com.quamerio.base.lynx.product;

import android.view.View;

/**
 * "Buy now": the same as the buy strip, the chosen model goes to the cart and the cart opens.
 */
final class BuyClickListener implements View.OnClickListener {
	final LynxProductListLayout1FragmentDetail detail;

	BuyClickListener(LynxProductListLayout1FragmentDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onClick(View v) {
		detail.onClick(detail.callPhone);
	}
}
