package com.quamerio.shell.tabs.circle.layout1;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.quamerio.base.utilities.CommonUtils;

/**
 * The place of the stored location, kept for the posts written from here (address) and the city
 * shown on the rows.
 */
final class MyMKSearchListener implements MKSearchListener {
	MyMKSearchListener(CircleLayout1Fragment fragment) {
	}

	public void onGetAddrResult(MKAddrInfo result, int error) {
		if (error == 0 && result != null) {
			CommonUtils.currentAddress = result.strAddr;
			CommonUtils.cityName = result.addressComponents.city;
		}
	}

	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}
}
