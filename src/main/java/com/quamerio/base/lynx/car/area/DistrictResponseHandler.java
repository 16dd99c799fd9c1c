/*
 * Closes the picker's loading dialog and fills the district list from the reply; a failed request
 * or unreadable reply only closes the dialog.
 */
package com.quamerio.base.lynx.car.area;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.mode.DistrictInfo;

/**
 * The reply of tabs_getDistrictByCityId: the city's districts, shown in the list.
 */
final class DistrictResponseHandler implements HttpRequestListener {
	final AreaFragment fragment;

	DistrictResponseHandler(AreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		fragment.onCancelLoadingDialog();
		try {
			// A parse error skips the next line as well, so the list keeps showing whatever
			// districts it had before.
			fragment.districts = JSON.parseArray(CommonUtils.subString(result), DistrictInfo.class);
			// The adapter gets the same list object that is stored in fragment.districts.
			fragment.districtAdapter.setCount(fragment.districts);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
	}
}
