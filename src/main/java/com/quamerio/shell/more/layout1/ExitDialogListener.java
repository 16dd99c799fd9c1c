package com.quamerio.shell.more.layout1;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.RoundCallback;
import com.quamerio.taianlvyou1218.R;

/**
 * Puts the round head picture into the More page's header; the default head when it failed.
 */
final class ExitDialogListener implements RoundCallback {

	final MoreLayout1Fragment fragment;

	ExitDialogListener(MoreLayout1Fragment fragment) {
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
