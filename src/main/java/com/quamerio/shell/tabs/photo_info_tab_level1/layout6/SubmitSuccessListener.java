package com.quamerio.shell.tabs.photo_info_tab_level1.layout6;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class SubmitSuccessListener implements ShareSelectListener {
	final Photo_Info_Tab_Level1Layout6DetailFragment fragment;
	final String appName;
	final String shareTitle;
	final String shareLink;
	final String shareImage;

	SubmitSuccessListener(Photo_Info_Tab_Level1Layout6DetailFragment fragment, String appName, String shareTitle, String shareLink, String shareImage) {
		this.fragment = fragment;
		this.appName = appName;
		this.shareTitle = shareTitle;
		this.shareLink = shareLink;
		this.shareImage = shareImage;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), shareTitle, appName, shareLink, shareImage, false);
	}
}
