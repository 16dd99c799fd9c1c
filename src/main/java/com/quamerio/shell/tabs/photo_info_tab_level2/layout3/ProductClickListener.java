package com.quamerio.shell.tabs.photo_info_tab_level2.layout3;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class ProductClickListener implements ShareSelectListener {
	final Photo_Info_Tab_Level2Layout3DetailFragment fragment;
	final String title;
	final String description;
	final String picUrl;
	final String url;

	ProductClickListener(Photo_Info_Tab_Level2Layout3DetailFragment fragment, String title, String description, String picUrl, String url) {
		this.fragment = fragment;
		this.title = title;
		this.description = description;
		this.picUrl = picUrl;
		this.url = url;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), title, description, url, picUrl, false);
	}
}
