package com.quamerio.shell.tabs.simple_coupon.layout1;

import android.view.View;

import com.quamerio.base.utilities.ImageLoadedListener;
import com.quamerio.taianlvyou1218.R;

/**
 * Told when the coupon's picture is loaded (the loader has set it); a picture that could not
 * be loaded leaves no empty frame.
 */
final class CouponDetailImageCallback implements ImageLoadedListener {
	final Simple_CouponDetailFragment fragment;

	CouponDetailImageCallback(Simple_CouponDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void imageLoaded(Object bitmap, String url) {
		if (bitmap == null && fragment.getView() != null) {
			fragment.getView().findViewById(R.id.simple_coupon_detail_imageview).setVisibility(View.GONE);
		}
	}
}
