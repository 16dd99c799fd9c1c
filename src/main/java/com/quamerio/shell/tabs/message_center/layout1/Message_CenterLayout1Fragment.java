package com.quamerio.shell.tabs.message_center.layout1;

import com.quamerio.base.tabs.message_center.Message_CenterLayoutBaseFragment;

/**
 * The message centre tab: the pushed messages of this tab, newest first.
 */
public class Message_CenterLayout1Fragment extends Message_CenterLayoutBaseFragment {

	@Override
	public void onResume() {
		super.onResume();
		// Messages deleted on the detail page leave the list here.
		messProvider.reload();
		listAdapter.notifyDataSetChanged();
	}
}
