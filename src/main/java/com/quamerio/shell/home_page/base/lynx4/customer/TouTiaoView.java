/*
 * Home-page headline strip. Once its layout is inflated, it posts a category-icon request that
 * CategoryIconCallback answers, and initListData2 posts a separate page-list request to
 * PageListCallback. Loaded items live in pageInfos. initTitles copies their titles, then
 * initMarqueeViews turns those titles into two-line items for the UPMarqueeView, so initTitles has
 * to run first. Both requests send the customize tab id taken from the home page fragment.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx4.Home_PageLayoutBaseLynxkFragment4New;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TouTiaoView extends LynxBaseViewLynx3{


	/**
	 * Titles in pageInfos order; initTitles rebuilds it and initMarqueeViews reads it.
	 */
	List<String> titles = new ArrayList<String>();
	/**
	 * Marquee items built so far; initMarqueeViews appends to this list without clearing it first.
	 */
	List<View> itemViews = new ArrayList<View>();
	List<PageInfo> pageInfos = new ArrayList<PageInfo>();
	/**
	 * utilities
	 */
	public HttpRequest httpRequest;

	/**
	 * context
	 */
	Context context;
	/**
	 * marqueeView
	 */
	UPMarqueeView marqueeView;
	/**
	 * homePageFragment
	 */
	Home_PageLayoutBaseLynxkFragment4New homePageFragment;

	public TouTiaoView(Context context) {
		this(context,null);
	}
	
	public TouTiaoView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		
		/** homePageFragment **/
		this.homePageFragment = Home_PageLayoutBaseLynxkFragment4New.instance;
		// Inflates into this view before any findViewById, so the marquee and the ibtv image that
		// the callback fills already exist.
		LayoutInflater.from(context).inflate(R.layout.activity_toutiao, this);
		marqueeView = (UPMarqueeView) this.findViewById(R.id.upview1);

		if (httpRequest == null) {
			httpRequest = new HttpRequest(this.context);
		}
		String url = new StringBuffer().append(AppsDataInfo.getInstance(this.context).getServer()).append("/wc_mg/tabs_getPhotoInfoTabCategory.action").toString();
		// homePageFragment comes from the static instance. If that is unset, this throws
		// NullPointerException before any request is sent.
		String customizeTabId = homePageFragment.getZxzxCustomizeId();
		Map<String, String> parems = new HashMap<String, String>();
		parems.put("customizeTabId", customizeTabId);
		parems.put("jsoncallback", "vzmappcallback");
		httpRequest.post(new CategoryIconCallback(this), url, parems);
	}

	/**
	 * Rebuilds the title list from the loaded page infos.
	 */
	static void initTitles(TouTiaoView view) {
		// A fresh list replaces the old one, so a second call does not duplicate titles.
		view.titles = new ArrayList<String>();
		for (int i = 0; i < view.pageInfos.size(); i++) {
			view.titles.add(view.pageInfos.get(i).getTitle());
		}
	}

	/**
	 * Builds marquee items holding two titles each and hands them to the marquee view.
	 */
	static void initMarqueeViews(TouTiaoView view) {
		// Steps by two, so 5 titles give the items (0,1), (2,3) and (4), three in all.
		for (int i = 0; i < view.titles.size(); i += 2) {
			LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(view.context).inflate(R.layout.item_view, null);
			TextView firstTitle = (TextView) itemLayout.findViewById(R.id.tv1);
			TextView secondTitle = (TextView) itemLayout.findViewById(R.id.tv2);
			firstTitle.setText(view.titles.get(i).toString());
			if (view.titles.size() > i + 1) {
				secondTitle.setText(view.titles.get(i + 1).toString());
			} else {
				// When an odd title is left last, the second row (rl2) is hidden rather than shown
				// blank.
				itemLayout.findViewById(R.id.rl2).setVisibility(View.GONE);
			}
			view.itemViews.add(itemLayout);
		}
		view.marqueeView.setViews(view.itemViews);
		view.marqueeView.setOnItemClickListener(new TouTiaoItemClickListener(view));
	}

	public Home_PageLayoutBaseLynxkFragment4New getHomePageFragment() {
		return homePageFragment;
	}
	public void	 initListData2(){
		
		// Uses a local request object, separate from the httpRequest field.
		HttpRequest httpRequest = new HttpRequest(context);
		Map<String, String> parems = new HashMap<String, String>();
		parems.put("customizeTabId", homePageFragment.getZxzxCustomizeId());
		parems.put("current", "1");
		parems.put("categoryId", "01");
		parems.put("jsoncallback", "vzmappcallback");

		String url = new StringBuffer().append(AppsDataInfo.getInstance(context).getServer()).append("/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
		httpRequest.post(new PageListCallback(this), url, parems);
	}

	public void setHomePageFragment(Home_PageLayoutBaseLynxkFragment4New homePageFragment) {
		this.homePageFragment = homePageFragment;
	}

}
