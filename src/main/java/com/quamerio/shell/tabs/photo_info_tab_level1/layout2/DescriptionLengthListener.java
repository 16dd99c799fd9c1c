package com.quamerio.shell.tabs.photo_info_tab_level1.layout2;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then opens the share grid with the app name, the article's title and its link.
 */
final class DescriptionLengthListener implements ICallbackValue<WXShareBean> {
	final Photo_Info_Tab_Level1Layout2DetailFragment fragment;
	final String appName;
	final String title;
	final String shareUrl;

	DescriptionLengthListener(Photo_Info_Tab_Level1Layout2DetailFragment fragment, String appName, String title, String shareUrl) {
		this.fragment = fragment;
		this.appName = appName;
		this.title = title;
		this.shareUrl = shareUrl;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(appName, title, title, shareUrl, true);
	}
}
