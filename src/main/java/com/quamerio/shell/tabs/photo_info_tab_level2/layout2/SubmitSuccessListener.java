package com.quamerio.shell.tabs.photo_info_tab_level2.layout2;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class SubmitSuccessListener implements ShareSelectListener {
	final Photo_Info_Tab_Level2Layout2DetailFragment fragment;
	final String showid;
	final String detailcontenturl;
	final String title;
	final String shareImage;

	SubmitSuccessListener(Photo_Info_Tab_Level2Layout2DetailFragment fragment, String showid, String detailcontenturl, String title, String shareImage) {
		this.fragment = fragment;
		this.showid = showid;
		this.detailcontenturl = detailcontenturl;
		this.title = title;
		this.shareImage = shareImage;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), title, showid, detailcontenturl, shareImage, false);
	}
}
