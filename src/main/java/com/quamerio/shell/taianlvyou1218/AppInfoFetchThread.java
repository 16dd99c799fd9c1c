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

/**
 * Posts params to url as a UTF-8 form and stores the moreButtonHidden flag from the reply in
 * shared preferences.
 */
final class AppInfoFetchThread extends Thread {

	final AppsSplashActivity activity;
	final String url;
	final Map params;
	final long timeout;

	AppInfoFetchThread(AppsSplashActivity appssplashactivity, String s,
			Map map, long l) {
		super();
		this.activity = appssplashactivity;
		this.url = s;
		this.params = map;
		this.timeout = l;
	}

	public final void run() {
		Message message;
		String s = null;
		message = new Message();
		try {
			s = null;
			HttpPost httppost = new HttpPost(url);
			List list = new ArrayList();
			String s2 = "";

			Map.Entry entry;
			// The logged query is built back to front because each key=value& is prepended.
			// Entries a=1 then b=2 give b=2&a=1&.
			for (Iterator iterator = params.entrySet().iterator(); iterator
					.hasNext(); s2 = (new StringBuilder(
					String.valueOf(entry.getKey()))).append("=").append(
					entry.getValue()).append("&").append(s2).toString()) {
				entry = (java.util.Map.Entry) iterator.next();
				// Keys and values are cast to String, so other types throw ClassCastException,
				// which the catch below absorbs.
				list.add(new BasicNameValuePair((String) entry.getKey(),
						(String) entry.getValue()));

			}

			LogUtils.i("params", (new StringBuilder(String.valueOf(url)))
					.append("?").append(s2).toString());
			httppost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));

			HttpResponse httpresponse = AppsSplashActivity.createClient().execute(
					httppost);
			StringBuffer stringbuffer = new StringBuffer();
			InputStream inputstream = httpresponse.getEntity().getContent();
			BufferedReader bufferedreader = new BufferedReader(
					new InputStreamReader(inputstream));
			String s1;
			// Lines are joined without separators, so line breaks in the reply are dropped.
			try {
				do {
					s1 = bufferedreader.readLine();
					if (s1 == null)
						break;
					stringbuffer.append(s1);
				} while (true);
			} finally {
				bufferedreader.close();
			}
			s = stringbuffer.toString();
			message.obj = s;
			long timeout = this.timeout;

		} catch (Exception e) {
			e.printStackTrace();

		}

		// A failed or empty reply leaves s null or empty, so the preference is not written.
		if (!TextUtils.isEmpty(s)) {
			JSONObject jsonObject = CommonUtils.subStringToJSONObject(s);
			if (jsonObject != null && jsonObject.length()>0) {
				AppInfo appInfo = JSON.parseObject(jsonObject.toString(), AppInfo.class);
				SharedPrefsUtils.putDataToSp(activity, "moreButtonHidden",appInfo.isMoreButtonHidden());
			}
		}
	}
}
