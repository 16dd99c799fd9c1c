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
import com.quamerio.base.vo.nh.PhotoGalleryDetailVO;
import com.quamerio.base.vo.nh.PhotoGalleryDetailVOList;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

/**
 * Each list item is one row of up to three photos. Row i binds entries 0 to 2 of the i-th item's
 * getPhotoGalleryDetailVOList().
 */
public final class PhotoGalleryLayout5Adapter extends ListBaseAdapter<PhotoGalleryDetailVOList>{
	final Photo_GalleryLayout5_Detail_Fragment fragment;
	/**
	 * Left empty and shared by every image load in this adapter.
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
	public final View getView(final int paramInt, View convertView, ViewGroup paramViewGroup){
		CellViewHolder tempCellViewHolder = null;
		
		// Views and image sizes are built only for a new row. Recycled rows keep the sizes set
		// here.
		if (convertView == null) {
			tempCellViewHolder = new CellViewHolder(this);
			LayoutInflater localLayoutInflater = LayoutInflater.from(context);
			convertView = localLayoutInflater.inflate(R.layout.adapter_tabs_photo_gallery_layout5_detail_cell, null);
			tempCellViewHolder.image1 = (AppsImageView) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_image_view);
			tempCellViewHolder.image2 = (AppsImageView) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_image2_view);
			tempCellViewHolder.image3 = (AppsImageView) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_image3_view);
			tempCellViewHolder.layout1 = (LinearLayout) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_linear1);
			tempCellViewHolder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_linear2);
			tempCellViewHolder.layout3 = (LinearLayout) convertView
					.findViewById(R.id.show_photo_gallery_layout5_detail_linear3);			
			// Column width is screen width minus 10 px on each side, split three ways. The context
			// must be an Activity for this cast. Example: a 720 px screen gives (720 - 20) / 3 =
			// 233.
			int k = (((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getWidth() - 10-10) / 3;
			// Cells are 1.4 times as tall as wide, so 233 becomes 326 after the int cast.
			double l = k * 1.4;
	
			tempCellViewHolder.image1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) l));
			tempCellViewHolder.image2.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) l));
			tempCellViewHolder.image3.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, (int) l));

			convertView.setTag(tempCellViewHolder);
		} else {
			tempCellViewHolder = (CellViewHolder) convertView.getTag();
		}
		// Every branch below sets visibility explicitly, because a recycled row still carries the
		// state of the row it last showed.
		if (items != null && paramInt < items.size()) {
			// A slot shows only if the item list reaches that index and the entry is non-null.
			// Otherwise the layout turns INVISIBLE and keeps its space, so the other columns do
			// not shift.
			if (items.get(paramInt).getPhotoGalleryDetailVOList() != null
					&& items.get(paramInt).getPhotoGalleryDetailVOList().size() > 0
					&& items.get(paramInt).getPhotoGalleryDetailVOList().get(0) != null) {
				tempCellViewHolder.layout1.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(((PhotoGalleryDetailVO) items.get(paramInt).getPhotoGalleryDetailVOList()
						.get(0)).getPictureURL())) {

					tempCellViewHolder.image1.setVisibility(View.VISIBLE);
					String str1 = ImageLoader2.dealImageURL(((PhotoGalleryDetailVO) items.get(paramInt).getPhotoGalleryDetailVOList()
							.get(0)).getPictureURL(), "_r232x232");
					tempCellViewHolder.image1.startLoadImage(str1, 0, true,
							imageOptions);
				} else {
					// An entry with an empty picture URL keeps its cell visible but shows no
					// image.
					tempCellViewHolder.image1.setVisibility(View.INVISIBLE);
				}

			} else {
				tempCellViewHolder.layout1.setVisibility(View.INVISIBLE);
			}

			if (items.get(paramInt).getPhotoGalleryDetailVOList() != null
					&& items.get(paramInt).getPhotoGalleryDetailVOList().size() >= 2
					&& items.get(paramInt).getPhotoGalleryDetailVOList().get(1) != null) {
				tempCellViewHolder.layout2.setVisibility(View.VISIBLE);				
				if (!TextUtils.isEmpty(((PhotoGalleryDetailVO) items.get(paramInt).getPhotoGalleryDetailVOList()
						.get(1)).getPictureURL())) {
					tempCellViewHolder.image2.setVisibility(View.VISIBLE);

					String str1 = ImageLoader2.dealImageURL(((PhotoGalleryDetailVO) items.get(paramInt).getPhotoGalleryDetailVOList()
							.get(1)).getPictureURL() , "_r232x232");
					tempCellViewHolder.image2.startLoadImage(str1, 0, true,
							imageOptions);

				} else {
					tempCellViewHolder.image2.setVisibility(View.INVISIBLE);
				}

			} else {
				tempCellViewHolder.layout2.setVisibility(View.INVISIBLE);
			}

			if (items.get(paramInt).getPhotoGalleryDetailVOList() != null
					&& items.get(paramInt).getPhotoGalleryDetailVOList().size() >= 3
					&& items.get(paramInt).getPhotoGalleryDetailVOList().get(2) != null) {
				tempCellViewHolder.layout3.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(((PhotoGalleryDetailVO) items.get(paramInt).getPhotoGalleryDetailVOList()
						.get(2)).getPictureURL())) {
					tempCellViewHolder.image3.setVisibility(View.VISIBLE);

					String str1 = ImageLoader2.dealImageURL(((PhotoGalleryDetailVO) items.get(paramInt).getPhotoGalleryDetailVOList()
							.get(2)).getPictureURL(), "_r232x232");
					tempCellViewHolder.image3.startLoadImage(str1, 0, true,
							imageOptions);

				} else {
					tempCellViewHolder.image3.setVisibility(View.INVISIBLE);
				}

			} else {
				tempCellViewHolder.layout3.setVisibility(View.INVISIBLE);
			}


			// Listeners are attached on every bind, and only for positions inside items.
			tempCellViewHolder.layout1.setOnClickListener(new FirstCellClickListener(this));

			tempCellViewHolder.layout2.setOnClickListener(new SecondCellClickListener(this));

			tempCellViewHolder.layout3.setOnClickListener(new ThirdCellClickListener(this));

		}

		return convertView;
	}
	
	@Override
	   public final void release() {
	      // Clearing and notifying before dropping the list lets the attached view redraw empty
	      // instead of reading a null list.
	      if(items != null) {
	         items.clear();
	         notifyDataSetChanged();
	         items = null;
	      }
	      context = null;
	   }
}
