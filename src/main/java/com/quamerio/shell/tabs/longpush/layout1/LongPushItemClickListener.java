/*
 * Finds the tapped row's record by position, flags it read in the provider and redraws the list
 * before pushing a detail page built around that record.
 */
package com.quamerio.shell.tabs.longpush.layout1;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.apn.client.FormRecord;

/**
 * Tapping a message marks it read and opens the long-push detail page.
 */
final class LongPushItemClickListener implements AdapterView.OnItemClickListener {
	final LongPushLayout1Fragment fragment;

	LongPushItemClickListener(LongPushLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FormRecord message = fragment.messProvider.getMessageAtPos(position);
		// A position with no record does nothing, so no empty detail page opens.
		if (message == null) {
			return;
		}
		fragment.messProvider.setMessageRead(message.getId());
		// Redraw so the list reflects the new read state.
		fragment.listAdapter.notifyDataSetChanged();
		LongPushLayout1FragmentDetail detail = new LongPushLayout1FragmentDetail();
		detail.setMessage(message);
		fragment.pushNext(detail, true);
	}
}
