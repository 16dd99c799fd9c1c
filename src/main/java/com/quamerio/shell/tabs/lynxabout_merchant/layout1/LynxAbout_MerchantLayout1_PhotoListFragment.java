/*
 * Pager-based photo viewer for the image URLs passed in the "PicArr" argument, titled from the
 * "title" argument. onCreateView wires the views and the pager adapter. Each onResume rebuilds one
 * AppsImageView per URL, loading into the shared bitmapCache, and moves the pager to currentIndex.
 * A page change updates the "n/total" counter and dims whichever of prev/next cannot move. The
 * play button drives a handler that advances a page every 3 s and wraps to the start. Tapping an
 * image pushes a zoom fragment, and onDestroy recycles the cached bitmaps and cancels autoplay.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsShowPageAdapter;
import com.quamerio.base.ItemClickListener;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.taianlvyou1218.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * @类名称：LynxAbout_MerchantLayout1_PhotoListFragment
 * @类描述：商家图片集浏览页面
 *
 */
public final class LynxAbout_MerchantLayout1_PhotoListFragment extends AppsNormalFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, ItemClickListener {
	/**
	 * Page size constant; autoplay wraps by the number of pictures instead.
	 */
	private final int pageSize=1;
	private Context context;
	private String showTitle;
	ViewPager viewPager;
	/**
	 * Last selected page, starting at 0. showView moves the pager back to it after the pages are
	 * rebuilt on resume.
	 */
	private int currentIndex;

	private LynxAbout_MerchantLayout1_Zoom_Fragment zoom_FragmentActivity;//展示详细界面

	protected Boolean cacheEnabled=false;

	// ViewPager的页面集合
	private ArrayList<AppsImageView> imageViews;

	private AppsShowPageAdapter pageAdapter;

	private TextView backButton;//后退
	private TextView playButton;//播放/停止按钮
	private TextView nextButton;//下一个按钮
	private TextView prevButton;//上一个按钮
	private TextView titleTextView;//标题

	private LinearLayout operationLayout;//窗口中底部图层
	private RelativeLayout contentLayout;//整个展示内容图层
	private Resources resources;
	public ArrayList<String> picUrls;//图片的URL集合
    /**
     * Toggled by the play button; it decides whether the next tap starts or stops autoplay.
     */
    private boolean playing=false;// 是否在播放

	/**
	 * Passed to every image load. onDestroy casts each value to Bitmap and recycles the ones not
	 * yet recycled.
	 */
	HashMap<String, Object> bitmapCache = new HashMap<String, Object>();
	public LynxAbout_MerchantLayout1_PhotoListFragment() {
		super();
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Placeholder list until onCreateView replaces it with the argument's list. That list is
		// null when "PicArr" is absent, which onResume and showView test for.
		picUrls=new ArrayList<String>();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sqabout_merchant_layout1_photo_back:
			navigationFragment.pop();
			break;
		case R.id.sqabout_merchant_layout1_photo_prev:
			showPre();
			break;
		case R.id.sqabout_merchant_layout1_photo_next:
			showNext();
			break;
		case R.id.sqabout_merchant_layout1_photo_play:
			// Starting sets the button to "stop" and schedules message 1 after 3000 ms. Stopping
			// removes any pending message 1, which ends the self-rescheduling chain.
			if (!playing) {
				playing = true;
				playButton.setText(resources.getString(R.string.stop));
				autoPlayHandler
						.sendEmptyMessageDelayed(1,3 * 1000);
			} else {
				playing = false;
				playButton.setText(resources.getString(R.string.play));
				autoPlayHandler.removeMessages(1);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_layout1_photo_listview, container, false);
		context=getActivity();
		Bundle bundle = getArguments();
		// The argument list is used by reference with an unchecked cast.
		picUrls = (ArrayList<String>) bundle.get("PicArr");
		showTitle = (String) bundle.get("title");

		cacheEnabled = (Boolean) ConfigUtils.readConfig(context, "cache.data", "OpenCache", false, 2); // true 需要缓存
		// false不需要缓存

		imageViews=new ArrayList<AppsImageView>();
		pageAdapter=new AppsShowPageAdapter(context, imageViews);

		pageAdapter.setAppsShowImageViewListener(this);

		contentLayout=(RelativeLayout) view.findViewById(R.id.sqabout_merchant_layout1_photo_content);
		resources = context.getResources();
		viewPager = (ViewPager)view.findViewById(R.id.sqabout_merchant_layout1_photo_image_viewPager);
		CommonUtils.AddViewInCustomViewAbove(context,viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);

		operationLayout = (LinearLayout) view
				.findViewById(R.id.sqabout_merchant_layout1_photo_operation);
		// Drawable alpha runs from 0 to 255, so 128 makes the bottom bar's background about half
		// transparent.
		operationLayout.getBackground().setAlpha(128);

		titleTextView = (TextView) view
				.findViewById(R.id.sqabout_merchant_layout1_photo_picture_title_tx);
		prevButton = (TextView) view
				.findViewById(R.id.sqabout_merchant_layout1_photo_prev);
		nextButton = (TextView) view
				.findViewById(R.id.sqabout_merchant_layout1_photo_next);
		playButton = (TextView) view
				.findViewById(R.id.sqabout_merchant_layout1_photo_play);
		backButton = (TextView) view
				.findViewById(R.id.sqabout_merchant_layout1_photo_back);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		resources = getResources();
		return view;
	}
	@Override
	public void onDestroy() {

		super.onDestroy();
		// Bitmaps are recycled after super.onDestroy. Removing message 1 keeps autoplay from
		// changing pages after destroy.
		for (Map.Entry<String, Object> entry : bitmapCache.entrySet()) {
			Bitmap bitmap = (Bitmap) entry.getValue();
			if (bitmap != null && !bitmap.isRecycled()) {
				Log.i("gg", "recycle3");

				bitmap.recycle();
			}
		}
		autoPlayHandler.removeMessages(1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The counter is one-based. For example, selecting position 2 of 5 pictures shows "3/5".
		refreshView(position);
		currentIndex = position;
		titleTextView.setText((currentIndex + 1) + "/"
				+ picUrls.size());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume rebuilds all image views, including on return from the zoom page.
		if(picUrls!=null&&picUrls.size()>0){
			showView();
		}
		setTitle(showTitle);
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	/**
	 * 初始化展示界面
	 */
	public void refreshView(int position) {
		// Changes only the button colours; showNext and showPre enforce the bounds themselves.
		// With 5 pictures, position 0 dims prev and whitens next, position 4 does the reverse, and
		// positions 1 to 3 whiten both. A single picture dims both.
		if (picUrls != null && picUrls.size() > 0) {
			if (picUrls.size() == 1) {
				nextButton.setTextColor(resources
						.getColor(R.color.breif_content));
				prevButton.setTextColor(resources
						.getColor(R.color.breif_content));
			} else if (picUrls.size() > 1 && position == 0) {
				prevButton.setTextColor(resources
						.getColor(R.color.breif_content));
				nextButton.setTextColor(resources
						.getColor(R.color.white));
			} else if (picUrls.size() > 1
					&& position == picUrls.size() - 1) {
				prevButton.setTextColor(resources
						.getColor(R.color.white));
				nextButton.setTextColor(resources
						.getColor(R.color.breif_content));
			} else if (picUrls.size() > 1) {
				nextButton.setTextColor(resources
						.getColor(R.color.white));
				prevButton.setTextColor(resources
						.getColor(R.color.white));
			}
		}
	}
	/**
	 * 手动播放时，点击下一个
	 */
	public void showNext() {
		int index = viewPager.getCurrentItem();
		// Stops at the last picture and does not wrap, unlike autoplay.
		if (index < picUrls.size() - 1) {
			index++;
			viewPager.setCurrentItem(index);
		}
	}
	/**
	 * 手动播放时，点击上一个
	 */
	public void showPre() {
		int index = viewPager.getCurrentItem();
		if (index > 0) {
			index--;
			viewPager.setCurrentItem(index);
		}
	}
	/**
	 * 展示
	 * */
	public void showView() {
		if (picUrls != null && picUrls.size() > 0) {
			try {
				titleTextView.setText((currentIndex + 1) + "/"
						+ picUrls.size());
				imageViews.clear();
				// A blank URL still gets an empty view, so page indexes keep matching picUrls
				// indexes; didClick depends on this when it looks up the URL.
				for (int i = 0; i < picUrls.size(); i++) {
					AppsImageView appsImageView = new AppsImageView(context);
					if(!TextUtils.isEmpty(picUrls.get(i))){
						appsImageView.startReSizeLoadImage(
								picUrls.get(i), 0, true, bitmapCache);
					}
					imageViews.add(appsImageView);
				}
				if (imageViews.size() > 0) {
					pageAdapter.setCount(imageViews);
					viewPager.setCurrentItem(currentIndex);
					refreshView(currentIndex);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void didClick(View view, int position) {
		// Creates a new zoom fragment on each tap and passes it the tapped URL and this page's
		// title.
		zoom_FragmentActivity = new LynxAbout_MerchantLayout1_Zoom_Fragment(
				navigationFragment,0);
		Bundle bundle = new Bundle();
		bundle.putString("url", picUrls.get(position));
		bundle.putString("showTitle", showTitle);
		zoom_FragmentActivity.setArguments(bundle);
		navigationFragment.pushNext(zoom_FragmentActivity, true);
	}
	/**
	 * 自动播放机制
	 */
	final Handler autoPlayHandler = new PhotoPlayHandler(this);
	public class PhotoPlayHandler extends Handler {
		WeakReference<LynxAbout_MerchantLayout1_PhotoListFragment> weakPhotoList;
		public PhotoPlayHandler(LynxAbout_MerchantLayout1_PhotoListFragment photoList) {
			weakPhotoList = new WeakReference<LynxAbout_MerchantLayout1_PhotoListFragment>(photoList);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LynxAbout_MerchantLayout1_PhotoListFragment lynxAbout_MerchantLayout1_PhotoListFragment = weakPhotoList
					.get();
			// Once the referenced fragment has been collected, the message is dropped and no
			// further message is scheduled.
			if (lynxAbout_MerchantLayout1_PhotoListFragment == null) {
				return;
			}
			if(picUrls!=null && picUrls.size()>0){
				int index = viewPager.getCurrentItem();
				index ++;
				// The wrap works like this: with 4 pictures, index 3 steps to 4, and 4 % 4 == 0
				// resets it to 0; index 1 simply steps to 2. The handler reschedules itself every
				// 3 s while picUrls is non-empty.
				if (index % picUrls.size() == 0) {
					index = 0;
				}
				lynxAbout_MerchantLayout1_PhotoListFragment.viewPager.setCurrentItem(index);
				this.sendEmptyMessageDelayed(1,3 * 1000);
			}
		}
	}
}
