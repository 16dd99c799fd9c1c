package com.quamerio.base.lynx.car.area;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.vo.mode.DistrictInfo;

/**
 * A district picked: the order form takes it (and asks for the transport fees again) and the
 * picker closes.
 */
final class DistrictClickListener implements AdapterView.OnItemClickListener {
	final AreaFragment fragment;

	DistrictClickListener(AreaFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof DistrictInfo)) {
			return;
		}
		fragment.fragment.setDistrictInfo((DistrictInfo) item);
		ProvinceClickListener.showAddress(fragment.fragment);
		fragment.navigationFragment.pop();
	}
}
