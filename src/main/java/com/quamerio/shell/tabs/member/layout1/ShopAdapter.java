/*
 * Fills shop rows with the address, phone and title of each item and starts a load of its first
 * picture. After filling, the row's tag is replaced by the item itself, so the views are found
 * again whenever a row is reused. Images are requested through one ImageLoader3 per adapter,
 * bounded by a size converted from density-independent units to pixels.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public final class ShopAdapter extends BaseListAdapter2<SQPageInfo> {
	/**
	 * A scratch field reassigned on every getView call, so it holds the item bound last, not a
	 * per-row value.
	 */
	private SQPageInfo info;
	private ImageLoader3 imageLoader;
	
	public ShopAdapter(ArrayList<SQPageInfo> arrayList, Context context) {
		super(arrayList, context);
		this.imageLoader =  new ImageLoader3();
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		ShopCellHolder holder;
		try {
			if (view == null) {
				holder = new ShopCellHolder(this);
				LayoutInflater inflater = LayoutInflater.from(this.context);
				view = inflater.inflate(
						R.layout.adapter_tabs_member_layout1_shop_cell_list_view, null);
				holder.imageView = (ImageView) view
						.findViewById(R.id.imageView1);
				holder.addressTextView = (TextView) view
						.findViewById(R.id.textview_address);
				holder.phoneTextView = (TextView) view
						.findViewById(R.id.textview_phone);
				holder.titleTextView = (TextView) view
						.findViewById(R.id.textview_title);
				view.setTag(holder);
			} else {
				// the view's tag holds the item, so the views are looked up again
				holder = new ShopCellHolder(this);
				holder.imageView = (ImageView) view
						.findViewById(R.id.imageView1);
				holder.addressTextView = (TextView) view
						.findViewById(R.id.textview_address);
				holder.phoneTextView = (TextView) view
						.findViewById(R.id.textview_phone);
				holder.titleTextView = (TextView) view
						.findViewById(R.id.textview_title);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			holder = null;
		}
		this.info = this.dataList.get(position);

		try {
			if (this.info != null) {
				holder.addressTextView.setText(this.info.getAddress());
				holder.phoneTextView.setText(this.info.getPhone());
				holder.titleTextView.setText(this.info.getTitle());
				view.setTag(this.info);
				if (this.info.getPicture1() != null
						&& !this.info.getPicture1().equals("")) {
					// Tags the image view with the row position, the same value the loader
					// receives along with the view and the callback.
					holder.imageView.setTag(new Integer(position));
					// dip2px converts the 160 by 120 dp bound to pixels for the current screen.
					this.imageLoader.synLimitedSizeImage(
							this.context, 
							info.getPicture1(), 
							DensityUtils.dip2px(this.context, 160f), 
							DensityUtils.dip2px(this.context, 120f),
							position, 
							holder.imageView, 
							true, 
							new ShopImageCallback(this));
				} else {
					// No load starts for a null or empty picture path; only the background
					// drawable is cleared.
					holder.imageView.setBackgroundDrawable(null);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return view;
	}
}
