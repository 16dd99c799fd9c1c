package com.quamerio.shell.tabs.branches_enquiry.layout3;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Frames all branches: centres the map on the box's middle and zooms to its span.
 */
final class CenterPopupRunnable implements Runnable {
	final Branches_EnquiryLayout3Fragment fragment;
	final GeoPoint center;
	final int spanLatitude;
	final int spanLongitude;

	CenterPopupRunnable(Branches_EnquiryLayout3Fragment fragment, GeoPoint center, int spanLatitude, int spanLongitude) {
		this.fragment = fragment;
		this.center = center;
		this.spanLatitude = spanLatitude;
		this.spanLongitude = spanLongitude;
	}

	@Override
	public void run() {
		fragment.mMapController.zoomToSpan(spanLatitude, spanLongitude);
		fragment.mMapController.animateTo(center);
	}
}
