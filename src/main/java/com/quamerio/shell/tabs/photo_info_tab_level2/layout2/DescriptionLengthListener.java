package com.quamerio.shell.tabs.photo_info_tab_level2.layout2;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then opens the share grid with the app name, the article's title and its link.
 */
final class DescriptionLengthListener implements ICallbackValue<WXShareBean> {
	final Photo_Info_Tab_Level2Layout2DetailFragment fragment;
	final String name;
	final String title;
	final String shareLink;

	DescriptionLengthListener(Photo_Info_Tab_Level2Layout2DetailFragment fragment, String name, String title, String shareLink) {
		this.fragment = fragment;
		this.name = name;
		this.title = title;
		this.shareLink = shareLink;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(name, shareLink, title, null, false);
	}
}
