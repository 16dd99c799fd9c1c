/*
 * Reports a social share's result as a short toast. Success and failure each show their own string
 * resource, and a cancel shows nothing.
 */
package com.quamerio.base;

import android.content.Context;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.quamerio.taianlvyou1218.R;

/**
 * Result of a social share: tells the user whether it worked.
 */
final class ShareCallback implements FrontiaSocialShareListener {
	final Context activity;

	ShareCallback(Context activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read, so this behaves as the one-argument constructor.
	 */
	ShareCallback(Context activity, byte unused) {
		this(activity);
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFailure(int errCode, String errMsg) {
		// errCode and errMsg are not shown; every failure gets the same message.
		Toast.makeText(activity, R.string.share_failure, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancel() {
	}
}
