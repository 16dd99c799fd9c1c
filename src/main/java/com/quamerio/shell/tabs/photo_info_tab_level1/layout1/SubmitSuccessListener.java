package com.quamerio.shell.tabs.photo_info_tab_level1.layout1;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class SubmitSuccessListener implements ShareSelectListener {
	final Photo_Info_Tab_Level1Layout1DetailFragment fragment;
	final String appName;
	final String title;
	final String description;
	final String shareUrl;

	SubmitSuccessListener(Photo_Info_Tab_Level1Layout1DetailFragment fragment, String appName, String title, String description, String shareUrl) {
		this.fragment = fragment;
		this.appName = appName;
		this.title = title;
		this.description = description;
		this.shareUrl = shareUrl;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), title, description, shareUrl, null, false);
	}
}
