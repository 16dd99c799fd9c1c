/*
 * Posts the given parameters as a UTF-8 form to the URL on its own thread and reads the whole
 * reply body into one string. If that reply yields a non-empty JSON object, the object is mapped
 * to AppInfo with fastjson and its moreButtonHidden flag is stored in shared preferences through
 * the activity. The HTTP client comes from AppsSplashActivity.createClient(). Any exception during
 * the request or the read is printed and leaves the reply null, so nothing is stored.
 */
package com.quamerio.shell.taianlvyou1218;

import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.vo.AppInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

final class AppInfoFetchThread extends Thread {

	final AppsSplashActivity activity;
	final String url;
	final Map params;
	final long timeout;

	AppInfoFetchThread(AppsSplashActivity activity, String url,
			Map params, long timeout) {
		super();
		this.activity = activity;
		this.url = url;
		this.params = params;
		this.timeout = timeout;
	}

	public final void run() {
		Message message;
		String reply = null;
		message = new Message();
		try {
			reply = null;
			HttpPost httppost = new HttpPost(url);
			List list = new ArrayList();
			String query = "";

			Map.Entry entry;
			// Each entry becomes a form pair and is also put in front of query, so entries a=1
			// then b=2 are logged as b=2&a=1&. Keys and values must be Strings; any other type
			// makes the cast throw, and the outer catch ends the request.
			for (Iterator iterator = params.entrySet().iterator(); iterator
					.hasNext(); query = (new StringBuilder(
					String.valueOf(entry.getKey()))).append("=").append(
					entry.getValue()).append("&").append(query).toString()) {
				entry = (java.util.Map.Entry) iterator.next();
				list.add(new BasicNameValuePair((String) entry.getKey(),
						(String) entry.getValue()));

			}

			LogUtils.i("params", (new StringBuilder(String.valueOf(url)))
					.append("?").append(query).toString());
			httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));

			HttpResponse httpresponse = AppsSplashActivity.createClient().execute(
					httppost);
			StringBuffer stringbuffer = new StringBuffer();
			InputStream inputstream = httpresponse.getEntity().getContent();
			// InputStreamReader here uses the platform default charset, not the UTF-8 used for the
			// request body. readLine drops line breaks, so a reply of several lines is joined into
			// one string.
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(inputstream));
			String line;
			try {
				do {
					line = bufferedreader.readLine();
					if (line == null)
						break;
					stringbuffer.append(line);
				} while (true);
			} finally {
				// Closing the reader in finally also closes the response stream, even when a read
				// throws.
				bufferedreader.close();
			}
			reply = stringbuffer.toString();
			message.obj = reply;
			long timeout = this.timeout;

		} catch (Exception e) {
			e.printStackTrace();

		}

		// A failed or empty reply leaves it null or empty, so the preference is not written.
		if (!TextUtils.isEmpty(reply)) {
			JSONObject jsonObject = CommonUtils.subStringToJSONObject(reply);
			// An empty object is skipped as well as a null one, so a reply that parses to {}
			// leaves the stored flag unchanged.
			if (jsonObject != null && jsonObject.length()>0) {
				AppInfo appInfo = JSON.parseObject(jsonObject.toString(), AppInfo.class);
				SharedPrefsUtils.putDataToSp(activity, "moreButtonHidden",appInfo.isMoreButtonHidden());
			}
		}
	}
}
