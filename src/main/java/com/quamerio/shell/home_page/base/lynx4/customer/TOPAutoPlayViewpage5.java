/*
 * Shows a banner of advertisement images that advances by itself while the user is not touching
 * it. init inflates the layout that holds the pager container and the page control, and configHW
 * sizes it to screen width at the configured aspect ratio. showUi rebuilds the pager and the
 * AutoPlayeAdapter from the non-null advertisements in mHomeModel. setdapter then returns to page
 * 0 and sends the auto-play message to AutoPlayHandler. The pager's touch callbacks cancel that
 * message on down, move and click and send it again 4000 ms after release; a click also opens the
 * link of the current advertisement.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.UrlLauncher;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.vo.MianAdTopBean;
import com.quamerio.shell.home_page.base.lynx.view.AutoPlayeAdapter;
import com.quamerio.shell.home_page.base.lynx.view.LynxHomeViewPage;
import com.quamerio.shell.home_page.base.lynx.view.LynxHomeViewPageListener;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public class TOPAutoPlayViewpage5 extends LynxBaseViewLynx3 implements
		OnPageChangeListener, LynxHomeViewPageListener {
	AutoPlayeAdapter adapter;
	private ArrayList<ImageView> imageViews;
	private ArrayList<String> imageUrls;
	private LinearLayout pagerContainer;
	private Context context;
	private Resources resources;
	LynxHomeViewPage homeViewPager;
	private final int initialCount = 2;
	AppsPageControl pageControl;
	LinearLayout.LayoutParams pageParams;
	private boolean autoPlay = true;
	private int currentPage = 0;

	private View rootView;
	private int configWidth = 0;
	private int configHeight = 0;
	private PageSelectListener pageSelectListener;


	/**
	 * Uses rootView and pagerContainer, so it must follow init, which both constructors run.
	 */
	public void configHW(int width, int height) {
		configHeight = height;
		configWidth = width;

		// The height follows the configured ratio at full screen width: 750x400 on a 1080 px
		// screen gives 400*1080/750 = 576 px. configWidth must be non-zero.
		int videoHeight = (int) ((float) configHeight
				* (context.getResources().getDisplayMetrics().widthPixels) / configWidth);
		LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels,
				videoHeight);
		rootView.setLayoutParams(rootViewParams);

		// The container gets RelativeLayout params of the same size; the params type must match
		// the container's parent.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				context.getResources().getDisplayMetrics().widthPixels,
				videoHeight);
		pagerContainer.setLayoutParams(params);
	}

	public TOPAutoPlayViewpage5(Context context, AppsRootFragment fragment) {
		super(context);
		this.context = context;
		this.rootFragment = fragment;
		resources = this.context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();

	}



	public TOPAutoPlayViewpage5(Context context, AttributeSet attrs, AppsRootFragment fragment) {
		super(context, attrs);
		this.context = context;
		this.rootFragment = fragment;
		resources = this.context.getResources();
		imageUrls = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();

	}
	@Override
	public void init() {
		rootView =  ((LayoutInflater)context.getSystemService(
		  Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.top_autoplayview_2_new, null);
		pageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		pagerContainer = (LinearLayout) rootView
				.findViewById(R.id.top_viewPager);
		pageControl = (AppsPageControl) rootView
				.findViewById(R.id.top_pagecontrol);

		addView(rootView, pageParams);

	}


	/**
	 * Besides cancelling the pending message, this turns autoPlay off so setdapter will not
	 * restart it, though showUi turns it back on.
	 */
	public void releas() {
		autoPlayHandler.removeMessages(autoPlayMessage);
		autoPlay = false;
	}

	@Override
	public void onDestroyView() {
		// Only cancels the pending message; autoPlay keeps its current value.
		autoPlayHandler.removeMessages(autoPlayMessage);
	}

	/**
	 * 设置是否自动播放
	 * 
	 * @param isPlay
	 */
	public void setIsAutoPlay(boolean isPlay) {
		autoPlay = isPlay;
	}

	public void setViewPageSelctListen(PageSelectListener l) {

		pageSelectListener = l;

	}

	/**
	 * One message code is used for every send and every cancel, so removing it stops auto-play
	 * completely.
	 */
	int autoPlayMessage = 98;
	final Handler autoPlayHandler = new AutoPlayHandler(this);

	public void setdapter() {
		// Cancelling first keeps a second message chain from starting when this method is called
		// again. Nothing happens while adapter is null.
		autoPlayHandler.removeMessages(autoPlayMessage);
		if (adapter != null) {
			pageControl.setPageSize(adapter.getCount());
			pageControl.setCurrentPage(0);
			homeViewPager.setCurrentItem(0);
			if (autoPlay) {
				autoPlayHandler.sendEmptyMessage(autoPlayMessage);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (pageSelectListener != null) {
			pageSelectListener.onPageSelected(position);
		}
		// currentPage is the value a click uses to pick the advertisement to open.
		currentPage = position;
		pageControl.setCurrentPage(currentPage);
	}

	@Override
	public void onTouchEventACTION_ACTION_Click() {
		autoPlayHandler.removeMessages(autoPlayMessage);
		
		// Opens the link of the non-null advertisement shown at currentPage only when the model,
		// that entry and its URL are all non-null.
		Object ad = null;
		if (mHomeModel!=null&&mHomeModel.getAdvertisements()!=null) {
			// shown counts only non-null entries, the same ones showUi turns into pages: with ads
			// [A, null, B], currentPage 1 selects B.
			int shown = -1;
			for (int j = 0; j < mHomeModel.getAdvertisements().size(); j++) {
				if (mHomeModel.getAdvertisements().get(j)!=null && ++shown==currentPage) {
					ad = mHomeModel.getAdvertisements().get(j);
					break;
				}
			}
		}
		if (ad!=null&& ((MianAdTopBean)ad).getUrl()!=null) {
			UrlLauncher.sendToUrl(context, ((MianAdTopBean)ad).getUrl());
		}
	}

	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		autoPlayHandler.removeMessages(autoPlayMessage);
	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		// Resumes auto-play 4000 ms after the finger lifts.
		autoPlayHandler.sendEmptyMessageDelayed(autoPlayMessage, 4000);
	}

	@Override
	public void onTouchEventACTION_DOWN() {
		autoPlayHandler.removeMessages(autoPlayMessage);
	}

	@Override
	public void showUi() {
		if (mHomeModel != null) {

			if (homeViewPager != null) {

				// The old pager is hidden, emptied and detached, and its pending message is
				// cancelled, before a new pager replaces it.
				homeViewPager.setVisibility(View.GONE);
				autoPlayHandler.removeMessages(autoPlayMessage);
				homeViewPager.removeAllViews();
				pagerContainer.removeView(homeViewPager);
				homeViewPager = null;

			}
			if (adapter != null) {
				adapter = null;
			}
			// The adapter is built before imageUrls is refilled; setData below hands it the new
			// lists.
			adapter = new AutoPlayeAdapter(context, imageViews, imageUrls,
					configWidth, configHeight);
			homeViewPager = new LynxHomeViewPage(context);
			homeViewPager.setAdapter(adapter);
			pagerContainer.addView(homeViewPager, pageParams);
			homeViewPager.SetLynxHomeViewPageListener(TOPAutoPlayViewpage5.this);
			homeViewPager.setOnPageChangeListener(TOPAutoPlayViewpage5.this);
			imageUrls.clear();
			if (mHomeModel != null
					&& mHomeModel.getAdvertisements() != null
					&& mHomeModel.getAdvertisements().size() > 0) {
				for (int j = 0; j < mHomeModel.getAdvertisements().size(); j++) {
					// Null advertisements are skipped, so page indexes count only non-null
					// entries.
					if (mHomeModel.getAdvertisements().get(j)!=null) {
						imageUrls.add(mHomeModel.getAdvertisements().get(j).getImage());	
					}
					
				}
			}
			
		}if (imageUrls.size()>0) {
			// The views are rebuilt, one FIT_XY ImageView per URL, only when there is at least one
			// URL; otherwise the previous views stay.
			imageViews.clear();
			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.FIT_XY);
				imageViews.add(imageView);
			}
		}
		adapter.setData(imageViews, imageUrls, configWidth,
				configHeight);
		// Re-enables auto-play even after releas; setdapter then resets to page 0 and starts it.
		autoPlay = true;
		setdapter();
		adapter.notifyDataSetChanged();
		LogUtils.i("AutoPlayeAdapter", adapter.getCount()
				+ "|AppsImageViewList" + imageViews.size() + "|listAdvertise"
				+ imageUrls.size());
	}
	
}
