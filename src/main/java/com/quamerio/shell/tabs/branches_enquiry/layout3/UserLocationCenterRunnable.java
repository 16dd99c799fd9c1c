/*
 * Moves the branch map's view to a given point: run() pans the fragment's map controller, with an
 * animation, to the point fixed at construction.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Centres the map on the user's position.
 */
final class UserLocationCenterRunnable implements Runnable {
	final Branches_EnquiryLayout3Fragment fragment;
	final GeoPoint point;

	UserLocationCenterRunnable(Branches_EnquiryLayout3Fragment fragment, GeoPoint point) {
		this.fragment = fragment;
		this.point = point;
	}

	@Override
	public void run() {
		fragment.mMapController.animateTo(point);
	}
}
