package com.quamerio.base.tabs.message_center;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press shakes the row and then asks whether to delete its message.
 */
final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final Message_CenterLayoutBaseFragment fragment;

	ItemLongClickListener(Message_CenterLayoutBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.messProvider.getMessageAtPos(position) == null) {
			return false;
		}
		fragment.lastSelectedView = view;
		fragment.lastSelectedPos = position;
		fragment.shakeItemAnimation(view);
		return true;
	}
}
