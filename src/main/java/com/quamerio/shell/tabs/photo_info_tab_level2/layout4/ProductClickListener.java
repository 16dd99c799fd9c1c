package com.quamerio.shell.tabs.photo_info_tab_level2.layout4;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class ProductClickListener implements ShareSelectListener {
	final Photo_Info_Tab_Level2Layout4DetailFragment fragment;
	final String productName;
	final String title;
	final String link;
	final String imageurl;

	ProductClickListener(Photo_Info_Tab_Level2Layout4DetailFragment fragment, String productName, String title, String link, String imageurl) {
		this.fragment = fragment;
		this.productName = productName;
		this.title = title;
		this.link = link;
		this.imageurl = imageurl;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), title, productName, link, imageurl, false);
	}
}
