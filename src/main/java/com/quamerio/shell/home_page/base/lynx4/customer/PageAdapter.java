/*
 * Supplies list rows for PageInfo items, showing each item's first picture, title and brief
 * description, with a click listener built from this adapter and that item. The item list is set
 * from outside and may be null. Rows are recycled through a PageViewHolder stored as the view's
 * tag.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PageAdapter extends BaseAdapter {

	private List<PageInfo> listInfo;
	private Context context;
	/**
	 * Only the holder of the row most recently bound; every getView call overwrites it.
	 */
	private PageViewHolder holder;
	private Home_PageLayoutBaseLynxkFragment4New homePageFragment;
	
	
	public PageAdapter(Context context, Home_PageLayoutBaseLynxkFragment4New homePageFragment) {
		this.context = context;
		this.setHomePageFragment(homePageFragment);
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list can be attached before any data arrives.
		return listInfo == null ? 0 : listInfo.size();
	}

	public Home_PageLayoutBaseLynxkFragment4New getHomePageFragment() {
		return homePageFragment;
	}
	
	@Override
	public Object getItem(int position) {
		// Expects a non-null list and a position below getCount.
		return listInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<PageInfo> getListInfo() {
		return listInfo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_home_page_base_lynxiniormation_cell, null);
			holder = new PageViewHolder(this, view);
			view.setTag(holder);
		}else {
			view = convertView;
			holder = (PageViewHolder) view.getTag();
		}
		PageInfo info = (PageInfo) getItem(position);
		ImageLoader.getInstance().displayImage(info.getPicture1(), holder.picture);
		holder.title.setText(info.getTitle());
		holder.desc.setText(info.getBriefDescription());
		// A new listener is set on every bind, so a recycled row opens its current item rather
		// than the one it showed before.
		view.setOnClickListener(new PageItemClickListener(this, info));
		return view;
	}

	public void setHomePageFragment(Home_PageLayoutBaseLynxkFragment4New homePageFragment) {
		this.homePageFragment = homePageFragment;
	}
	public void setListInfo(List<PageInfo> listInfo) {
		// Replacing the list does not redraw the rows; the shown list updates after
		// notifyDataSetChanged.
		this.listInfo = listInfo;
	}
}
