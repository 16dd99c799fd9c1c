/*
 * Adapter for a list in which every row shows up to three photo entries side by side, each item
 * carrying its own entry list. getView inflates a row once, sizes its three images from the
 * display width and keeps the views in a holder stored as the tag. For each column it then shows
 * or hides the layout and image, depending on whether the entry exists and has a picture URL, and
 * starts loading the rewritten thumbnail URL. Each bind attaches fresh click listeners built on
 * this adapter. release empties the items, refreshes the list and drops the context.
 */
package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.nh.PhotoGalleryDetailVOList;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

public final class PhotoGalleryLayout5Adapter extends ListBaseAdapter<PhotoGalleryDetailVOList>{
	final Photo_GalleryLayout5_Detail_Fragment fragment;
	/**
	 * One options map is shared by every image load this adapter starts.
	 */
	HashMap<String, Object> imageOptions = new HashMap<String, Object>();

	public PhotoGalleryLayout5Adapter(Photo_GalleryLayout5_Detail_Fragment fragment, List list, Context context) {
		super(list, context);
		  this.fragment = fragment;
	}

	/*(non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View convertView, ViewGroup parent){
		// A recycled row keeps the holder stored in its tag, so view lookups and sizing happen
		// only when a new row is inflated.
		CellViewHolder holder = null;
		
		if (convertView == null) {
			holder = new CellViewHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.adapter_tabs_photo_gallery_layout5_detail_cell, null);
			holder.image1 = (AppsImageView) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_image_view);
			holder.image2 = (AppsImageView) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_image2_view);
			holder.image3 = (AppsImageView) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_image3_view);
			holder.layout1 = (LinearLayout) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_linear1);
			holder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_linear2);
			holder.layout3 = (LinearLayout) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_linear3);			
			// Example: a 720 px wide display gives (720 - 10 - 10) / 3 = 233 px columns. 233 * 1.4
			// = 326.2 is cut to 326 px tall images. The context must be an Activity for this cast.
			int columnWidth = (((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getWidth() - 10-10) / 3;
			double cellHeight = columnWidth * 1.4;
	
			holder.image1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) cellHeight));
			holder.image2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) cellHeight));
			holder.image3.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) cellHeight));

			convertView.setTag(holder);
		} else {
			holder = (CellViewHolder) convertView.getTag();
		}
		// A position past the end leaves the row as it came, so a recycled view keeps its old
		// images and listeners.
		if (items != null && position < items.size()) {
			// INVISIBLE rather than GONE keeps the column's space, so the columns stay aligned
			// when a row has fewer than three entries.
			if (items.get(position).getPhotoGalleryDetailVOList() != null
					&& items.get(position).getPhotoGalleryDetailVOList().size() > 0
					&& items.get(position).getPhotoGalleryDetailVOList().get(0) != null) {
				holder.layout1.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(items.get(position).getPhotoGalleryDetailVOList()
						.get(0).getPictureURL())) {

					holder.image1.setVisibility(View.VISIBLE);
					String imageUrl = ImageLoader2.dealImageURL(items.get(position).getPhotoGalleryDetailVOList()
							.get(0).getPictureURL(), "_r232x232");
					holder.image1.startLoadImage(imageUrl, 0, true,
							imageOptions);
				} else {
					// Only the image is hidden here; the column layout stays visible and still
					// gets its click listener.
					holder.image1.setVisibility(View.INVISIBLE);
				}

			} else {
				holder.layout1.setVisibility(View.INVISIBLE);
			}

			// These are the same checks as for the first column, using index 1; size >= 2 guards
			// the get.
			if (items.get(position).getPhotoGalleryDetailVOList() != null
					&& items.get(position).getPhotoGalleryDetailVOList().size() >= 2
					&& items.get(position).getPhotoGalleryDetailVOList().get(1) != null) {
				holder.layout2.setVisibility(View.VISIBLE);				
				if (!TextUtils.isEmpty(items.get(position).getPhotoGalleryDetailVOList()
						.get(1).getPictureURL())) {
					holder.image2.setVisibility(View.VISIBLE);

					String imageUrl = ImageLoader2.dealImageURL(items.get(position).getPhotoGalleryDetailVOList()
							.get(1).getPictureURL() , "_r232x232");
					holder.image2.startLoadImage(imageUrl, 0, true,
							imageOptions);

				} else {
					holder.image2.setVisibility(View.INVISIBLE);
				}

			} else {
				holder.layout2.setVisibility(View.INVISIBLE);
			}

			if (items.get(position).getPhotoGalleryDetailVOList() != null
					&& items.get(position).getPhotoGalleryDetailVOList().size() >= 3
					&& items.get(position).getPhotoGalleryDetailVOList().get(2) != null) {
				holder.layout3.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(items.get(position).getPhotoGalleryDetailVOList()
						.get(2).getPictureURL())) {
					holder.image3.setVisibility(View.VISIBLE);

					String imageUrl = ImageLoader2.dealImageURL(items.get(position).getPhotoGalleryDetailVOList()
							.get(2).getPictureURL(), "_r232x232");
					holder.image3.startLoadImage(imageUrl, 0, true,
							imageOptions);

				} else {
					holder.image3.setVisibility(View.INVISIBLE);
				}

			} else {
				holder.layout3.setVisibility(View.INVISIBLE);
			}


			// New listener objects are made on every bind, and they receive the adapter, not the
			// position.
			holder.layout1.setOnClickListener(new FirstCellClickListener(this));

			holder.layout2.setOnClickListener(new SecondCellClickListener(this));

			holder.layout3.setOnClickListener(new ThirdCellClickListener(this));

		}

		return convertView;
	}
	
	@Override
	   public final void release() {
	      // After release, items is null, so getView returns rows without binding them.
	      if(items != null) {
	         items.clear();
	         notifyDataSetChanged();
	         items = null;
	      }
	      context = null;
	   }
}
