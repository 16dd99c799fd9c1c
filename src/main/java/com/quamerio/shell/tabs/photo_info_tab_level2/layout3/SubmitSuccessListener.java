package com.quamerio.shell.tabs.photo_info_tab_level2.layout3;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then opens the share grid with the article's title, the app name and the link.
 */
final class SubmitSuccessListener implements ICallbackValue<WXShareBean> {
	final Photo_Info_Tab_Level2Layout3DetailFragment fragment;
	final String appTitle;
	final String title;
	final String shareLink;

	SubmitSuccessListener(Photo_Info_Tab_Level2Layout3DetailFragment fragment, String appTitle, String title, String shareLink) {
		this.fragment = fragment;
		this.appTitle = appTitle;
		this.title = title;
		this.shareLink = shareLink;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(title, appTitle, null, shareLink, false);
	}
}
