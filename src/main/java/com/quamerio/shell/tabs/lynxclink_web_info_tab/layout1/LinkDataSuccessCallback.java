package com.quamerio.shell.tabs.lynxclink_web_info_tab.layout1;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * Reads the address out of the tabs_getLinkWeb reply: the "link" of a JSON object, or the text
 * itself when it is a plain address. Null when there is none.
 */
final class LinkDataSuccessCallback implements Callable<String> {
	final LynxcLink_Web_Info_TabLayout1LinkFragment fragment;
	final String data;

	LinkDataSuccessCallback(LynxcLink_Web_Info_TabLayout1LinkFragment fragment, String data) {
		this.fragment = fragment;
		this.data = data;
	}

	@Override
	public String call() throws Exception {
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		String text = data.trim();
		if (text.startsWith("{")) {
			String link = new JSONObject(text).optString("link");
			return TextUtils.isEmpty(link) ? null : link;
		}
		return text;
	}
}
