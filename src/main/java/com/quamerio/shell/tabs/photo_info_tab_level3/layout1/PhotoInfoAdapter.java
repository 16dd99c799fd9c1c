/*
 * Adapts a list of PageInfo items into rows holding a picture, a title and a brief description.
 * The constructors pass straight through to BaseListAdapter, and getView reuses a recycled row
 * when the list gives one. The picture is loaded by URL through ImageLoader2 only when the item
 * has a non-empty picture address.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * 
 * @ClassName: PhotoInfoAdapter
 * @Description:图片信息列表的adapter
 */
public final class PhotoInfoAdapter extends BaseListAdapter<PageInfo> {

	public PhotoInfoAdapter(Context context,
			int resource, int textViewResourceId,
			List<PageInfo> objects, View headerView) {
		super(context, resource, textViewResourceId, objects,
				headerView);
	}

	public PhotoInfoAdapter(Context context,
			int resource, int textViewResourceId, List<PageInfo> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public PhotoInfoAdapter(Context context, int textViewResourceId,
			List<PageInfo> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater
					.from(context)
					.inflate(
							R.layout.adapter_tabs_photo_info_tab_level3_layout1_cellsp,
							null);
		}
		// position must be a valid index into dataList.
		PageInfo pageInfo = dataList.get(position);
		// 填充图片
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.level3_layout1_imageView);
		// getPicture1 must not return null, because equals is called on it directly; an empty
		// string means the item has no picture, so no load is started.
		if (!pageInfo.getPicture1().equals("")) {
			// The background is cleared in both branches, so a recycled row keeps no background
			// drawable from its earlier item.
			imageView.setBackgroundDrawable(null);
			// The 160 and 120 arguments are the size values handed to the loader together with the
			// picture address.
			ImageLoader2.setBitmapWithURL(imageView, pageInfo.getPicture1(),
					160, 120);
		} else {
			imageView.setBackgroundDrawable(null);
		}

		TextView nameView = (TextView) convertView
				.findViewById(R.id.level3_layout1_textview_name);
		TextView descriptionView = (TextView) convertView
				.findViewById(R.id.level3_layout1_textview_description);
		// Both text views are set on every call, so a reused row always shows the current item's
		// text.
		nameView.setText(pageInfo.getTitle());
		descriptionView.setText(pageInfo.getBriefDescription());

		return convertView;
	}
}
