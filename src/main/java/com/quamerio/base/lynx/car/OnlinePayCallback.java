package com.quamerio.base.lynx.car;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;

import org.json.JSONObject;

/**
 * The pay gateway's answer for the order: its trade status goes to the page's PayResultHandler
 * (1 paid, 0 not paid, -1 no answer).
 */
final class OnlinePayCallback implements HttpRequestListener {
	final LynxProductListLayout1SubmitOnlineOrderFragment fragment;

	OnlinePayCallback(LynxProductListLayout1SubmitOnlineOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject json = CommonUtils.subStringToJSONObject(result);
		if (json == null) {
			fragment.handler.sendEmptyMessage(-1);
			return;
		}
		boolean paid = "TRADE_SUCCESS".equals(json.optString("trade_status"));
		fragment.handler.sendEmptyMessage(paid ? 1 : 0);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		fragment.handler.sendEmptyMessage(-1);
	}
}
