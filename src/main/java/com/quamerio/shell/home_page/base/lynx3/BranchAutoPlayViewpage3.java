/*
 * Shows up to five branches from the home model's branch list as a swipeable image pager, with a
 * page indicator and a caption holding the current branch's name. Tapping the current image opens
 * a shop detail page. init inflates the layout once and configHW sizes it. Each showUi discards
 * the old pager, builds a new adapter and pager over imageViews and imageUrlList, refills those
 * lists, and calls setAdapter to return to page 0 and queue message 99 on mHandler; it then sets
 * the caption for page 0. getShownBranch maps a page index back to its branch for both
 * onPageSelected and the tap handler. Touch callbacks pause message 99 while a finger is down and
 * requeue it 4 seconds after release.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.home_page.base.lynx.view.AutoPlayeAdapter;
import com.quamerio.shell.home_page.base.lynx.view.LynxHomeViewPage;
import com.quamerio.shell.home_page.base.lynx.view.LynxHomeViewPageListener;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.BranchInfoList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

/**
 * 自动播放的封装
 */
public class BranchAutoPlayViewpage3 extends LynxBaseViewLynx3 implements
		OnPageChangeListener ,LynxHomeViewPageListener{
	 /**
	  * Optional; gets each selected page index before mCurrentPage and the caption change.
	  */
	 private BranchPageSelectListener mOnPageChangeListener;
	private Context mContext;
	private boolean mIsAutoPlay = true;
	private ArrayList<ImageView> imageViews;
	private ArrayList<String> imageUrlList;
	LinearLayout.LayoutParams mLayoutParams;
	private Resources mResources;
	/**
	 * Page index among the non-null branches in the first five; getShownBranch turns it back into
	 * a branch, and setAdapter resets it to 0.
	 */
	private int mCurrentPage = 0;
	private final int PAGESIZEDEFAULT = 2;
	private TextView tv_bottom;
	/**
	 * Zero until configHW is called; showUi passes the current values to each new adapter.
	 */
	private int designWidth = 0, designHeight = 0;// 设计图的宽幅

	AutoPlayeAdapter mAdapter;
	/**
	 * The what-code of the only message queued on mHandler, so removeMessages with it clears all
	 * pending ones.
	 */
	int autoPlayMesssage = 99;
	private View view;
	final Handler mHandler = new BranchHandler(this);
	LynxHomeViewPage mViewPager;
	AppsPageControl mContolView;
	private LinearLayout mContainer;

	public BranchAutoPlayViewpage3(Context context, AttributeSet attrs,AppsRootFragment mAppsRootFragment) {
		super(context, attrs);
		mRootFragment=mAppsRootFragment;
		mContext = context;
		mResources = context.getResources();
		imageUrlList = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}

	public BranchAutoPlayViewpage3(Context context,AppsRootFragment mAppsRootFragment) {
		super(context);
		mContext = context;
		mRootFragment=mAppsRootFragment;
		mResources = context.getResources();
		imageUrlList = new ArrayList<String>();
		imageViews = new ArrayList<ImageView>();
		init();
	}

	/**
	 * 初始化宽高
	 * 
	 * @param designWidth
	 * @param designHeight
	 */
	public void configHW(int designWidth, int designHeight) {
		this.designHeight = designHeight;
		this.designWidth = designWidth;
		// For 610x230 on a 720-pixel-wide screen, 230 * 720 / 610 = 271.47, which truncates to 271
		// pixels; the width is the full screen width.
		int tempHeight = (int) ((float) designHeight * mContext.getResources()
				.getDisplayMetrics().widthPixels / designWidth);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
				mContext.getResources().getDisplayMetrics().widthPixels,
				tempHeight);

		mContainer.setLayoutParams(mParams);
	}

	@Override
	public void init() {
		LayoutInflater mInflater = (LayoutInflater) mContext
				.getSystemService("layout_inflater");
		// Inflated without a parent, so the MATCH_PARENT params given to addView decide its size.
		view = mInflater.inflate(R.layout.autoplayview, null);
		mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mContainer = (LinearLayout) view.findViewById(R.id.bttom_viewPager);
		final TextView tv_uper = (TextView) view.findViewById(R.id.homepage15_viewPager_tv_bottom);//上面的
		tv_uper.setVisibility(View.INVISIBLE);
		mContolView = (AppsPageControl) view.findViewById(R.id.pagecontrol);
		tv_bottom = (TextView) view.findViewById(R.id.homepage15_viewPager_tv_bottom);
		// The indicator keeps the layout params from the inflated layout; only its bottom padding
		// is set, to DensityUtils.dip2px(mContext, 6.0F).
		mContolView.setPadding(0, 0, 0, DensityUtils.dip2px(mContext, 6.0F));
		addView(view, mLayoutParams);
	}

	@Override
	public void onDestroyView() {
		// Drops any queued message 99 so none arrives after the view is destroyed.
		this.mHandler.removeMessages(this.autoPlayMesssage);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (mOnPageChangeListener != null) {
			mOnPageChangeListener.onPageSelected(position);
		}
		// Stored before the caption lookup so that a later tap resolves the same index.
		mCurrentPage = position;
		// position counts only the non-null branches among the first five, as the pages do.
		BranchInfoList shown = getShownBranch(position);
		// A null result, such as for an index past the last shown branch, leaves the previous
		// caption text in place.
		if (shown != null) {
			tv_bottom.setText(shown.getBranchName());
		}
		mContolView.setCurrentPage(mCurrentPage);
	}

	/**
	 * Walks the first five branches, counting only non-null ones, and returns the entry reached
	 * when position has counted down to 0. With [A, B, null, C] and position 2, A and B bring it
	 * to 0, the null entry is skipped without a decrement, and C is returned. Returns null for a
	 * missing model or list, a negative position, or a position past the shown branches.
	 */
	private BranchInfoList getShownBranch(int position) {
		if (mHomeModel == null || mHomeModel.getBranchInfoList() == null) {
			return null;
		}
		int length = Math.min(5, mHomeModel.getBranchInfoList().size());
		for (int i = 0; i < length; i++) {
			BranchInfoList item = mHomeModel.getBranchInfoList().get(i);
			if (item != null && position-- == 0) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 点击响应事件
	 */
	@Override
	public void onTouchEventACTION_ACTION_Click() {
		// Drops the queued message; this method does not queue another.
		this.mHandler.removeMessages(this.autoPlayMesssage);
		// mCurrentPage counts the shown branches, and a branch without an id opens nothing.
		BranchInfoList temp = getShownBranch(mCurrentPage);
		if (temp != null && temp.getId() != null) {
			Home_PageLayaoutBaseLynxFragmentShopDetail mFragment = new Home_PageLayaoutBaseLynxFragmentShopDetail();
			Bundle mBundle = new Bundle();
			// The shop detail gets the id under key Id and the branch name under title.
			mBundle.putSerializable("Id", temp.getId());
			mBundle.putString("title", temp.getBranchName());
			mFragment.setArguments(mBundle);
			// Holds only when the view's context is an AppsFragmentActivity; any other context
			// throws ClassCastException.
			AppsFragmentActivity mActivity = (AppsFragmentActivity) mContext;
			// 进行下一层
			mActivity.rootFragment.navigationFragment.pushNext(mFragment, true);
		}
	}

	
	
	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		this.mHandler.removeMessages(this.autoPlayMesssage);
	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		// Together with down and move, which remove message 99, this pauses the pages during a
		// touch and resumes them 4000 ms after release.
		this.mHandler.sendEmptyMessageDelayed(this.autoPlayMesssage,
				4000L);// 拖了之后停4秒钟再移动
	}

	@Override
	public void onTouchEventACTION_DOWN() {
		this.mHandler.removeMessages(this.autoPlayMesssage);
	}

	/**
	 * 释放资源方法
	 */
	public void releas() {
		this.mHandler.removeMessages(this.autoPlayMesssage);
	}

	/**
	 * 核心代码
	 */
	public void setAdapter() {
		// Removing first leaves at most one message 99 queued after the send below.
		this.mHandler.removeMessages(this.autoPlayMesssage);
		if (this.mAdapter != null) {
			// Page size comes from the adapter just refreshed by showUi; without an adapter,
			// nothing is reset or sent.
			this.mContolView.setPageSize(this.mAdapter.getCount());
			this.mContolView.setCurrentPage(0);
			this.mViewPager.setCurrentItem(0);
			this.mCurrentPage = 0;
			if (this.mIsAutoPlay) {
				this.mHandler.sendEmptyMessage(this.autoPlayMesssage);
			}
		}
	}

	public void setIsAutoPlay(boolean autoPlay) {
		this.mIsAutoPlay = autoPlay;
	}

	public void setViewPageSelctListen(BranchPageSelectListener mListener) {
		mOnPageChangeListener = mListener;
	}

	@Override
	public void showUi() {
		// 设置适配器
		if (mHomeModel != null) {
			// The old pager is emptied and detached, and its queued message dropped, before a new
			// one replaces it.
			if (mViewPager != null) {
				this.mHandler.removeMessages(this.autoPlayMesssage);
				mViewPager.removeAllViews();
				mContainer.removeView(mViewPager);
				mViewPager = null;
			}
			if (this.mAdapter != null) {
				this.mAdapter = null;
			}
			// Created before the lists are refilled; setData below hands it the refilled lists.
			this.mAdapter = new AutoPlayeAdapter(this.mContext, imageViews,
					imageUrlList, designWidth, designHeight);
			this.mViewPager = new LynxHomeViewPage(this.mContext);
			this.mViewPager.setAdapter(this.mAdapter);
			this.mContainer.addView(mViewPager, this.mLayoutParams);
			this.mViewPager.SetLynxHomeViewPageListener(this);
			this.mViewPager.setOnPageChangeListener(this);
			/** 设置数据 */
			if (mHomeModel != null && mHomeModel.getBranchInfoList() != null
					&& mHomeModel.getBranchInfoList().size() > 0) {
				// 显示该view
				view.setVisibility(View.VISIBLE);
				// At most five branches; null entries get no URL, so the page count can be lower
				// than length.
				int length = mHomeModel.getBranchInfoList().size() > 5 ? 5 : mHomeModel
						.getBranchInfoList().size();
				imageUrlList.clear();
				for (int i = 0; i < length; i++) {
					if (mHomeModel.getBranchInfoList().get(i) != null) {
						imageUrlList.add(mHomeModel.getBranchInfoList().get(i)
								.getAdvertisingImage());
					}
				}
			} else {
				// 隐藏该view
				view.setVisibility(View.GONE);
			}
		}

		/** 初始化vies */
		if (this.imageUrlList.size() > 0) {
			// Rebuilt with one FIT_XY ImageView per URL so the images line up with imageUrlList by
			// index.
			this.imageViews.clear();

			for (int i = 0; i < this.imageUrlList.size(); i++) {
				ImageView nettedImageView = new ImageView(this.mContext);
				nettedImageView.setScaleType(ScaleType.FIT_XY);
				this.imageViews.add(nettedImageView);
			}
		}
		this.mAdapter.setData(this.imageViews, this.imageUrlList, designWidth,
				designHeight);
		this.mAdapter.notifyDataSetChanged();
		// 自动播放属性
		this.mIsAutoPlay = true;
		// mIsAutoPlay was just forced to true, so this always queues message 99 when an adapter
		// exists.
		this.setAdapter();
		//初始化数据
		// Shows the first branch name to match page 0 set by setAdapter, when there is one.
		BranchInfoList first = getShownBranch(0);
		if (first != null) {
			tv_bottom.setVisibility(View.VISIBLE);
			tv_bottom.setText(first.getBranchName());
		} else {
			// With no shown branch the caption is hidden. onPageSelected only changes its text, so
			// it stays hidden until the next showUi finds a branch.
			tv_bottom.setVisibility(View.GONE);
		}
	}
	
	

}
