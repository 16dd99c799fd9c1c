/*
 * PagerAdapter over ImageView and URL lists that the banner passes in. It hands each page's
 * existing ImageView to the pager and loads its URL with ImageLoader2 at the given width and
 * height; setData swaps the lists without copying them.
 */
package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quamerio.base.utilities.ImageLoader2;

import java.util.ArrayList;

/**
 * Pages of a banner: one ImageView a picture URL, loaded at the banner's design size.
 */
public class AutoPlayeAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<ImageView> imageViews;
	private ArrayList<String> imageUrls;
	private int width;
	private int height;

	public AutoPlayeAdapter(Context context, ArrayList<ImageView> imageViews,
			ArrayList<String> imageUrls, int width, int height) {
		this.context = context;
		setData(imageViews, imageUrls, width, height);
	}

	public void setData(ArrayList<ImageView> imageViews, ArrayList<String> imageUrls, int width,
			int height) {
		this.imageViews = imageViews;
		this.imageUrls = imageUrls;
		this.width = width;
		this.height = height;
	}

	@Override
	public int getCount() {
		// Taking the shorter list keeps instantiateItem from reading past the end of either one.
		return Math.min(imageViews.size(), imageUrls.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = imageViews.get(position);
		// The same ImageView object is reused across rebuilds, so it is first detached from any
		// old parent, since adding a view that already has a parent throws.
		if (imageView.getParent() != null) {
			((ViewGroup) imageView.getParent()).removeView(imageView);
		}
		// The picture is requested again each time the page is instantiated.
		ImageLoader2.setBitmapWithURL(imageView, imageUrls.get(position), width, height);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Pages are rebuilt on every data change. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
