package com.quamerio.base.lynx.post;

import com.quamerio.base.PageShareListener;

/**
 * The share grid of the post: shares its title, text, link and picture to the chosen entry.
 */
final class ShareDialogListener extends PageShareListener {
	ShareDialogListener(LynxPhoto_Info_Post_TabLayout1DetailFragment fragment, String title,
			String text, String imagePath, String url) {
		super(fragment.activity, title, text, url, imagePath);
	}
}
