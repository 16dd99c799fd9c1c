/*
 * Binds each PhotoInfoTabCategory to a list row that shows the item's name and, when the skin's
 * arrow icon can be loaded, uses that icon as the background of the row's image. getView reuses a
 * recycled row when one is passed in and otherwise inflates a fixed cell layout, then refills the
 * row on every call.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.PhotoInfoTabCategory;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoCategoryAdapter extends
		BaseListAdapter<PhotoInfoTabCategory> {

	/**
	 * The layout id only goes to the base class; getView inflates its own fixed cell layout.
	 */
	public PhotoInfoCategoryAdapter(Context context,int layoutResourceId,
			List<PhotoInfoTabCategory> categories) {
		super(context, layoutResourceId, categories);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(this.mContext).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_base_cell_species, null);
		} else {
			view = convertView;
		}
		PhotoInfoTabCategory category = mObjects.get(position);

		TextView titleText = (TextView) view.findViewById(R.id.textview_title);
		titleText.setText(category.getItemName());
		
		ImageView image = (ImageView) view.findViewById(R.id.imageView1);
		Bitmap bmp = BitmapCache.getInstance().getBitmap(this.mContext, AppsDataInfo
					.getInstance(this.getContext()).getSkinPath() + "/images/icon-arrow-01.png");
		// When the cache returns null, the image keeps whatever background a recycled row already
		// had.
		if (bmp != null)
			image.setBackgroundDrawable(new BitmapDrawable(bmp));

		return view;
	}

}
