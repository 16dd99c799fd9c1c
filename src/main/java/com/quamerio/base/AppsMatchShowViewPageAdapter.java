/*
 * Shows a caller-supplied list of AppsMatchImageView pages in a ViewPager, one list entry per
 * page. Each entry is added to the container and returned as the page key. On creation, its inner
 * apps_match_image_view image gets an ImageClickListener built from this adapter and the position.
 * onClick reads an index from the clicked view's tag and passes it to the registered listener, if
 * one is set. setCount swaps in a new list and release empties it; both call notifyDataSetChanged
 * so the pager redraws.
 */
package com.quamerio.base;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsMatchImageView;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public class AppsMatchShowViewPageAdapter extends PagerAdapter{

	private Context context;

	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	
	private ArrayList<AppsMatchImageView> imageViews;
	
	AppsMatchShowViewPageAdapterListener matchClickListener;
	
	public AppsMatchShowViewPageAdapter(Context context,
			ArrayList<AppsMatchImageView> imageViews)
	{
		// The caller's list is stored by reference, so release() later clears that same list
		// object.
		this.imageViews = imageViews;
		this.context = context;
	}
	
	/**
	 * The view to remove is the page object itself, as returned by instantiateItem.
	 */
	@Override
	public void destroyItem(ViewGroup container, final int position, Object object)
	{
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public int getCount()
	{
		return imageViews.size();
	}

	
	@Override
	public Object instantiateItem(ViewGroup container,int position)
	{
		// The cast assumes the page layout holds an AppsImageView with this id; findViewById
		// returning null would fail at setOnClickListener.
		AppsImageView view = (AppsImageView) imageViews.get(position).findViewById(R.id.apps_match_image_view);
		view.setOnClickListener(new ImageClickListener(this, position));
		((ViewPager)container).addView(imageViews.get(position),layoutParams);
		return imageViews.get(position);
	}

	/**
	 * 判断要显示的页面
	 */
	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
	
	public void onClick(View v)
	{
		// Unboxing requires the tag to be an Integer; a null tag throws NullPointerException and
		// any other type throws ClassCastException.
		int index = (Integer)v.getTag();
		if (matchClickListener != null)
		{
			matchClickListener.didMatchClick(v, index);
		}
	}
	public void release()
	{
		// The list is emptied and the pager notified before the references are dropped, so the
		// pager sees zero pages.
		if (imageViews != null)
		{
			imageViews.clear();
			notifyDataSetChanged();
		}
		imageViews = null;
		context = null;
	}
	
	public void setCount(ArrayList<AppsMatchImageView> imageViews)
	{
		this.imageViews = imageViews;
		notifyDataSetChanged();//提醒后面更新绘制此面板
	}

	/**
	 * 设置图片点击的监听
	 */
	public void setAppsMatchShowViewPageAdapterListener(AppsMatchShowViewPageAdapterListener matchClickListener)
	{
		this.matchClickListener = matchClickListener;
	}
}
