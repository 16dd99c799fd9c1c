/*
 * Binds each PageInfo in the adapter's list to one list cell that shows a thumbnail, a rating, a
 * title, a price, a currency-and-unit text and a rating label. getView inflates the cell layout
 * only when the list hands in no recycled view. It then looks up every child and writes every
 * field on each call, so a recycled cell is refilled for its new position. The currency text comes
 * from CommonUtils.filterCurrency; when the item has a unit, a slash and the
 * CommonUtils2.filterUnit result are appended.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * the photo_info_tab_level2_layout4 cell adapter
 */
public final class Photo_Info_Tab_Level2Layout4CellAdapter extends
		BaseListAdapter<PageInfo> {

	public Photo_Info_Tab_Level2Layout4CellAdapter(Context context,
			int textViewResourceId, List<PageInfo> pageInfos) {
		super(context, textViewResourceId, pageInfos);
	}

	public Photo_Info_Tab_Level2Layout4CellAdapter(Context context,
			int resource, int textViewResourceId, List<PageInfo> pageInfos,
			View bottomView) {
		super(context, resource, textViewResourceId, pageInfos, bottomView);

	}

	public Photo_Info_Tab_Level2Layout4CellAdapter(Context context,
			int simpleSpinnerItem, int simpleSpinnerDropDownItem,
			List<PageInfo> options) {
		super(context, simpleSpinnerItem, simpleSpinnerDropDownItem, options);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its inflated children, so only a fresh row is inflated, and it is
		// inflated with no parent given.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_tabs_photo_info_tab_level2_layout4_cell,
					null);
		} 
		PageInfo pageInfo = dataList.get(position);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);
		// getPicture1 must not be null here, since equals is called on it; an empty string skips
		// the 160 by 120 image load.
		if (!pageInfo.getPicture1().equals("")) {
			ImageLoader2.setBitmapWithURL(imageView,
					pageInfo.getPicture1(), 160, 120);
		} else {
			imageView.setBackgroundDrawable(null);
		}
		AppsRatingView ratingView = (AppsRatingView) convertView
				.findViewById(R.id.rating_view);
		// The character '\0' means "no rating" and lights no star.
		ratingView.setRating(pageInfo.getRating1());
		((TextView) convertView.findViewById(R.id.textview_title))
				.setText(pageInfo.getTitle());
		((TextView) convertView.findViewById(R.id.textview_price))
				.setText(pageInfo.getPrice());
		// Any exception while building the currency text is swallowed, so the view keeps whatever
		// text it held before.
		try {
			if (!TextUtils.isEmpty(pageInfo.getUnit())) {
				((TextView) convertView.findViewById(R.id.textview_curreny))
						.setText(CommonUtils.filterCurrency(
								pageInfo.getCurrency(), context)
								+ "/" + CommonUtils2.filterUnit(pageInfo.getUnit().toString()));
			} else {
				((TextView) convertView.findViewById(R.id.textview_curreny))
						.setText(CommonUtils.filterCurrency(
								pageInfo.getCurrency(), context));
			}
		} catch (Exception e) {
		}
		// The label gets a colon suffix, so "Score" becomes "Score:". An empty label clears the
		// view.
		if (!TextUtils.isEmpty(pageInfo.getRating1Lable())) {
			((TextView) convertView.findViewById(R.id.textview_unit))
					.setText(pageInfo.getRating1Lable() + ":");
		} else {
			((TextView) convertView.findViewById(R.id.textview_unit)).setText("");
		}
		return convertView;
	}

}
