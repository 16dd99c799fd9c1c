package com.quamerio.shell.tabs.photo_info_tab_level1.layout3;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class ShareDialogCallback extends PageShareListener {
	ShareDialogCallback(Photo_Info_Tab_Level1Layout3DetailFragment fragment, String appName, String title, String link, String imageUrl) {
		super(fragment.getActivity(), title, appName, link, imageUrl);
	}
}
