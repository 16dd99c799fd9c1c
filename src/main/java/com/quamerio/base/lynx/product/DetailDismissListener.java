/*
 * When the dialog it is registered on is dismissed, it writes straight into the detail fragment's
 * fields: it sets status to 1 and puts the gray bordered background back on the call-phone and buy
 * controls.
 */
package com.quamerio.base.lynx.product;

import android.content.DialogInterface;

import com.quamerio.taianlvyou1218.R;

/**
 * 对话框消失时，将拨打电话和购买按钮的背景还原为灰色
 */
final class DetailDismissListener implements DialogInterface.OnDismissListener {

	final LynxProductListLayout1FragmentDetail detailFragment;

	DetailDismissListener(
			LynxProductListLayout1FragmentDetail lynxProductListLayout1FragmentDetail) {
		this.detailFragment = lynxProductListLayout1FragmentDetail;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.detailFragment.status = 1;
		this.detailFragment.callPhone.setBackgroundResource(R.drawable.lynxproductlist_bg_border_detail_buy_gray);
		this.detailFragment.linearBuy.setBackgroundResource(R.drawable.lynxproductlist_bg_border_detail_buy_gray);
	}
	
}
