/*
 * Adapts PageInfo items into list cells that show a picture, a rating, a title and a price joined
 * to its unit. A freshly inflated cell gets the skin's background image once. A recycled cell
 * keeps that background, and only the per-item fields are overwritten on each getView call. The
 * three constructors pass straight through to the matching BaseListAdapter constructors.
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
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoCellAdapter extends BaseListAdapter<PageInfo> {

	public PhotoInfoCellAdapter(Context context, int viewResourceId, int textviewid, List<PageInfo> objects, View convertView) {
		super(context, viewResourceId, textviewid, objects, convertView);
	}
	public PhotoInfoCellAdapter(Context context, int viewResourceId, int textviewid, List<PageInfo> objects) {  
		super(context, viewResourceId, textviewid, objects);
	}
	public PhotoInfoCellAdapter(Context context, int viewResourceId, List<PageInfo> objects) {  
		super(context, viewResourceId, objects);
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(this.mContext).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_base_cell, null);
			
			// The background is set only when a cell is first inflated, because a recycled view
			// already carries it. The drawable is built even when the cache returns null.
			Bitmap bmp = BitmapCache.getInstance().getBitmap(this.mContext, AppsDataInfo
					.getInstance(this.getContext()).getSkinPath() + "/images/more-bg.png");
			BitmapDrawable bd = new BitmapDrawable(bmp);
			view.setBackgroundDrawable(bd);
		} else {
			view = convertView;
		}
		PageInfo product = mObjects.get(position);
		// 图片
		ImageView image = (ImageView) view.findViewById(R.id.imageView);
		// getPicture1 must not be null. An empty URL clears the image instead of loading one.
		if (!product.getPicture1().equals("")) {
			ImageLoader2.setBitmapWithURL(image, product.getPicture1(),80,60);
		} else {
			// Clearing the background keeps a recycled cell from showing a picture left over from
			// the item it showed before.
			image.setBackgroundDrawable(null);
		}
		// 总星数或总评分
		AppsRatingView rating = (AppsRatingView) view
				.findViewById(R.id.rating_view);
		rating.setRating(product.getRating1());

		TextView titleText = (TextView) view.findViewById(R.id.textview_name);
		TextView priceText = (TextView) view.findViewById(R.id.textview_price);

		titleText.setText(product.getTitle());
		// Example: price "30" and unit "night" show as "30/night". A null value would appear as
		// the text "null" through string concatenation.
		priceText.setText(product.getPrice()+"/"+product.getUnit());
		return view;
	}

}
