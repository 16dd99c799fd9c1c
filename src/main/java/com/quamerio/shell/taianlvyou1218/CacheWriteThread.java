/*
 * Sends the same kind of form POST as AppInfoFetchThread, but writes the raw reply text to
 * tabCache.info in the activity's cache directory instead of parsing it. A network or read failure
 * leaves the reply null and the file untouched. A non-empty reply is written through a PrintStream
 * that is closed in a finally block.
 */
package com.quamerio.shell.taianlvyou1218;

import android.os.Message;
import android.text.TextUtils;

import com.quamerio.base.utilities.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

final class CacheWriteThread extends Thread {

	final AppsSplashActivity activity;
	final String url;
	final Map params;
	final long timeout;

	CacheWriteThread(AppsSplashActivity activity, String url, Map params,
			long timeout) {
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
			// Builds the form pairs, plus a query string in reversed order that is only used for
			// the log line. A non-String key or value throws and ends the request in the catch
			// below.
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
			// Lines are appended with no separator, so the cached text has no line breaks even
			// when the server sent them.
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
				bufferedreader.close();
			}
			reply = stringbuffer.toString();
			message.obj = reply;
			long timeout = this.timeout;

		} catch (Exception e) {
			e.printStackTrace();

		}

		// Only a non-empty reply reaches the file, so a failed fetch keeps the previous cache.
		if (!TextUtils.isEmpty(reply)) {

			File cacheDirectory = activity.getCacheDir();
			File file = new File(cacheDirectory, "" + "tabCache.info");
			PrintStream ps = null;
			try {

				// Opening with append set to false truncates any existing file, so the cache holds
				// only the latest reply.
				ps = new PrintStream(new FileOutputStream(file, false));
				ps.print(reply);
				ps.flush();

			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} finally {

				if (ps != null)
					ps.close();
			}

		}

	}
}
