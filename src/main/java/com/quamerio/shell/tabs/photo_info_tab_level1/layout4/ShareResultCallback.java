package com.quamerio.shell.tabs.photo_info_tab_level1.layout4;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then opens the share grid with the app name, the article's title and its link.
 */
final class ShareResultCallback implements ICallbackValue<WXShareBean> {
	final Photo_Info_Tab_Level1Layout4DetailFragment fragment;
	final String appName;
	final String title;
	final String link;

	ShareResultCallback(Photo_Info_Tab_Level1Layout4DetailFragment fragment, String appName, String title, String link) {
		this.fragment = fragment;
		this.appName = appName;
		this.title = title;
		this.link = link;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(appName, title, link, null, false);
	}
}
