/*
 * Both outcomes of the detail request first close the loading dialog; only a reply that parses as
 * JSON is stored in the fragment's html and rendered.
 */
package com.quamerio.shell.tabs.longpush.layout1;

import android.text.TextUtils;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;

import org.json.JSONObject;

/**
 * The reply of tabs_getMessageCenterDetail: the notice's html ("content") is shown on the detail
 * page.
 */
final class ContentLoadedCallback implements HttpRequestListener {
	final LongPushLayout1FragmentDetail fragment;

	ContentLoadedCallback(LongPushLayout1FragmentDetail fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String data) {
		fragment.onCancelLoadingDialog();
		// An empty body, or one CommonUtils cannot turn into JSON, leaves the page as it was.
		JSONObject json = TextUtils.isEmpty(data) ? null : CommonUtils.subStringToJSONObject(data);
		if (json != null) {
			// optString gives an empty string when "content" is missing, so the page then renders
			// empty.
			fragment.html = json.optString("content");
			fragment.renderContent();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request only drops the loading dialog.
		fragment.onCancelLoadingDialog();
	}
}
