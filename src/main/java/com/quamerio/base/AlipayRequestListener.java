/*
 * Handles the reply to the project's Alipay merchant request: the body is parsed by
 * CommonUtils.subStringToJSONObject and its three fields are copied into AppsPasswordInfo. A reply
 * that does not parse, or a failed request, leaves the stored values as they were.
 */
package com.quamerio.base;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.AppsPasswordInfo;

import org.json.JSONObject;

/**
 * Reply of mctab_getAlipayBusinessByProject: stores the project's Alipay merchant data (partner,
 * seller, private_key) in AppsPasswordInfo.
 */
final class AlipayRequestListener implements HttpRequestListener {
	final AppsFragmentActivity activity;

	AlipayRequestListener(AppsFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String body) {
		JSONObject object = CommonUtils.subStringToJSONObject(body);
		if (object == null) {
			return;
		}
		AppsPasswordInfo info = AppsPasswordInfo.getInstance(activity);
		// optString gives "" for a missing key, so an absent field overwrites the stored value
		// with an empty one.
		info.setPartner(object.optString("partner"));
		info.setSeller(object.optString("seller"));
		info.setPrivate_key(object.optString("private_key"));
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
	}
}
