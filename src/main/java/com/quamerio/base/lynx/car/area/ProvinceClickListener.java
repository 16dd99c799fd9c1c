/*
 * Hands the tapped province to the order form and pops the picker. Its static showAddress is also
 * used by the city and district listeners to copy the form's province, city and district choices
 * into the three address text fields.
 */
package com.quamerio.base.lynx.car.area;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quamerio.base.lynx.car.LynxProductListLayout1SubmitOrderCarFragment;
import com.quamerio.base.vo.mode.ProvinceInfo;
import com.quamerio.taianlvyou1218.R;

/**
 * A province picked: the order form takes it and the picker closes.
 */
final class ProvinceClickListener implements AdapterView.OnItemClickListener {
	final Mine_GetProviceFragment fragment;

	ProvinceClickListener(Mine_GetProviceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof ProvinceInfo)) {
			return;
		}
		// Anything that is not a ProvinceInfo returns early above, so only a real province reaches
		// the form.
		fragment.fragment.setProvinceInfo((ProvinceInfo) item);
		showAddress(fragment.fragment);
		// Popping comes after the form is updated, so the form shows the new choice when it is
		// back on screen.
		fragment.navigationFragment.pop();
	}

	/** Writes the form's province, city and district choices into its fields. */
	static void showAddress(LynxProductListLayout1SubmitOrderCarFragment form) {
		View view = form.getView();
		// getView is null before the form's view exists or after it is destroyed; the choices stay
		// on the form and are not written out.
		if (view == null) {
			return;
		}
		((TextView) view.findViewById(R.id.addr_province)).setText(
				form.getProvinceInfo() == null ? "" : form.getProvinceInfo().getProvinceName());
		((TextView) view.findViewById(R.id.addr_city)).setText(
				form.getCityInfo() == null ? "" : form.getCityInfo().getCityName());
		((TextView) view.findViewById(R.id.addr_district)).setText(
				form.getDistrictInfo() == null ? "" : form.getDistrictInfo().getDistrictName());
	}
}
