/*
 * Receives the callback URI after a share to QQ or Qzone and parses the key=value pairs after the
 * '#' into a Bundle. It then reports the result to the static listener as a cancel, a failure or a
 * success. The listener is set through setOnFrontiaSocialShareListener and is shared by all
 * instances. The activity finishes at the end of onCreate whether or not the URI was usable.
 */
package com.quamerio.shell.taianlvyou1218.wxapi;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.frontia.api.FrontiaSocialShareListener;

import java.net.URLDecoder;

import org.json.JSONObject;

public class FrontiaQQFriendShareReceiverActivity extends Activity {

	private static final String TAG = FrontiaQQFriendShareReceiverActivity.class
			.getSimpleName();
	public static FrontiaSocialShareListener listener;

	private static void handleResult(Bundle bundle) {

		if (bundle == null) {
			return;
		}

		String strErr = bundle.getString("result");
		String response = bundle.getString("response");

		// A missing result, or any value other than cancel, error or complete, triggers no
		// callback at all.
		if (!TextUtils.isEmpty(strErr) && strErr.equals("cancel")) {
			if (listener != null) {
				listener.onCancel();
			}
		} else if (!TextUtils.isEmpty(strErr) && strErr.equals("error")) {
			if (listener != null) {
				listener.onFailure(0, "");
			}

		} else if (!TextUtils.isEmpty(strErr) && strErr.equals("complete")) {
			try {
				// A complete result with no response is treated as {"ret": 0}. The parsed JSON is
				// never inspected, and a parse failure is only printed, so success is still
				// reported.
				if (response == null) {
					response = "{\"ret\": 0}";
				}
				JSONObject json = null;

				try {
					json = new JSONObject(response);

				} catch (Exception e) {
					e.printStackTrace();

				}

				if (listener != null) {
					listener.onSuccess();
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onFailure(0, "");
				}
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Uri uri = getIntent().getData();

		if (uri != null && !TextUtils.isEmpty(uri.toString())) {
			String strUri = uri.toString();

			// indexOf returns -1 when there is no '#', so index becomes 0 and the whole URI string
			// is parsed as pairs.
			int index = strUri.indexOf("#") + 1;
			String strFragment = strUri.substring(index);

			Bundle bundle = new Bundle();

			if (strFragment != null) {
				String pairs[] = strFragment.split("&");
				for (String pair : pairs) {
					// Pairs without exactly one '=' are skipped, for example 'a=b=c', 'a=' or a
					// bare 'flag'. A later duplicate key overwrites an earlier one, and the
					// single-argument decode uses the platform default charset.
					String keyAndValue[] = pair.split("=");
					if (keyAndValue.length == 2) {
						String key = URLDecoder.decode(keyAndValue[0]);
						String value = URLDecoder.decode(keyAndValue[1]);
						bundle.putString(key, value);
					}
				}
			}
			String action = bundle.getString("action");

			// Only the shareToQQ and shareToQzone actions reach handleResult; any other action is
			// ignored.
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("shareToQQ")) {
					handleResult(bundle);
				} else if (action.equals("shareToQzone")) {
					handleResult(bundle);
				}
			}
			finish();

		} else {

			finish();
		}
	}

	public static void setOnFrontiaSocialShareListener(
			FrontiaSocialShareListener frontialistener) {
		listener = frontialistener;
	}
}
