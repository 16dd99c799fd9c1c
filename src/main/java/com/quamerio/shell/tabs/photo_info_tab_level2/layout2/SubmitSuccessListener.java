package com.quamerio.shell.tabs.photo_info_tab_level2.layout2;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class SubmitSuccessListener extends PageShareListener {
	SubmitSuccessListener(Photo_Info_Tab_Level2Layout2DetailFragment fragment, String showid, String detailcontenturl, String title, String shareImage) {
		super(fragment.getActivity(), title, showid, detailcontenturl, shareImage);
	}
}
