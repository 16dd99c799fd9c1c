/*
 * Adapts a list of CategoryChild items into rows that show only each item's name in the row's
 * title text view. The three constructors pass their arguments unchanged to BaseListAdapter, and
 * getView fills a recycled row when one is given instead of inflating a new one.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.nh.CategoryChild;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * 
 * @ClassName: CategoryChildAdapter
 * @Description:图片分类的子集的adapter
 */
public final class CategoryChildAdapter extends
		BaseListAdapter<CategoryChild> {

	public CategoryChildAdapter(Context context,
			int resource, int textViewResourceId,
			List<CategoryChild> objects, View headerView) {
		super(context, resource, textViewResourceId, objects,
				headerView);
	}

	public CategoryChildAdapter(Context context,
			int resource, int textViewResourceId,
			List<CategoryChild> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public CategoryChildAdapter(Context context, int textViewResourceId,
			List<CategoryChild> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		// A new row is inflated without a parent, so layout parameters of the root in the cell
		// layout are not applied against the list.
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_tabs_photo_info_tab_level3_layout1_cell,
							null);
		}

		// position must be within dataList, since get throws for an index outside the list.
		CategoryChild categoryChild = dataList.get(position);
		TextView title = (TextView) convertView.findViewById(R.id.textview_title);
		title.setText(categoryChild.getItemName());
		return convertView;
	}
}
