package com.quamerio.shell.tabs.member.layout1;

import android.graphics.Bitmap;

import com.quamerio.base.utilities.RoundCallback;
import com.quamerio.taianlvyou1218.R;

/**
 * Puts the round avatar into the member centre's PoepleImage; the default head when it failed.
 */
final class HeadImageLoadCallback implements RoundCallback {

	final MemberLayout1Fragment fragment;

	HeadImageLoadCallback(MemberLayout1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void imageLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null) {
			fragment.PoepleImage.setImageBitmap(bitmap);
		} else {
			fragment.PoepleImage.setImageResource(R.drawable.mc_head);
		}
	}
}
