package com.quamerio.shell.tabs.photo_info_tab_level2.layout4;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then opens the share grid with the app name, the article's title and its link.
 */
final class SubmitSuccessListener implements ICallbackValue<WXShareBean> {
	final Photo_Info_Tab_Level2Layout4DetailFragment fragment;
	final String productName;
	final String title;
	final String link;

	SubmitSuccessListener(Photo_Info_Tab_Level2Layout4DetailFragment fragment, String productName, String title, String link) {
		this.fragment = fragment;
		this.productName = productName;
		this.title = title;
		this.link = link;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(productName, title, link, null, false);
	}
}
