package com.quamerio.shell.tabs.photo_info_tab_level1.layout5;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class SubmitSuccessListener extends PageShareListener {
	SubmitSuccessListener(Photo_Info_Tab_Level1Layout5DetailFragment fragment, String appName, String shareTitle, String shareLink, String shareImage) {
		super(fragment.getActivity(), shareTitle, appName, shareLink, shareImage);
	}
}
