/*
 * Adapter that shows a list of city entities as rows, each displaying only the city's name. Each
 * position's row is inflated once and then reused from a position-keyed map. setCount swaps in a
 * new backing list, and release empties and drops it.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.nh.AppsDocCityENtity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CityAdapter extends BaseListAdapter2<AppsDocCityENtity> {

	// 按位置缓存的条目视图
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();


	public CityAdapter(List<AppsDocCityENtity> data, Context context) {
		super(data, context);
	}
	@Override
	public int getCount() {
		return dataList.size();
	}
	@Override
	public AppsDocCityENtity getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = null;
		CityViewHolder holder = null;

		// On the first call for a position, a row is inflated and its holder is stored as the tag.
		// On later calls, the cached row is taken and its holder is read back from that tag.
		if (viewCache.get(position) == null) {
			holder = new CityViewHolder(this);


			v = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_lynxinabout_merchant_layout1_city, parent, false);
			holder.titleView = (TextView) v.findViewById(R.id.city_textview_title);
			holder.selectImage = (ImageView) v.findViewById(R.id.city_selectimage);

			viewCache.put(Integer.valueOf(position), v);
			v.setTag(holder);
		}else{
			v=viewCache.get(position);
			holder=(CityViewHolder) v.getTag();
		}


		holder.titleView.setText(dataList.get(position).getCityName());


		return v;
	}

	@Override
	public void release() {
		super.release();
		// Clearing the list and notifying before setting dataList to null lets the attached list
		// see zero rows while getCount can still read size(). The null test makes a second release
		// call a no-op.
		if (dataList != null) {
			dataList.clear();
			notifyDataSetChanged();
			dataList = null;
		}
		context = null;
	}

	@Override
	public void setCount(ArrayList<AppsDocCityENtity> modelList) {
		// Stores the caller's list reference itself, so later changes the caller makes show up on
		// the next notify.
		this.dataList = modelList;
		notifyDataSetChanged();
	}
}
