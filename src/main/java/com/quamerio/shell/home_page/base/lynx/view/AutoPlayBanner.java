/*
 * A LynxBaseView that builds a pager and page dots inside a RelativeLayout and fills them in
 * showUi from the pictures the subclass picks out of mMianBean. Auto-play is a chain of delayed
 * AUTO_PLAY messages: each one turns the pager and posts the next. Touches reported by
 * LynxHomeViewPage remove the pending message, lifting the finger posts a new one, and releas or
 * onDestroyView cancel it. currentPage is kept by onPageSelected and decides which entry a tap
 * opens through LynxSection.open.
 */
package com.quamerio.shell.home_page.base.lynx.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.vo.MianAdTopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of the template 14/15 homes: pictures that turn every 3 s (not while touched), page
 * dots, and a tap that opens the picture's entry. Subclasses say which pictures it shows.
 */
public abstract class AutoPlayBanner extends LynxBaseView implements ViewPager.OnPageChangeListener,
		LynxHomeViewPageListener {
	static final int AUTO_PLAY = 1;
	static final long INTERVAL = 3000;

	private final LynxHomeViewPage pager;
	private final AppsPageControl dots;
	private final RelativeLayout container;
	private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	private final ArrayList<String> imageUrls = new ArrayList<String>();
	private List<MianAdTopBean> items = new ArrayList<MianAdTopBean>();
	private AutoPlayeAdapter adapter;
	/**
	 * Design size defaults to 1x1 until configHW sets it; both values are also handed to the
	 * adapter for loading pictures.
	 */
	private int designWidth = 1;
	private int designHeight = 1;
	/**
	 * Index of the page shown; onPageSelected keeps it, and showUi resets it when the list has
	 * shrunk.
	 */
	int currentPage = 0;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// A single picture never turns, and the chain stops there. Because each message posts
			// the next, callers remove any pending message before posting, so only one chain runs.
			if (msg.what == AUTO_PLAY && imageViews.size() > 1) {
				// For example, 4 pictures on page 3 turn to page 0.
				pager.setCurrentItem((currentPage + 1) % imageViews.size(), true);
				sendEmptyMessageDelayed(AUTO_PLAY, INTERVAL);
			}
		}
	};

	public AutoPlayBanner(Context context, AppsRootFragment fragment) {
		super(context);
		mFragment = fragment;
		container = new RelativeLayout(context);
		pager = new LynxHomeViewPage(context);
		pager.SetLynxHomeViewPageListener(this);
		pager.setOnPageChangeListener(this);
		container.addView(pager, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		dots = new AppsPageControl(context);
		RelativeLayout.LayoutParams dotParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The pager fills the container, and the dots sit over its bottom centre, 8 px above the
		// edge.
		dotParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		dotParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		dotParams.bottomMargin = 8;
		container.addView(dots, dotParams);
		addView(container);
	}

	/** The pictures this banner shows. */
	protected abstract List<MianAdTopBean> pictures(com.quamerio.base.vo.MianBean bean);

	/** Height follows the screen width in the design's proportions (e.g. 960x525). */
	public void configHW(int designWidth, int designHeight) {
		this.designWidth = designWidth;
		this.designHeight = designHeight;
		int width = mContext.getResources().getDisplayMetrics().widthPixels;
		// For example, a screen 1080 px wide with a 960x525 design gets a height of 525*1080/960 =
		// 590 px after integer division.
		container.setLayoutParams(new LayoutParams(width, designHeight * width / designWidth));
	}

	@Override
	public void showUi() {
		// The pending turn is cancelled first so a reload does not start a second chain.
		handler.removeMessages(AUTO_PLAY);
		// With no data, or no picture list, the banner gets an empty list and hides itself.
		items = mMianBean == null || pictures(mMianBean) == null ? new ArrayList<MianAdTopBean>()
				: pictures(mMianBean);
		imageViews.clear();
		imageUrls.clear();
		// New ImageViews are created on every call, one per picture, each with its URL at the same
		// index.
		for (int i = 0; i < items.size(); i++) {
			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(image);
			imageUrls.add(items.get(i).getImage());
		}
		container.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
		// The adapter is created once; later calls hand it the new lists and notify it, and every
		// page is rebuilt.
		if (adapter == null) {
			adapter = new AutoPlayeAdapter(mContext, imageViews, imageUrls, designWidth, designHeight);
			pager.setAdapter(adapter);
		} else {
			adapter.setData(imageViews, imageUrls, designWidth, designHeight);
			adapter.notifyDataSetChanged();
		}
		// The page is kept across a reload when it still exists, otherwise it goes back to the
		// first; for example, page 3 with only 2 pictures now becomes 0.
		currentPage = currentPage < items.size() ? currentPage : 0;
		pager.setCurrentItem(currentPage);
		dots.setPageSize(items.size());
		dots.setCurrentPage(currentPage);
		// This is posted even for zero or one picture; the handler then does nothing and does not
		// post again.
		handler.sendEmptyMessageDelayed(AUTO_PLAY, INTERVAL);
	}

	/** Stops turning (before a reload). */
	public void releas() {
		handler.removeMessages(AUTO_PLAY);
	}

	@Override
	public void onDestroyView() {
		releas();
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		dots.setCurrentPage(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onTouchEventACTION_ACTION_Click() {
		// The bound check skips taps while the list is empty.
		if (currentPage < items.size()) {
			LynxSection.open(mFragment, mContext, items.get(currentPage));
		}
		// A click also ends the touch, so it restarts the timer the same way a finger lift does.
		onTouchEventACTION_ACTION_UP();
	}

	@Override
	public void onTouchEventACTION_ACTION_MOVE() {
		// Turning stays paused while the finger moves, until onTouchEventACTION_ACTION_UP posts
		// again.
		handler.removeMessages(AUTO_PLAY);
	}

	@Override
	public void onTouchEventACTION_ACTION_UP() {
		handler.removeMessages(AUTO_PLAY);
		handler.sendEmptyMessageDelayed(AUTO_PLAY, INTERVAL);
	}

	@Override
	public void onTouchEventACTION_DOWN() {
		handler.removeMessages(AUTO_PLAY);
	}
}
