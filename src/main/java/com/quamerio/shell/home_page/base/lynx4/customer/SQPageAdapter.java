/*
 * Supplies list rows for SQPageInfo items, binding picture, title and brief description with the
 * same cell layout and view ids as PageAdapter. Unlike PageAdapter, it sets no click listener on
 * the rows.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class SQPageAdapter extends BaseAdapter {

	private List<SQPageInfo> listInfo;
	private Context context;
	private SQPageViewHolder holder;
	
	public SQPageAdapter(Context context) {
		this.context = context;
		
	}
	@Override
	public int getCount() {
		// A null list counts as empty.
		return listInfo == null ? 0 : listInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount.
		return listInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<SQPageInfo> getListInfo() {
		return listInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_home_page_base_lynxiniormation_cell, null);
			holder = new SQPageViewHolder(this, view);
			view.setTag(holder);
		}else {
			view = convertView;
			// Recycled rows carry the SQPageViewHolder that was set as their tag when they were
			// inflated.
			holder = (SQPageViewHolder) view.getTag();
		}
		SQPageInfo info = (SQPageInfo) getItem(position);
		ImageLoader.getInstance().displayImage(info.getPicture1(), holder.picture);
		holder.title.setText(info.getTitle());
		holder.desc.setText(info.getBriefDescription());
		
		return view;
	}

	public void setListInfo(List<SQPageInfo> listInfo) {
		// Replacing the list does not redraw the rows; the shown list updates after
		// notifyDataSetChanged.
		this.listInfo = listInfo;
	}
}
