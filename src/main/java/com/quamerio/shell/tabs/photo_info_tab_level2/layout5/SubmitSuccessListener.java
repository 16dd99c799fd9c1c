package com.quamerio.shell.tabs.photo_info_tab_level2.layout5;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class SubmitSuccessListener extends PageShareListener {
	SubmitSuccessListener(Photo_Info_Tab_Level2Layout5DetailFragment fragment, String description, String sharetitle, String shareUrl, String sharePic) {
		super(fragment.getActivity(), sharetitle, description, shareUrl, sharePic);
	}
}
