/*
 * Places a phone call to the row entry's number when the row's phone button is tapped.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout6;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.quamerio.base.vo.PageInfo;

/**
 * The phone button of a row: calls the entry's phone number.
 */
final class TelClickListener implements View.OnClickListener {
	final PhotoInfoTabLevel2Layout6Adapter adapter;
	final PageInfo info;

	TelClickListener(PhotoInfoTabLevel2Layout6Adapter adapter, PageInfo info) {
		this.adapter = adapter;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Nothing happens when the entry or its number is missing, so no call is started with a
		// bare "tel:" URI.
		if (info != null && !TextUtils.isEmpty(info.getPhone())) {
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getPhone()));
			// The adapter's context may not be an activity, and starting an activity from a
			// context that is not an activity needs NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			adapter.getContext().startActivity(intent);
		}
	}
}
