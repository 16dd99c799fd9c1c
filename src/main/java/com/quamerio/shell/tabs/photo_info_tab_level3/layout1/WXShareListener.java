package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the app's share settings, then opens the share grid with the article's title, the app name and the link.
 */
final class WXShareListener implements ICallbackValue<WXShareBean> {
	final Photo_Info_Tab_Level3Layout1DetailBaseFragment fragment;
	final String appName;
	final String title;
	final String link;

	WXShareListener(Photo_Info_Tab_Level3Layout1DetailBaseFragment fragment, String appName, String title, String link) {
		this.fragment = fragment;
		this.appName = appName;
		this.title = title;
		this.link = link;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(title, appName, link, null, bean.isTimeline());
	}
}
