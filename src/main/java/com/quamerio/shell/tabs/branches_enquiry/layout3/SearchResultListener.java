package com.quamerio.shell.tabs.branches_enquiry.layout3;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;

/**
 * The branch map's search listener. The page starts no search, so no answer needs handling.
 */
final class SearchResultListener implements MKSearchListener {
	final Branches_EnquiryLayout3Fragment fragment;

	SearchResultListener(Branches_EnquiryLayout3Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}
}
