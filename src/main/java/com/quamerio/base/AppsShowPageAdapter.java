package com.quamerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.views.AppsImageView;

import java.util.ArrayList;

/**
 * Pager of pictures (product and news carousels, photo lists). The pages are the caller's own picture views; a click on a
 * page is passed on with its position.
 */
public class AppsShowPageAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<AppsImageView> imageViews;
	private ItemClickListener listener;

	public AppsShowPageAdapter(Context context, ArrayList<AppsImageView> imageViews) {
		this.context = context;
		this.imageViews = imageViews;
	}

	@Override
	public int getCount() {
		return imageViews == null ? 0 : imageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = imageViews.get(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.didClick(v, position);
				}
			}
		});
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Pages are rebuilt on every data change, since the list may hold new views.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * Replaces the page list and refreshes the pager.
	 */
	public void setCount(ArrayList<AppsImageView> imageViews) {
		this.imageViews = imageViews;
		notifyDataSetChanged();
	}

	public void setAppsShowImageViewListener(ItemClickListener listener) {
		this.listener = listener;
	}
}
