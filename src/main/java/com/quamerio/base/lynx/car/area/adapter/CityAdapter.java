/*
 * Shows the address picker's cities in a list, one name from getCityName a row, inflated from
 * adapter_area_item. Items come from the list handed to the base adapter.
 */
package com.quamerio.base.lynx.car.area.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.mode.CitysInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * The city list of the address picker: one name a row.
 */
public class CityAdapter extends BaseListAdapter2<CitysInfo> {

	public CityAdapter(List<CitysInfo> list, Context context, ListView listView) {
		super(list, context, listView);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when there is none to reuse; a recycled row keeps its layout
			// and gets new text.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_area_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.area_name);
		// items is the base adapter's list, so position must be in range for that list.
		nameView.setText(items.get(position).getCityName());
		return convertView;
	}
}
