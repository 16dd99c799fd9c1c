/*
 * Shows product categories in a three-column grid, padding the count with blank cells so the last
 * row is full. Real cells load the category picture through ImageLoader3 at up to 40dp square and
 * show the item name. Padding cells keep their space but hide both views.
 */
package com.quamerio.base.lynx.product;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.ItemClickListener;
import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.ProductCategoryBean;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class ProductSortGridAdapter extends
		ListBaseAdapter<ProductCategoryBean> implements ItemClickListener {
	private ImageLoader3 imageLoader = new ImageLoader3();

	public ProductSortGridAdapter(List<ProductCategoryBean> items,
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

		if (items != null && items.size() > 0) {
			// Rounds up to a multiple of 3: 7 items give 7 + (3 - 1) = 9 cells, 6 give 6, and none
			// give 0.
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

		// A new cell is inflated on each call, so the supplied view is never reused.
		View tempView = LayoutInflater.from(context).inflate(
				R.layout.adapter_home_page_base_lynx_product_sort, null);

		final ImageView imageView = (ImageView) tempView
				.findViewById(R.id.lynx_product_sort_img);

		TextView textView = (TextView) tempView
				.findViewById(R.id.lynx_product_sort_tv);

		// Integer arithmetic on the screen width: at 1080 pixels, 1080 / 4 * 3 = 810, minus 30 is
		// 780, and over 3 columns that gives 260 pixels per square image.
		int imageWidth = (AppsSplashActivity.screenWidth / 4 * 3 - 30) / 3;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
		 imageView.setLayoutParams(layoutParams);

		if (position < items.size()) {
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
			ProductCategoryBean productCategoryBean = items.get(position);
			// The position is stored on the image view and is also passed to the loader with it.
			imageView.setTag(new Integer(position));
			imageLoader.synLimitedSizeImage(context,
					productCategoryBean.getCategoryPicture(),
					DensityUtils.dip2px(context, 40),
					DensityUtils.dip2px(context, 40), position, imageView,
					true, new SortImageLoadListener(this));

			textView.setText(productCategoryBean.getItemName());
		} else {

			imageView.setVisibility(View.INVISIBLE);
			textView.setVisibility(View.INVISIBLE);
		}

		return tempView;
	}

}
