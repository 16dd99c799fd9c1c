/*
 * Builds the province rows of the branch search from BaseListAdapter2's items, reusing the
 * area-row layout and its CityViewHolder. A recycled row keeps its holder in the view tag, so only
 * new rows are inflated and have their title looked up.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.AppsProEntity;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * One row per province, showing its name.
 */
public final class ProAdapter extends BaseListAdapter2<AppsProEntity> {

	public ProAdapter(List<AppsProEntity> objects, Context context) {
		super(objects, context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		if (convertView == null) {
			// The holder gets no CityAdapter, since here it only carries the title view.
			holder = new CityViewHolder(null);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_branches_enquiry_base_city, null);
			holder.title = (TextView) convertView.findViewById(R.id.city_textview_title);
			convertView.setTag(holder);
		} else {
			holder = (CityViewHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position).proName);
		return convertView;
	}
}
