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
import com.quamerio.base.vo.nh.PageChild;
import com.quamerio.base.vo.nh.PageChildList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each row shows up to two PageChild cells, taken from entries 0 and 1 of one PageChildList; later
 * entries are not shown.
 */
public final class PhotoGalleryLevel2Layout1Adapter extends ListBaseAdapter<PageChildList> {

	/**
	 * One cache shared by every image this adapter loads through startLoadImage.
	 */
	HashMap<String, Object> imageCache = new HashMap<String, Object>();
	final Photo_Gallery_Level2Layout1Fragment fragment;

	public PhotoGalleryLevel2Layout1Adapter(Photo_Gallery_Level2Layout1Fragment fragment, ArrayList<PageChildList> items, Context context) {
		super(items, context);
		this.fragment = fragment;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		CellViewHolder gh;
		if (view == null) {
			gh = new CellViewHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_gallery_level2_layout1_cell, null);
			gh.firstImage = (AppsImageView) view.findViewById(R.id.show_photo_gallery_level2_layout1_image_view);
			gh.firstTitle = (TextView) view.findViewById(R.id.photo_gallery_level2_layout1_text_view);
			gh.secondImage = (AppsImageView) view.findViewById(R.id.show_photo_gallery_level2_layout1_image2_view);
			gh.secondTitle = (TextView) view.findViewById(R.id.photo_gallery_level2_layout1_text2_view);
			gh.firstLayout = (RelativeLayout) view.findViewById(R.id.photo_gallery_level2_layout1_relative1);
			gh.secondLayout = (RelativeLayout) view.findViewById(R.id.photo_gallery_level2_layout1_relative2);
			view.setTag(gh);
		} else {
			gh = (CellViewHolder) view.getTag();
		}
		// Cell contents are only set when i lies inside items; otherwise the view is returned as
		// it was.
		if (items != null && i < items.size()) {
			// 设置标题
			if (items.get(i).getPageChildList() != null && items.get(i).getPageChildList().size() > 0 && items.get(i).getPageChildList().get(0) != null) {
				// Visibility is set on every bind because a recycled view may still be INVISIBLE
				// from an earlier row.
				gh.firstLayout.setVisibility(View.VISIBLE);
				gh.firstTitle.setText(((PageChild) items.get(i).getPageChildList().get(0)).getCategory());
				if (!TextUtils.isEmpty(((PageChild) items.get(i).getPageChildList().get(0)).getCategoryPicture())) {
					String imaurl=((PageChild) items.get(i).getPageChildList().get(0)).getCategoryPicture();
					gh.firstImage.setVisibility(View.VISIBLE);
					imaurl = ImageLoader2.dealImageURL(imaurl, "_r232x232");
					gh.firstImage.startLoadImage(imaurl, 0, true,imageCache);
				} else {
					gh.firstImage.setBackgroundDrawable(null);
					// INVISIBLE rather than GONE keeps the title in place whether or not there is
					// a picture.
					gh.firstImage.setVisibility(View.INVISIBLE);
				}
			} else {
				// A null or empty child list, or a null first child, hides the first cell but
				// keeps its space.
				gh.firstLayout.setVisibility(View.INVISIBLE);
			}
			// The second cell needs at least two children, so a one-item list shows only the first
			// cell.
			if (items.get(i).getPageChildList() != null && items.get(i).getPageChildList().size() >= 2
					&& items.get(i).getPageChildList().get(1) != null) {
				gh.secondLayout.setVisibility(View.VISIBLE);
				gh.secondTitle.setText(((PageChild) items.get(i).getPageChildList().get(1)).getCategory());
				if (!TextUtils.isEmpty(((PageChild) items.get(i).getPageChildList().get(1)).getCategoryPicture())) {
					String imaurl=((PageChild) items.get(i).getPageChildList().get(1)).getCategoryPicture();
					gh.secondImage.setVisibility(View.VISIBLE);
					imaurl = ImageLoader2.dealImageURL(imaurl, "_r232x232");
					gh.secondImage.startLoadImage(imaurl, 0, true,imageCache);
				} else {
					gh.secondImage.setBackgroundDrawable(null);
					gh.secondImage.setVisibility(View.INVISIBLE);
				}
			} else {
				gh.secondLayout.setVisibility(View.INVISIBLE);
			}
		}
		// Listeners are rebuilt on every bind so a recycled view reports the current position i.
		gh.firstLayout.setOnClickListener(new FirstCellClickListener(this,i));
		gh.secondLayout.setOnClickListener(new SecondCellClickListener(this,i));
		return view;
	}

	@Override
	public final void release() {
		// The list is cleared and notified before it is dropped, so the attached view empties
		// first.
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
			items = null;
		}
		context = null;
	}

}
