package com.quamerio.shell.tabs.simple_coupon.base;

import com.quamerio.base.utilities.ImageLoadedListener;

/**
 * Told when the scaled picture of the coupon page is loaded; the loader has set it and the
 * page loads the full picture as well, so nothing more is done.
 */
final class LayoutDetailImageCallback implements ImageLoadedListener {
	final Simple_Coupon_LayoutDetailFragment fragment;

	LayoutDetailImageCallback(Simple_Coupon_LayoutDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void imageLoaded(Object bitmap, String url) {
	}
}
