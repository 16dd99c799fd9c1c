package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the article: shares its title, text, link and picture to the chosen entry.
 */
final class ShareGridListener extends PageShareListener {
	ShareGridListener(Photo_Info_Tab_Level3Layout1DetailBaseFragment fragment, String title, String desc, String url, String imagePath) {
		super(fragment.getActivity(), title, desc, url, imagePath);
	}
}
