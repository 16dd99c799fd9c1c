/*
 * Handles the HTTP reply to the new topic post: both the finished path and the failed path first
 * close the loading dialog, then either reset the form and refresh or show a toast.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.text.TextUtils;
import android.widget.Toast;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.PhotoPathHolder;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONObject;

/**
 * The reply to forum_addTopic: on status 1 the form closes and empties and the list reloads;
 * otherwise the server's reason (or a failure text) is shown.
 */
final class SubmitSuccessListener implements HttpRequestListener {
	private final LynxforumLayout1ListFragment fragment;

	SubmitSuccessListener(LynxforumLayout1ListFragment fragment) {
		this.fragment = fragment;
	}

	public void httpRequestDidFinish(HttpRequest request, String url, String body) {
		fragment.onCancelLoadingDialog();
		JSONObject json = CommonUtils.subStringToJSONObject(body);
		// A reply that does not parse, or lacks status (optInt gives 0), counts as a failure;
		// {"status":0,"reason":"x"} shows x.
		if (json != null && json.optInt("status") == 1) {
			fragment.pop.dismiss();
			fragment.title_editText.setText("");
			fragment.content_editText.setText("");
			// The picked photo path and the uploaded address are cleared so the next topic starts
			// without the old picture.
			PhotoPathHolder.selectedPath = null;
			fragment.uploadedUrl = null;
			Toast.makeText(fragment.activity, R.string.sumbit_sucess, Toast.LENGTH_SHORT).show();
			// Refreshes after the form is reset, so the new topic shows in the list.
			fragment.onRefresh();
		} else {
			String reason = json == null ? null : json.optString("reason");
			Toast.makeText(fragment.activity, TextUtils.isEmpty(reason)
					? fragment.activity.getString(R.string.sumbit_faile) : reason, Toast.LENGTH_SHORT).show();
		}
	}

	public void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
		Toast.makeText(fragment.activity, R.string.sumbit_faile, Toast.LENGTH_SHORT).show();
	}
}
