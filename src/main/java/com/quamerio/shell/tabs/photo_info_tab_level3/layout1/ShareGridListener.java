package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class ShareGridListener implements ShareSelectListener {
	final Photo_Info_Tab_Level3Layout1DetailBaseFragment fragment;
	final String title;
	final String desc;
	final String url;
	final String imagePath;

	ShareGridListener(Photo_Info_Tab_Level3Layout1DetailBaseFragment fragment, String title, String desc, String url, String imagePath) {
		this.fragment = fragment;
		this.title = title;
		this.desc = desc;
		this.url = url;
		this.imagePath = imagePath;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), title, desc, url, imagePath, false);
	}
}
