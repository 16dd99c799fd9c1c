/*
 * Drives a news list whose first item, when it is flagged first and collect-folder mode is off,
 * becomes a banner ViewPager of advertisement images. Every other item becomes a cell with a
 * thumbnail, a title and a brief description. Banner state is kept across calls: imageViews backs
 * pagerAdapter, currentPage outlives view rebuilds, and scrollHandler receives message 1 posted
 * two seconds ahead. Page changes update the indicator and the caption, tapping a banner image
 * opens its advertisement URL, and removeViewPager cancels pending scroll messages.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsShowPageAdapter;
import com.quamerio.base.ItemClickListener;
import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.AppsSQViewPage;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Home_PageLayaoutBaseLynxInfiormationListAdapter extends
		ListBaseAdapter<SQPageInfo> implements ViewPager.OnPageChangeListener,
		ItemClickListener {

	private TextView titleView;
	private ImageLoader3 imageLoader = new ImageLoader3();
	private boolean collectFolder = false;
	public int currentPage = 0;
	private AppsPageControl pageIndicator;
	private HashMap<String, Object> extraParams = new HashMap<String, Object>();
	ArrayList<AppsImageView> imageViews;
	AppsSQViewPage pager;
	/**
	 * Holds inflated cells by list position. A cached cell is returned only when the list also
	 * passes a convertView, so each position keeps its own view.
	 */
	HashMap<Integer, View> cellViews = new HashMap<Integer, View>();
	private AppsShowPageAdapter pagerAdapter;
	private final int pageSize = 1;
	final Handler scrollHandler = new PageScrollHandler(this);

	public Home_PageLayaoutBaseLynxInfiormationListAdapter(List<SQPageInfo> list,
			Context context) {
		super(list, context);
		imageViews = new ArrayList<AppsImageView>();
		pagerAdapter = new AppsShowPageAdapter(context, imageViews);
		pagerAdapter.setAppsShowImageViewListener(this);
	}

	@Override
	public void didClick(View view, int position) {
		try {
			// The clicked position indexes the advertisement list of item 0, which is the banner's
			// list.
			if (items.size() > 0) {
				String url = items.get(0).getAdvertisementList().get(position)
						.getURL();
				if (CommonUtils2.stringIsEmpty(url)) {
				} else {
					if (!url.regionMatches(true, 0, "https://", 0, 8)) {
						url = "http://" + url.replaceAll("http://", "");
					}
				}
				LogUtils.e(" == SQPhoto_Info_Tab_Level2Layout1ListViewAdapter == ", url + " |");
				if (!CommonUtils2.stringIsEmpty(url)) {
					Intent browserIntent = new Intent();
					browserIntent.setAction(Intent.ACTION_VIEW);
					browserIntent.setData(Uri.parse(url));
					context.startActivity(browserIntent);
				}
			}
		} catch (Exception e) {
			// Any failure, such as an out-of-range position or no activity able to open the URL,
			// is only printed.
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tvTitle, tvDesc;
		View resultView = null;
		SQPageInfo sq = items.get(position);

		LayoutInflater inflater = LayoutInflater.from(context);

		// The banner layout is inflated fresh on every call for this item, and convertView is
		// ignored.
		if (sq.isFirst() && !collectFolder) {
			resultView = inflater.inflate(
					R.layout.adapter_home_page_base_lynxiniormation, null);
			// for pageView
			resultView.setTag(sq);
			pager = (AppsSQViewPage) resultView
					.findViewById(R.id.sqphoto_infor_viewPager);
			titleView = (TextView) resultView
					.findViewById(R.id.mbase_frist_textiew);
			pager.setOnPageChangeListener(this);
			PagerTouchListener listener = new PagerTouchListener(this, parent);
			pager.setOnTouchListener(listener);
			// The pager's height is derived from the screen width by CommonUtils2.fitScreenWidth
			// with a ratio of 1.3333334.
			int pagerHeight = CommonUtils2.fitScreenWidth(context, 1.3333334F);
			pageIndicator = (AppsPageControl) resultView
					.findViewById(R.id.sqphoto_infor_indicate);
			pager.getLayoutParams().height = pagerHeight;
			if (sq.getAdvertisementList() != null
					&& sq.getAdvertisementList().size() > 0) {
				// imageViews is the same list pagerAdapter was built with, so clearing and
				// refilling it changes the pages the pager shows.
				imageViews.clear();
				for (int j = 0; j < sq.getAdvertisementList().size(); j++) {
					AppsImageView view = new AppsImageView(context);
					view.startLoadImage(sq.getAdvertisementList().get(j)
							.getPhotoimage(), 0, true, extraParams);
					imageViews.add(view);
				}
				pager.setAdapter(pagerAdapter);
				if (imageViews != null && imageViews.size() > 0) {
					pageIndicator.setPageSize(imageViews.size());
					pageIndicator.setCurrentPage(currentPage);

					// currentPage can be past the end if the ad list has shrunk. It is then reset
					// to 0, and that branch posts no scroll message.
					if (currentPage < sq.getAdvertisementList().size()) {
						titleView.setText(sq.getAdvertisementList()
								.get(currentPage).getTitle());
						pager.setCurrentItem(currentPage);
						scrollHandler.sendEmptyMessageDelayed(1, 2000);
					} else {
						currentPage = 0;
						titleView.setText(sq.getAdvertisementList()
								.get(currentPage).getTitle());
						pager.setCurrentItem(currentPage);
					}
				}
			}
		} else {
			if (convertView != null && cellViews.get(position) != null) {
				resultView = cellViews.get(position);
			} else {
				resultView = inflater
						.inflate(
								R.layout.adapter_home_page_base_lynxiniormation_cell,
								null);
				cellViews.put(position, resultView);
			}
			resultView.setTag(sq);
			ImageView imageView = (ImageView) resultView
					.findViewById(R.id.imageView1);
			tvTitle = (TextView) resultView.findViewById(R.id.textview_title);
			tvDesc = (TextView) resultView.findViewById(R.id.textview_desc);
			if (sq.getPicture1() != null && !sq.getPicture1().equals("")) {
				imageView.setTag(new Integer(position));
				imageLoader.synLimitedSizeImage(context, sq.getPicture1(),
						DensityUtils.dip2px(context, 160),
						DensityUtils.dip2px(context, 120), position, imageView,
						true, new ImageLoadListener(this));
			} else {
				// Clears any picture left on a reused cell when the item has none.
				imageView.setBackgroundDrawable(null);
			}

			tvTitle.setText(sq.getTitle());
			tvDesc.setText(sq.getBriefDescription());
		}

		return resultView;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// State 2 is the settling state: any pending message is replaced by one two seconds later,
		// so the timer restarts after a swipe. State 1 is dragging, which cancels the message
		// while the user holds the page.
		if (state == 2) {
			scrollHandler.removeMessages(1);
			scrollHandler.sendEmptyMessageDelayed(1, 2000);
		} else if (state == 1) {
			scrollHandler.removeMessages(1);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (pageIndicator != null) {
			pageIndicator.setCurrentPage(position);
		}
		currentPage = position;
		// This needs items to be non-empty and item 0 to have an advertisement list. The bounds
		// check keeps the caption lookup in range.
		if (titleView != null && items.get(0).getAdvertisementList().size() > 0) {
			if (currentPage < items.get(0).getAdvertisementList().size()) {
				titleView.setText(items.get(0).getAdvertisementList()
						.get(currentPage).getTitle());
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * remove the pageView handler
	 */
	public void removeViewPager() {
		scrollHandler.removeMessages(1);
	}

	public void setIsCollectFolder(boolean b) {
		this.collectFolder = b;
	}

}
