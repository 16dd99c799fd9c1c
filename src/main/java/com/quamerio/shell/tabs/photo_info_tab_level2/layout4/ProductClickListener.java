package com.quamerio.shell.tabs.photo_info_tab_level2.layout4;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class ProductClickListener extends PageShareListener {
	ProductClickListener(Photo_Info_Tab_Level2Layout4DetailFragment fragment, String productName, String title, String link, String imageurl) {
		super(fragment.getActivity(), title, productName, link, imageurl);
	}
}
