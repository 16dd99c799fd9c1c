package com.quamerio.shell.tabs.link_web.layout1;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.concurrent.Callable;

/**
 * Reads the address out of the tabs_getLinkWeb reply: the "link" of a JSON object, or the text
 * itself when it is a plain address. Null when there is none.
 */
final class ContentLoadedCallback implements Callable<String> {
	final Link_WebLayout1Fragment fragment;
	final String data;

	ContentLoadedCallback(Link_WebLayout1Fragment fragment, String data) {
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
