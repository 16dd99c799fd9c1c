package com.quamerio.shell.tabs.longpush.layout1;

import com.quamerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;

/**
 * The long-push tab: the pushed messages of this tab, newest first; a tapped message opens on
 * the long-push detail page.
 */
public class LongPushLayout1Fragment extends Message_CenterLayoutBaseFragment {

	@Override
	protected void setListViewOnClickListener() {
		listView.setOnItemClickListener(new LongPushItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Messages deleted on the detail page leave the list here.
		messProvider.reload();
		listAdapter.notifyDataSetChanged();
	}
}
