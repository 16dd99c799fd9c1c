package com.quamerio.shell.tabs.branches_enquiry.layout3;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Centres the map on the branch whose bubble is open again.
 */
final class SelectedBranchCenterRunnable implements Runnable {
	final Branches_EnquiryLayout3Fragment fragment;
	final GeoPoint point;

	SelectedBranchCenterRunnable(Branches_EnquiryLayout3Fragment fragment, GeoPoint point) {
		this.fragment = fragment;
		this.point = point;
	}

	@Override
	public void run() {
		fragment.mMapController.animateTo(point);
	}
}
