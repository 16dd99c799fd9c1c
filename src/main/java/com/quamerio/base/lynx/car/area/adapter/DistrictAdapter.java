/*
 * Shows the address picker's districts in a list, one name from getDistrictName a row, inflated
 * from adapter_area_item. Unlike the city and province adapters, it takes no ListView.
 */
package com.quamerio.base.lynx.car.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.mode.DistrictInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * The district list of the address picker: one name a row.
 */
public class DistrictAdapter extends BaseListAdapter2<DistrictInfo> {

	public DistrictAdapter(List<DistrictInfo> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when there is none to reuse; a recycled row keeps its layout
			// and gets new text.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_area_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.area_name);
		// items is the list last given to the base adapter, for example through setCount.
		nameView.setText(items.get(position).getDistrictName());
		return convertView;
	}
}
