package com.quamerio.shell.tabs.about_merchant.layout5;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;

/**
 * Answers of the full map's route and address searches. The page shows the company label and
 * opens the directions page itself, so the answers change nothing on it.
 */
final class RouteSearchListener implements MKSearchListener {
	final About_MerchantLayout5MapFragment fragment;

	RouteSearchListener(About_MerchantLayout5MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}
}
