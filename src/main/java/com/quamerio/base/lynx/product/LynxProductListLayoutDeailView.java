/*
 * A LinearLayout that inflates a layout holding an AppsFollowListView and fills that list through
 * a DetailChildListAdapter built with this view. setDatas stores the string list in a
 * package-visible field and tells the adapter to redraw. The click listener is kept in a
 * package-visible field that this class never calls itself.
 */
package com.quamerio.base.lynx.product;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.quamerio.base.views.AppsFollowListView;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class LynxProductListLayoutDeailView extends LinearLayout {
	private AppsFollowListView gridView;
	Context context;

	private DetailChildListAdapter adapter;

	private View detailView;
	private LinearLayout.LayoutParams layoutParams;

	List<String> datas;

	int index = 0;

	OnButtonItemClickListener itemClickListener;
	

	public LynxProductListLayoutDeailView(Context context, ViewPager pager) {
		super(context);
		this.context = context;
		init();
	}

	public LynxProductListLayoutDeailView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LynxProductListLayoutDeailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * The layout is inflated with no parent, so its root loses its own layout params; adding it
	 * with MATCH_PARENT makes it fill this view.
	 */
	private void init() {

		this.detailView = inflate(context,
				R.layout.fragment_base_lynx_product_detail_size_view, null);
		gridView = (AppsFollowListView) detailView.findViewById(R.id.gridview);
		
		new FrameLayout.LayoutParams(
				AppsSplashActivity.screenWidth, (int) (AppsSplashActivity.screenWidth / (16/10.00))
		);
		
		layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		addView(detailView, layoutParams);

		adapter = new DetailChildListAdapter(this);
		gridView.setAdapter(adapter);
	}

	/**
	 * Keeps the caller's list reference rather than a copy, then asks the adapter to redraw.
	 */
	public void setDatas(List<String> datas) {
		this.datas = datas;
		adapter.notifyDataSetChanged();
	}

	public void setOnButtonItemOnClickListener(
			final OnButtonItemClickListener itemOnClickListener) {
		this.itemClickListener = itemOnClickListener;

	}

}
