package com.quamerio.shell.tabs.photo_info_tab_level2.layout5;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of an article: closes it and shares the article's title, text and link.
 */
final class SubmitSuccessListener implements ShareSelectListener {
	final Photo_Info_Tab_Level2Layout5DetailFragment fragment;
	final String description;
	final String sharetitle;
	final String shareUrl;
	final String sharePic;

	SubmitSuccessListener(Photo_Info_Tab_Level2Layout5DetailFragment fragment, String description, String sharetitle, String shareUrl, String sharePic) {
		this.fragment = fragment;
		this.description = description;
		this.sharetitle = sharetitle;
		this.shareUrl = shareUrl;
		this.sharePic = sharePic;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.getActivity(), sharetitle, description, shareUrl, sharePic, false);
	}
}
