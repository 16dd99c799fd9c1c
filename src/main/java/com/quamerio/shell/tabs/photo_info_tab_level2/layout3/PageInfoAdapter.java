/*
 * Binds each PageInfo in the list to one list cell, and inflates the cell layout only when no
 * recycled view is passed in. For each row it loads getPicture1 as a bitmap sized 160 by 120, then
 * sets the rating, the title, the price, a label ending in a colon, and a currency text that may
 * be followed by a slash and a unit. The three constructors only hand their arguments to
 * BaseListAdapter, whose context and list fields getView reads.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout3;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PageInfoAdapter extends BaseListAdapter<PageInfo> {
	
	public PageInfoAdapter(Context context, int resource, int textViewResourceId, List<PageInfo> objects) {
		super(context, resource, textViewResourceId, objects);
	}

	public PageInfoAdapter(Context context, int itemViewResourceId, int textViewResourceId, List<PageInfo> objects, View emptyView) {
		super(context, itemViewResourceId, textViewResourceId, objects, emptyView);
	}

	public PageInfoAdapter(Context context, int resource, List<PageInfo> objects) {
		super(context, resource, objects);
		
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell keeps whatever its previous row set, so the image, rating and label are
		// set or cleared for every row.
		if (convertView == null) {
			// The null parent inflates the cell without attaching it; the ListView adds it itself
			// after getView returns.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs_photo_info_tab_level2_layout3_list_cell, null);
		}

		PageInfo info = this.list.get(position);

		final ImageView imageView = (ImageView)convertView.findViewById(R.id.leve2_layout3_imageView1);
		// Only a non-empty picture string starts a load; otherwise the background drawable is
		// cleared instead.
		if (!(info.getPicture1().equals(""))) {
			ImageLoader2.setBitmapWithURL(imageView, info.getPicture1(), 160, 120);
		} else {
			imageView.setBackgroundDrawable(null);
		}
		final AppsRatingView rating = (AppsRatingView) convertView.findViewById(R.id.rating_view);
		// '\0' means no rating and lights no star.
		rating.setRating(info.getRating1());
		
		final TextView title = (TextView) convertView.findViewById(R.id.textview_title);
		final TextView price = (TextView) convertView.findViewById(R.id.textview_price);
		final TextView priceTitle = (TextView) convertView.findViewById(R.id.textview_unit);
		final TextView priceUnit = (TextView) convertView.findViewById(R.id.textview_curreny);
		// TextUtils.isEmpty also covers null, so a missing label clears the text; for example
		// "Score" is shown as "Score:".
		if (!TextUtils.isEmpty(info.getRating1Lable())) {
			priceTitle.setText(info.getRating1Lable()+":");
		} else {
			priceTitle.setText("");
		}

		title.setText(info.getTitle());
		price.setText(info.getPrice());
		// With a unit, the text is the filtered currency, a slash, and the filtered unit; without
		// one, it is the currency alone. Any exception from either filter is ignored, and the view
		// keeps whatever text it already had.
		try {
			if(!TextUtils.isEmpty(info.getUnit())){
				priceUnit.setText(CommonUtils.filterCurrency(info.getCurrency(),this.context) + "/" + CommonUtils2.filterUnit(info.getUnit().toString()));
			}else{
				priceUnit.setText(CommonUtils.filterCurrency(info.getCurrency(),this.context));
			}
			
		} catch (Exception e) {
		}

		return convertView;
	}
}
