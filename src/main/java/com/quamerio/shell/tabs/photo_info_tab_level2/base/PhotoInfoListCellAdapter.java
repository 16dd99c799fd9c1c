/*
 * Adapts PageInfo items into list rows with a picture, a rating, a label ending in a colon, a
 * title, the price, and a currency/unit line. Both parts of that line pass through CommonUtils
 * filters with the context. Rows are reused when Android passes a convertView, and every field is
 * reset on each call, so a recycled row shows only the current item.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoListCellAdapter extends BaseListAdapter<PageInfo> {
	
	public PhotoInfoListCellAdapter(Context context, int viewResourceId, int textviewid, List<PageInfo> objects, View convertView) {
		super(context, viewResourceId, textviewid, objects, convertView);
	}

	public PhotoInfoListCellAdapter(Context context, int viewResourceId, int textviewid, List<PageInfo> objects) {  
		super(context, viewResourceId, textviewid, objects);
	}
	
	public PhotoInfoListCellAdapter(Context context, int viewResourceId, List<PageInfo> objects) {  
		super(context, viewResourceId, objects);
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(this.mContext).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_base_list_cell,
					null);
		} else {
			view = convertView;
		}
		PageInfo product = mObjects.get(position);
		// 图片
		ImageView image = (ImageView) view.findViewById(R.id.imageView1);
		// getPicture1 must not be null here. An empty string clears the background so that a
		// reused row does not keep the previous picture.
		if (!product.getPicture1().equals("")) {
			ImageLoader2.setBitmapWithURL(image, product.getPicture1(),80,60);
		} else {
			image.setBackgroundDrawable(null);
		}
		// 总星数或总评分
		AppsRatingView ratingView = (AppsRatingView) view
				.findViewById(R.id.rating_view);
		ratingView.setRating(product.getRating1());
		TextView titleText = (TextView) view.findViewById(R.id.textview_title);
		TextView priceText = (TextView) view.findViewById(R.id.textview_price);
		TextView unitview = (TextView) view.findViewById(R.id.textview_unit);
		//币
		TextView currencyview=(TextView) view.findViewById(R.id.textview_curreny);
		// The text comes from the rating label, not from the unit. Example: a label "Score"
		// displays as "Score:".
		unitview.setText(product.getRating1Lable()+":");
		titleText.setText(product.getTitle());
		priceText.setText(product.getPrice());
		// Currency and unit are filtered separately and then joined with a slash. Example:
		// filtered values "A" and "B" give "A/B".
		currencyview.setText(CommonUtils.filterCurrency(product.getCurrency(), mContext)+"/"+CommonUtils.filterUnit(product.getUnit(),mContext));
		return view;
	}

}
