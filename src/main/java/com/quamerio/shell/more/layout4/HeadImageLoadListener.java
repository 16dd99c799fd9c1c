package com.quamerio.shell.more.layout4;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.RoundCallback;
import com.quamerio.taianlvyou1218.R;

/**
 * Puts the round head picture into the More page's header; the default head when it failed.
 */
final class HeadImageLoadListener implements RoundCallback {

	final MoreLayout4Fragment fragment;

	HeadImageLoadListener(MoreLayout4Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null) {
			fragment.headImg.setImageBitmap(bitmap);
		} else {
			fragment.headImg.setImageResource(R.drawable.mc_head);
		}
	}
}
