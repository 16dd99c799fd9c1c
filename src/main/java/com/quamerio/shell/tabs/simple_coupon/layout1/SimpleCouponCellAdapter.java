/*
 * Builds each coupon row for the list from the item at that position in mList: a picture loaded at
 * 160 by 120, the title and the coupon end date.
 */
package com.quamerio.shell.tabs.simple_coupon.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.vo.SimpleCouponVO;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * simple coupon cell
 *
 */
public final class SimpleCouponCellAdapter extends BaseListAdapter<SimpleCouponVO> {

	public SimpleCouponCellAdapter(Context context, int resourceId, List<SimpleCouponVO> data) {
		super(context, resourceId,  data);
	}
	
	public SimpleCouponCellAdapter(Context context, int resourceId,
			int selectionMode, List<SimpleCouponVO> data) {
		super(context, resourceId, selectionMode, data);
	}

	public SimpleCouponCellAdapter(Context context, int resourceId,
			int selectionMode, List<SimpleCouponVO> data, View emptyView) {
		super(context, resourceId, selectionMode, data, emptyView);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused as it is; only a fresh row is inflated, and no parent is passed
		// to the inflater.
		if(convertView ==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_simple_coupon_layout1_cell, null); 
		}
		
		SimpleCouponVO pageInfo = mList.get(position);

		ImageView imageView = (ImageView)convertView.findViewById(R.id.imageview);
		String url = null;
		// A null item leaves a recycled row showing its previous content.
		if (pageInfo != null) {
			// A null or empty picture URL clears the image background instead of starting a load.
			if(pageInfo.getPicture1() != null && !pageInfo.getPicture1().equals("")) {
				url = pageInfo.getPicture1();
				ImageLoader2.setBitmapWithURL(imageView, url, 160,120);
			} else {
				imageView.setBackgroundDrawable(null);
			}
			
			((TextView)convertView.findViewById(R.id.textview_title)).setText(pageInfo.getTitle());
			((TextView)convertView.findViewById(R.id.textview_date)).setText(pageInfo.getCouponEndDate());
		}
		
		return convertView;
	}

	
}
