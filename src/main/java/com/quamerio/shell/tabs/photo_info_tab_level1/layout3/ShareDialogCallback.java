package com.quamerio.shell.tabs.photo_info_tab_level1.layout3;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class ShareDialogCallback implements ShareSelectListener {
	final Photo_Info_Tab_Level1Layout3DetailFragment fragment;
	final String appName;
	final String title;
	final String link;
	final String imageUrl;

	ShareDialogCallback(Photo_Info_Tab_Level1Layout3DetailFragment fragment, String appName, String title, String link, String imageUrl) {
		this.fragment = fragment;
		this.appName = appName;
		this.title = title;
		this.link = link;
		this.imageUrl = imageUrl;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), title, appName, link, imageUrl, false);
	}
}
