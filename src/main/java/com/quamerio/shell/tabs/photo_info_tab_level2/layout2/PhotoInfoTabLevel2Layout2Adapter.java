/*
 * Fills each row of a list of PageInfo items with a picture loaded from its URL, a title and a
 * brief description. The parent BaseListAdapter keeps the context and list, and getView reads the
 * item for each row from them.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout2;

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

public final class PhotoInfoTabLevel2Layout2Adapter extends
		BaseListAdapter<PageInfo> {

	public PhotoInfoTabLevel2Layout2Adapter(Context context,
			int cellindexRestId, int mContainerId, List<PageInfo> list) {
		super(context, cellindexRestId, mContainerId, list);
	}

	public PhotoInfoTabLevel2Layout2Adapter(Context context,
			int cellindexRestId, int mContainerId, List<PageInfo> list,
			View cellindexSpView) {
		super(context, cellindexRestId, mContainerId, list, cellindexSpView);
	}

	public PhotoInfoTabLevel2Layout2Adapter(Context context, int mContainerId,
			List<PageInfo> list) {
		super(context, mContainerId, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and a new one is inflated only when the list hands
		// none over, so the views found below always come from the cellsp layout.
		View rowView = convertView;
		if (rowView == null) {
			rowView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_layout2_cellsp,
					null);
		}

		// The position indexes mList directly, so this adapter does no header offset of its own.
		PageInfo pageInfo = mList.get(position);
		ImageView imageView = (ImageView) rowView
				.findViewById(R.id.level2_layout2_imageView);
		// getPicture1 must not be null. When it is empty nothing is loaded and the image is
		// cleared.
		if (!pageInfo.getPicture1().equals("")) {
			// 加载网络图片
			ImageLoader2.setBitmapWithURL(imageView,
					pageInfo.getPicture1(), 160, 120);
		} else {
			imageView.setBackgroundDrawable(null);
		}
		TextView nameView = (TextView) rowView
				.findViewById(R.id.level2_layout2_textview_name);
		TextView descriptionView = (TextView) rowView
				.findViewById(R.id.level2_layout2_textview_description);
		// 填充数据
		nameView.setText(pageInfo.getTitle());
		// Both texts are set on every call, so a recycled row never keeps another item's title or
		// description.
		descriptionView.setText(pageInfo.getBriefDescription());

		return rowView;
	}
}
