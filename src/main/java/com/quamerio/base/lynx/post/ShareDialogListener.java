package com.quamerio.base.lynx.post;

import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.utilities.ShareSelectListener;

/**
 * The share grid of a post: closes it and shares the post's title, text and link.
 */
final class ShareDialogListener implements ShareSelectListener {
	final LynxPhoto_Info_Post_TabLayout1DetailFragment fragment;
	final String title;
	final String text;
	final String imagePath;
	final String url;

	ShareDialogListener(LynxPhoto_Info_Post_TabLayout1DetailFragment fragment, String title,
			String text, String imagePath, String url) {
		this.fragment = fragment;
		this.title = title;
		this.text = text;
		this.imagePath = imagePath;
		this.url = url;
	}

	@Override
	public void Back(int type) {
		fragment.shareDialog.dismiss();
		ShareManager.getInstance().showShare(fragment.activity, title, text, url, imagePath, false);
	}
}
