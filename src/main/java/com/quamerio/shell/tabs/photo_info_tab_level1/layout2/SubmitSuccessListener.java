package com.quamerio.shell.tabs.photo_info_tab_level1.layout2;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class SubmitSuccessListener extends PageShareListener {
	SubmitSuccessListener(Photo_Info_Tab_Level1Layout2DetailFragment fragment, String appName, String title, String description, String shareUrl) {
		super(fragment.getActivity(), title, description, shareUrl, null);
	}
}
