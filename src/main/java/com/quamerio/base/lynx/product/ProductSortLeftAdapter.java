/*
 * Lists product categories by name, highlighting the row at selectedPosition with a white
 * background and padding the count to a multiple of three with invisible rows. selectItem only
 * records the position, so the caller must call notifyDataSetChanged for the highlight to move, as
 * ProductSortItemClickListener does.
 */
package com.quamerio.base.lynx.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.ItemClickListener;
import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.vo.ProductCategoryBean;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class ProductSortLeftAdapter extends
		ListBaseAdapter<ProductCategoryBean> implements ItemClickListener {

	/**
	 * Starts at 0, so the first row is highlighted before any tap.
	 */
	public int selectedPosition = 0;

	public ProductSortLeftAdapter(List<ProductCategoryBean> items,
			Context context) {
		super(items, context);
	}

	public final void AddViewInCustomViewAbove() {

	}

	@Override
	public final void didClick(View v, int position) {
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public final int getCount() {

		int rawCount = 0;

		// Same rounding as the grid adapter: 4 items give 4 + (3 - 1) = 6 rows.
		if (items != null && items.size() > 0) {
			if (items.size() % 3 == 0)
				rawCount = items.size();
			else
				rawCount = items.size() + (3 - items.size() % 3);
		}
		return rawCount;
	}

	@Override
	public final View getView(final int position, final View view,
			ViewGroup parent) {

		View tempView = LayoutInflater.from(context).inflate(
				R.layout.adapter_home_page_base_lynx_product_left_sort, null);

		final ImageView imageView = (ImageView) tempView
				.findViewById(R.id.lynx_product_sort_img);

		TextView textView = (TextView) tempView
				.findViewById(R.id.lynx_product_sort_tv);

		int screenWidth = AppsSplashActivity.screenWidth;

		if (selectedPosition == position) {

			tempView.setBackgroundColor(Color.WHITE);
		} else {
			tempView.setBackgroundColor(Color.TRANSPARENT);
		}

		if (position < items.size()) {
			// The null check lets the layout omit the image view, since findViewById then returns
			// null.
			if (imageView != null) {

				imageView.setVisibility(View.VISIBLE);
			}
			textView.setVisibility(View.VISIBLE);
			textView.setText(items.get(position).getItemName());
		} else {
			if (imageView != null) {

				imageView.setVisibility(View.INVISIBLE);
			}
			textView.setVisibility(View.INVISIBLE);
		}

		return tempView;
	}

	public final void selectItem(int position) {
		this.selectedPosition = position;
	}

}
