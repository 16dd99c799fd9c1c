package com.quamerio.shell.tabs.photo_info_tab_level1.layout6;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then opens the share grid with the app name, the article's title and its link.
 */
final class DescriptionLengthListener implements ICallbackValue<WXShareBean> {
	final Photo_Info_Tab_Level1Layout6DetailFragment fragment;
	final String appName;
	final String shareTitle;
	final String shareLink;

	DescriptionLengthListener(Photo_Info_Tab_Level1Layout6DetailFragment fragment, String appName, String shareTitle, String shareLink) {
		this.fragment = fragment;
		this.appName = appName;
		this.shareTitle = shareTitle;
		this.shareLink = shareLink;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(appName, shareTitle, shareLink, null, false);
	}
}
