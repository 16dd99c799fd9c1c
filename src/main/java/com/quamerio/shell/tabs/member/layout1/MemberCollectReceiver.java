package com.quamerio.shell.tabs.member.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A product, shop, news entry or post was added to or removed from the favourites elsewhere:
 * the favourites page shows the tab it belongs to again, reloaded.
 */
final class MemberCollectReceiver extends BroadcastReceiver {

	final MemberLayout1Fragment_Collet fragment;
	final String productAction;
	final String shopAction;
	final String infoAction;
	final String postAction;

	MemberCollectReceiver(MemberLayout1Fragment_Collet fragment, String productAction,
			String shopAction, String infoAction, String postAction) {
		this.fragment = fragment;
		this.productAction = productAction;
		this.shopAction = shopAction;
		this.infoAction = infoAction;
		this.postAction = postAction;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.listView == null) {
			return;
		}
		String action = intent.getAction();
		if (productAction.equals(action)) {
			fragment.currentTab = 3;
		} else if (shopAction.equals(action)) {
			fragment.currentTab = 2;
		} else if (infoAction.equals(action)) {
			fragment.currentTab = 1;
		} else if (postAction.equals(action)) {
			fragment.currentTab = 4;
		}
		fragment.setSelect();
	}
}
