/*
 * List adapter that shows one district name per row, built the same way as the city adapter. Each
 * row view is inflated once per position and cached in a map, ignoring the list's convertView, and
 * the name is rebound on every getView call. setCount replaces the list by reference, and release
 * clears the list and nulls both the list and the context.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.AppsProEntity.Dis;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DisAdapter extends BaseListAdapter2<Dis> {

	// 按位置缓存每一行的视图
	HashMap<Integer, View> viewCache = new HashMap<Integer, View>();

	public DisAdapter(List<Dis> objects, Context context) {
		super(objects, context);
	}

	@Override
	public final int getCount() {
		return list.size();
	}

	@Override
	public final Dis getItem(int position) {
		return list.get(position);
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		final View view;
		final DisViewHolder holder;
		// The cache is keyed by position and never evicted, so each position is inflated only
		// once; convertView is not used.
		if (viewCache.get(position) == null) {
			holder = new DisViewHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_branches_enquiry_base_dis, null);
			holder.title = (TextView) view.findViewById(R.id.dis_textview_title);
			viewCache.put(position, view);
			view.setTag(holder);
		} else {
			view = viewCache.get(position);
			holder = (DisViewHolder) view.getTag();
		}
		// Rebinding on every call keeps a cached view correct after setCount has swapped the list.
		holder.title.setText(list.get(position).disName);
		return view;
	}

	@Override
	public final void release() {
		// Afterwards list is null, so any later getCount or getView call throws; release must be
		// the adapter's final call.
		super.release();
		if (list != null) {
			list.clear();
			notifyDataSetChanged();
			list = null;
		}
		context = null;

	}

	@Override
	public final void setCount(ArrayList<Dis> counts) {
		// Stores the given list reference itself, with no copy made.
		list = counts;
		notifyDataSetChanged();
	}

}
