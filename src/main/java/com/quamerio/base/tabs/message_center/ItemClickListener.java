/*
 * Handles a tap on a row of the message list. The message at that position is marked read and the
 * list redraws. A detail page for the message is pushed only when the fragment has one.
 */
package com.quamerio.base.tabs.message_center;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.apn.client.FormRecord;

/**
 * Tapping a message marks it read and opens its detail page.
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
	final Message_CenterLayoutBaseFragment fragment;

	ItemClickListener(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FormRecord message = fragment.messProvider.getMessageAtPos(position);
		// A position with no message behind it is ignored.
		if (message == null) {
			return;
		}
		fragment.messProvider.setMessageRead(message.getId());
		// The list redraws right away so the row's read mark updates before any detail page opens.
		fragment.listAdapter.notifyDataSetChanged();
		if (fragment.isHaveDetailView()) {
			MessageDetailLayoutBaseFragment detail = new MessageDetailLayoutBaseFragment();
			detail.setMessage(message);
			fragment.pushNext(detail, true);
		}
	}
}
