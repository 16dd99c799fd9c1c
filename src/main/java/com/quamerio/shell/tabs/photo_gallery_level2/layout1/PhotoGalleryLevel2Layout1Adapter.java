/*
 * Binds a list in which each row shows two category cells side by side. Each row item carries a
 * child list: its first entry fills the left cell and its second fills the right, with the title
 * from getCategory and the picture from getCategoryPicture. A CellViewHolder cached on the row's
 * tag saves repeating the view lookups. Pictures load through AppsImageView.startLoadImage, with
 * the URL first passed through ImageLoader2.dealImageURL and one image map shared by the whole
 * adapter. Taps go to FirstCellClickListener or SecondCellClickListener with the row position, and
 * release empties the adapter.
 */
package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.nh.PageChildList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class PhotoGalleryLevel2Layout1Adapter extends ListBaseAdapter<PageChildList> {

	/**
	 * One map serves every cell of this adapter and is handed to each startLoadImage call, so it
	 * lives as long as the adapter does.
	 */
	HashMap<String, Object> imageCache = new HashMap<String, Object>();
	final Photo_Gallery_Level2Layout1Fragment fragment;

	public PhotoGalleryLevel2Layout1Adapter(Photo_Gallery_Level2Layout1Fragment fragment, ArrayList<PageChildList> items, Context context) {
		super(items, context);
		this.fragment = fragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CellViewHolder holder;
		// Inflation and the findViewById calls happen only for a new row; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new CellViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_gallery_level2_layout1_cell, null);
			holder.firstImage = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_image_view);
			holder.firstTitle = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_text_view);
			holder.secondImage = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_image2_view);
			holder.secondTitle = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_text2_view);
			holder.firstLayout = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_relative1);
			holder.secondLayout = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_relative2);
			convertView.setTag(holder);
		} else {
			holder = (CellViewHolder) convertView.getTag();
		}
		// Cell contents are only set when position lies inside items; otherwise the view is returned as
		// it was.
		if (items != null && position < items.size()) {
			// 设置标题
			if (items.get(position).getPageChildList() != null && items.get(position).getPageChildList().size() > 0 && items.get(position).getPageChildList().get(0) != null) {
				// The left cell is shown only when the child list exists, is non-empty and has a
				// non-null first entry. Otherwise the cell is made INVISIBLE, so it still takes up
				// its space in the row.
				holder.firstLayout.setVisibility(View.VISIBLE);
				holder.firstTitle.setText(items.get(position).getPageChildList().get(0).getCategory());
				if (!TextUtils.isEmpty(items.get(position).getPageChildList().get(0).getCategoryPicture())) {
					String imageUrl=items.get(position).getPageChildList().get(0).getCategoryPicture();
					holder.firstImage.setVisibility(View.VISIBLE);
					imageUrl = ImageLoader2.dealImageURL(imageUrl, "_r232x232");
					holder.firstImage.startLoadImage(imageUrl, 0, true,imageCache);
				} else {
					// A cell with no picture URL still shows its title; only its image view is
					// hidden and its background cleared.
					holder.firstImage.setBackgroundDrawable(null);
					holder.firstImage.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.firstLayout.setVisibility(View.INVISIBLE);
			}
			if (items.get(position).getPageChildList() != null && items.get(position).getPageChildList().size() >= 2
					&& items.get(position).getPageChildList().get(1) != null) {
				// The right cell needs at least two children, so a row with one child shows only
				// the left cell.
				holder.secondLayout.setVisibility(View.VISIBLE);
				holder.secondTitle.setText(items.get(position).getPageChildList().get(1).getCategory());
				if (!TextUtils.isEmpty(items.get(position).getPageChildList().get(1).getCategoryPicture())) {
					String imageUrl=items.get(position).getPageChildList().get(1).getCategoryPicture();
					holder.secondImage.setVisibility(View.VISIBLE);
					imageUrl = ImageLoader2.dealImageURL(imageUrl, "_r232x232");
					holder.secondImage.startLoadImage(imageUrl, 0, true,imageCache);
				} else {
					holder.secondImage.setBackgroundDrawable(null);
					holder.secondImage.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.secondLayout.setVisibility(View.INVISIBLE);
			}
		}
		// Listeners are rebuilt on every bind so a recycled view reports the current position.
		holder.firstLayout.setOnClickListener(new FirstCellClickListener(this,position));
		holder.secondLayout.setOnClickListener(new SecondCellClickListener(this,position));
		return convertView;
	}

	@Override
	public final void release() {
		if (items != null) {
			items.clear();
			// The adapter is notified while items is still an empty list, before it is set to
			// null. Once context is null as well, the adapter must not bind rows again.
			notifyDataSetChanged();
			items = null;
		}
		context = null;
	}

}
