package com.quamerio.base.lynx.post;

import com.quamerio.base.utilities.ICallbackValue;
import com.quamerio.base.vo.WXShareBean;

/**
 * Gets the share settings of the app, then opens the share grid for the post.
 */
final class ShareCallback implements ICallbackValue<WXShareBean> {
	final LynxPhoto_Info_Post_TabLayout1DetailFragment fragment;
	final String title;
	final String description;
	final String url;

	ShareCallback(LynxPhoto_Info_Post_TabLayout1DetailFragment fragment, String title,
			String description, String url) {
		this.fragment = fragment;
		this.title = title;
		this.description = description;
		this.url = url;
	}

	@Override
	public void callback(WXShareBean bean) {
		fragment.showShareDialog(title, description, null, url, false);
	}
}
