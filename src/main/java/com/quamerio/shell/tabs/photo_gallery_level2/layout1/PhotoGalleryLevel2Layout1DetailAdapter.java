/*
 * Binds a detail list of pictures, two to a row. For each row item,
 * getmPhoto_Gallery_FirstPictureVOList supplies up to two entries: the first fills the left cell
 * and the second the right, each showing getTitle and loading getPictureURL. Views come from the
 * detail cell layout and are cached in a DetailCellViewHolder on the row tag. Pictures pass
 * through ImageLoader2.dealImageURL and load with AppsImageView.startLoadImage, using one map
 * shared across the adapter. Taps go to DetailFirstCellClickListener or
 * DetailSecondCellClickListener with the row position, and release clears the rows and drops the
 * context.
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
import com.quamerio.base.vo.nh.Photo_Gallery_FirstPictureVOList;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

public final class PhotoGalleryLevel2Layout1DetailAdapter extends ListBaseAdapter<Photo_Gallery_FirstPictureVOList> {

	/**
	 * Every startLoadImage call from this adapter uses this map, and each adapter instance starts
	 * with its own empty one.
	 */
	HashMap<String, Object> imageCache = new HashMap<String, Object>();
	/**
	 * The owning detail fragment, set once in the constructor; neither getView nor release reads
	 * it.
	 */
	final Photo_Gallery_Level2_Layout1_Detail_Fragment fragment;

	public PhotoGalleryLevel2Layout1DetailAdapter(Photo_Gallery_Level2_Layout1_Detail_Fragment fragment, List<Photo_Gallery_FirstPictureVOList> items, Context context) {
		super(items, context);
		this.fragment = fragment;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DetailCellViewHolder holder;
		// A new row is inflated with a null parent and its six views are looked up once; a
		// recycled row reuses the holder stored on its tag.
		if (convertView == null) {
			holder = new DetailCellViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_gallery_level2_layout1__detail_cell, null);
			holder.firstImage = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_detail_image_view);
			holder.firstTitle = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_text_view);
			holder.secondImage = (AppsImageView) convertView.findViewById(R.id.show_photo_gallery_level2_layout1_detail_image2_view);
			holder.secondTitle = (TextView) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_text2_view);
			holder.firstLayout = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_relative1);
			holder.secondLayout = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_level2_layout1_detail_relative2);
			convertView.setTag(holder);
		} else {
			holder = (DetailCellViewHolder) convertView.getTag();
		}
		// Cell contents are only set when position lies inside items; otherwise the view keeps what it
		// last showed.
		if (items != null && position < items.size()) {
			// 设置标题
			if (items.get(position).getmPhoto_Gallery_FirstPictureVOList() != null && items.get(position).getmPhoto_Gallery_FirstPictureVOList().size() > 0
					&& items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(0) != null) {
				// This branch runs only when the list is non-null and non-empty and its first
				// entry is non-null. When that check fails, the whole left cell becomes INVISIBLE
				// but still takes up its space.
				holder.firstLayout.setVisibility(View.VISIBLE);
				holder.firstTitle.setText(items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(0).getTitle());
				if (!TextUtils.isEmpty(items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(0).getPictureURL())) {
					String imageUrl=items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(0).getPictureURL();
					holder.firstImage.setVisibility(View.VISIBLE);
					// A null or empty picture URL never reaches this line; TextUtils.isEmpty sends
					// it to the else branch.
					imageUrl = ImageLoader2.dealImageURL(imageUrl, "_r232x232");
					holder.firstImage.startLoadImage(imageUrl, 0, true,imageCache);
				} else {
					// Without a picture URL the title is still set; only the image is hidden and
					// its background cleared.
					holder.firstImage.setBackgroundDrawable(null);
					holder.firstImage.setVisibility(View.INVISIBLE);
				}
			} else {
				holder.firstLayout.setVisibility(View.INVISIBLE);
			}
			if (items.get(position).getmPhoto_Gallery_FirstPictureVOList() != null && items.get(position).getmPhoto_Gallery_FirstPictureVOList().size() >= 2
					&& items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(1) != null) {
				// This branch needs at least two entries: for a list of size 1, the left cell
				// shows and the right cell is INVISIBLE.
				holder.secondLayout.setVisibility(View.VISIBLE);
				holder.secondTitle.setText(items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(1).getTitle());
				if (!TextUtils.isEmpty(items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(1).getPictureURL())) {
					String imageUrl=items.get(position).getmPhoto_Gallery_FirstPictureVOList().get(1).getPictureURL();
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
		holder.firstLayout.setOnClickListener(new DetailFirstCellClickListener(this,position));
		holder.secondLayout.setOnClickListener(new DetailSecondCellClickListener(this,position));
		return convertView;
	}

	@Override
	public final void release() {
		// release is a one-way teardown that leaves items and context null, so no rows may be
		// bound afterwards. Thanks to the null check, a second call skips the clear and only sets
		// context to null again.
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
			items = null;
		}
		context = null;
	}

}
