/*
 * Closes the form's loading dialog, parses the fee list into fragment.fees and hands it to
 * applyTransportFees. A failed request or an unreadable reply only closes the dialog.
 */
package com.quamerio.base.lynx.car;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.mode.Fee;

/**
 * The reply of tabs_culculateTransportFee: a list of fees, written into the order's rows.
 */
final class TransportFeeCallback implements HttpRequestListener {
	final LynxProductListLayout1SubmitOrderCarFragment fragment;

	TransportFeeCallback(LynxProductListLayout1SubmitOrderCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// Done first, so the loading dialog is closed whether parsing then succeeds or not.
		fragment.onCancelLoadingDialog();
		try {
			fragment.fees = JSON.parseArray(CommonUtils.subString(result), Fee.class);
		} catch (Exception e) {
			e.printStackTrace();
			// A parse error returns before the assignment takes effect, so the earlier fees and
			// rows stay as they were.
			return;
		}
		LynxProductListLayout1SubmitOrderCarFragment.applyTransportFees(fragment);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}
}
