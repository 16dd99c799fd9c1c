/*
 * Hands the tapped city to the order form, refreshes the form's address fields and pops the
 * picker.
 */
package com.quamerio.base.lynx.car.area;

import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.vo.mode.CitysInfo;

/**
 * A city picked: the order form takes it and the picker closes.
 */
final class CityClickListener implements AdapterView.OnItemClickListener {
	final Mine_GetCityFragment fragment;

	CityClickListener(Mine_GetCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Anything else at that position, null included, is ignored and the picker stays open.
		if (!(item instanceof CitysInfo)) {
			return;
		}
		fragment.fragment.setCityInfo((CitysInfo) item);
		// Rewrites all three address fields from the form's current choices, not only the city.
		ProvinceClickListener.showAddress(fragment.fragment);
		fragment.navigationFragment.pop();
	}
}
