/*
 * Binds a list of PageInfo records to the rows of the Layout1 photo list and shows only each
 * record's title. The three constructors pass their arguments to BaseListAdapter unchanged.
 * getView reuses a recycled row when one is given and inflates the cell layout otherwise.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class Layout1CellAdapter extends BaseListAdapter<PageInfo> {

	public Layout1CellAdapter(Context context, int layoutid,
			List<PageInfo> objectlist) {
		super(context, layoutid, objectlist);
	}

	public Layout1CellAdapter(Context context, int layoutid, int layoutView,
			List<PageInfo> objectlist, View headerView) {
		super(context, layoutid, layoutView, objectlist, headerView);
	}

	public Layout1CellAdapter(Context context, int resource,
			int textViewResourceId, List<PageInfo> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the cell layout, so only its title text is replaced, and that
		// text is always overwritten.
		if(convertView == null){
			convertView =  LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout1_cell, null);
		}
		
		PageInfo penPalInfo = objectList.get(position);
	
		TextView date_tv = (TextView)convertView.findViewById(R.id.textview_title);
		date_tv.setText(penPalInfo.getTitle());
		
		
		return convertView;
	}

}
