package com.quamerio.shell.tabs.photo_info_tab_level2.layout3;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class ProductClickListener extends PageShareListener {
	ProductClickListener(Photo_Info_Tab_Level2Layout3DetailFragment fragment, String title, String description, String picUrl, String url) {
		super(fragment.getActivity(), title, description, url, picUrl);
	}
}
