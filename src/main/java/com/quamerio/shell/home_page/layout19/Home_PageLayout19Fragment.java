/*
 * Builds a home page that shows a swiping banner of up to five images over six labelled buttons,
 * each of which opens a tab from fragmentList. onCreateView creates the adapter, wires the views
 * and either posts a home page request or rebuilds the banner from data already held. The
 * request's outcome arrives in httpRequestDidFinish or httpRequestDidFail, which fill the banner
 * from the response, from the cache, or with a single default image. Every fill that yields
 * pictures queues a PAGE_SHOW message on mHandler 3000 ms later. Dragging, clicks and onDestroy
 * remove pending PAGE_SHOW messages, and the end of a swipe queues a new one.
 */
package com.quamerio.shell.home_page.layout19;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsMoreFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.AppsShowHomePageAdapter;
import com.quamerio.base.AppsShowImageViewListener;
import com.quamerio.base.FragmentListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.HomePageinfor;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout19Fragment extends AppsRootFragment implements
		OnPageChangeListener, OnClickListener, AppsShowImageViewListener,
		FragmentListener, HttpRequestListener {

	/**
	 * Address built in initData; it is also the key under which responses are cached and read
	 * back, so cache reads depend on initData having run.
	 */
	String url;
	HttpRequest request;
	private String ServerUrL;
	View homepage19_logo;

	private RelativeLayout mRelativeLayoutBg;
	private LinearLayout mRelativeLayout;
	@SuppressWarnings("unused")
	private String logoImageUrl = "";
	/**
	 * Receives the delayed PAGE_SHOW messages. Being final, it has to be assigned in each
	 * constructor, which both constructors do.
	 */
	final Handler mHandler;
	private final int PAGE_SHOW = 0x1;

	private AppsShowHomePageAdapter mAppsPageShowAdapter;
	ArrayList<AppsFitnessImageView> AppsImageViewList;
	private AppsPageControl appsPageControl;
	ViewPager viewPager;

	private Context mContext;

	protected LoadingDialog loginDialog;

	private HomePageinfor mHomePageinfor;

	/**
	 * One map shared by every banner image's load call.
	 */
	private HashMap<String, Object> imageMap = new HashMap<String, Object>();
	ArrayList<String> picArry = new ArrayList<String>();
	/**
	 * Picture URLs copied from the latest HomePageinfor; it is cleared before each refill so stale
	 * URLs never mix in.
	 */
	private ArrayList<String> dataSource = new ArrayList<String>();

	/**
	 * 缓存数据
	 */
	protected Boolean mOpenCache = false;

	/** screen resolution scale 手机分辨率比例*/
	protected float times = 0;

	/**
	 * Set only when select opens the tab whose sysTabName is "More"; sendDirect forwards deep
	 * links for high indexes to it.
	 */
	AppsRootFragment moreFragment;

	public Home_PageLayout19Fragment() {
		super();
		mHandler = new AutoSwitchHandler(this);
	}

	public Home_PageLayout19Fragment(AppsFragmentActivity containerActivity,
			int containerId) {
		super(containerActivity, containerId);
		mHandler = new AutoSwitchHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_layout19,
				container, false);
		mContext = getActivity();
		// Cache use is off unless the config says otherwise, since the default passed in is false.
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext, "cache.data",
				"OpenCache", false, 2);
		AppsImageViewList = new ArrayList<AppsFitnessImageView>();
		mAppsPageShowAdapter = new AppsShowHomePageAdapter(mContext,
				AppsImageViewList);
		mAppsPageShowAdapter.setAppsShowImageViewListener(this);
		ServerUrL = AppsDataInfo.getInstance(getActivity()).getServer();

		// Must run after the adapter is created above, because initViews hands that adapter to the
		// ViewPager.
		initViews(view);

		// The field survives when only the view is rebuilt, so a second view reuses the parsed
		// data instead of requesting it again.
		if (mHomePageinfor == null) {
			initData();
		} else{
			if(mHomePageinfor != null &&
					mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0){
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
						&& mHomePageinfor.getPicArry().size() > 0) {
					dataSource.clear();
					dataSource.addAll(mHomePageinfor.getPicArry());
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					// Caps the banner at five images: 8 URLs give 5 pages, 3 URLs give 3.
					int n=5;
					if (dataSource != null && dataSource.size() > 0) {
						if(dataSource.size()<5){
							n=dataSource.size();
						}
						for (int i = 0; i < n; i++) {
							AppsFitnessImageView mTFlipperImageView = new AppsFitnessImageView(
									mContext);
							mTFlipperImageView.startReSizeLoadImageForHp1415(dataSource.get(i),
									0, true, imageMap);
							AppsImageViewList.add(mTFlipperImageView);
						}
						mAppsPageShowAdapter.setCount(AppsImageViewList);
						
						if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
							appsPageControl.setPageSize(AppsImageViewList.size());
							appsPageControl.setCurrentPage(0);
							// Starts the automatic page switching once there is at least one page.
							mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
						}
						
					}
				}
			}else{
				setDefaultImageLogo();
			}
		}

		return view;
	}

	@Override
	public void onDestroy() {
		// Drops any queued switch so the handler gets no message after the fragment is destroyed.
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The logo bar was added to the navigation view in initViews. It is removed when this view
		// goes away.
		if(homepage19_logo!=null){
			ViewGroup logoParent = (ViewGroup) homepage19_logo.getParent();
			if (logoParent != null) {
				logoParent.removeView(homepage19_logo);
			}
			homepage19_logo = null;
		}
		super.onDestroyView();
	}

	/**
	 * Posts the tab id and callback name to the home page action. The reply comes back to this
	 * fragment through httpRequestDidFinish or httpRequestDidFail, and the loading dialog is shown
	 * only if one was supplied.
	 */
	public void initData() {
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", getCustomizetabId());
		params.put("jsoncallback", "vzmappcallback");;
		
		StringBuffer sb = new StringBuffer();
		sb.append(ServerUrL).append("/wc_mg/tabs_getHomePage.action");
		url = sb.toString();

		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
		}

		request.post(this, url, params);
	}

	/**
	 * Fallback used when the network gives nothing usable: it reads the cache if enabled, builds
	 * the banner from it, or shows the default image when no pictures are found.
	 */
	public void DealCacheView(){
		if (mOpenCache) {
			// With the cache off, mHomePageinfor keeps whatever it held before.
			mHomePageinfor = ReadCacheDate();
		}
		if(mHomePageinfor != null &&
				mHomePageinfor.getPicArry() != null
				&& mHomePageinfor.getPicArry().size() > 0){
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());
				if (dataSource != null && dataSource.size() > 0) {
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					int n=5;
					if(dataSource.size()<5){
						n=dataSource.size();
					}
					for (int i = 0; i < n; i++) {
						AppsFitnessImageView mTFlipperImageView = new AppsFitnessImageView(
								mContext);
						mTFlipperImageView.startReSizeLoadImageForHp1415(dataSource.get(i),
								0, true, imageMap);
						AppsImageViewList.add(mTFlipperImageView);
					}
					mAppsPageShowAdapter.setCount(AppsImageViewList);
					if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
						appsPageControl.setPageSize(AppsImageViewList.size());
						appsPageControl.setCurrentPage(0);
						mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
					}
				}
			}
		}else{
			setDefaultImageLogo();
		}
	}

	public String getCustomizetabId() {
		return AppsDataInfo.getInstance(mContext).getHomePageCustomizeTabId();
	}

	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * Returns null when the cache is off; otherwise looks up by url and tab id.
	 */
	public HomePageinfor ReadCacheDate() {
		return mOpenCache ? CacheDatabase.defaultManager()
				.ReadHomePageinforCache(mContext, url, getCustomizetabId())
				: null;
	}

	@Override
	public void didClick(View view, int position) {
	}

	@Override
	public void onClick(View view) {
		// Stops automatic switching before leaving for another tab; the six labels map to indexes
		// 0 to 5.
		mHandler.removeMessages(PAGE_SHOW);
		switch (view.getId()) {
		case R.id.homepage19_textview1:
			select(0);
			break;
		case R.id.homepage19_textview2:
			select(1);
			break;
		case R.id.homepage19_textview3:
			select(2);
			break;
		case R.id.homepage19_textview4:
			select(3);
			break;
		case R.id.homepage19_textview5:
			select(4);
			break;
		case R.id.homepage19_textview6:
			select(5);
			break;
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		// Failure shows cached pictures when allowed, otherwise the default image.
		if (mOpenCache) {
			DealCacheView();
		}else{
			setDefaultImageLogo();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestURL,
			String result) {
		onCancelLoadingDialog();
		// An empty body is treated like a failure and goes to the cache path.
		if (TextUtils.isEmpty(result)) {
			DealCacheView();
			return;
		}

		// When no JSON object can be extracted from the result, it falls back like an empty one.
		JSONObject jsonObject = CommonUtils.subStringToJSONObject(result);
		if (jsonObject == null) {
			DealCacheView();
		} else {
			// The raw response is stored before parsing, so it is cached even if it turns out to
			// hold no pictures.
			if (mOpenCache) {
				//缓存请求到的数据。
				CacheDatabase.defaultManager().saveAndClear(mContext, url,
						getCustomizetabId(), result, 1);
			}
			mHomePageinfor = CommonUtils.jsonPasonHomePage1415(jsonObject);
			if(mHomePageinfor != null &&
					mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0){
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
						&& mHomePageinfor.getPicArry().size() > 0) {
					dataSource.clear();
					dataSource.addAll(mHomePageinfor.getPicArry());
					if (dataSource != null && dataSource.size() > 0) {
						AppsImageViewList.clear();
						mAppsPageShowAdapter.notifyDataSetChanged();
						int n=5;
						if(dataSource.size()<5){
							n=dataSource.size();
						}
						for (int i = 0; i < n; i++) {
							AppsFitnessImageView mTFlipperImageView = new AppsFitnessImageView(
									mContext);
							mTFlipperImageView.startReSizeLoadImageForHp1415(dataSource.get(i),
									0, true, imageMap);
							AppsImageViewList.add(mTFlipperImageView);
						}
						mAppsPageShowAdapter.setCount(AppsImageViewList);
						if (AppsImageViewList != null && AppsImageViewList.size() > 0) {
							appsPageControl.setPageSize(AppsImageViewList.size());
							appsPageControl.setCurrentPage(0);
							mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
						}
					}
				}
			}else{
				// Parsed data without pictures shows the default image.
				setDefaultImageLogo();
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void initViews(View view) {
		// This field receives the indicator row; the local variable of the same name below shadows
		// it and refers to the icon panel.
		mRelativeLayout = (LinearLayout) view
				.findViewById(R.id.homepage19_pagecontrol_relative);

		viewPager = (ViewPager) view.findViewById(R.id.homepage19_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setOnPageChangeListener(this);

		LinearLayout mRelativeLayout = (LinearLayout) view
				.findViewById(R.id.homepage9_icon_relative);

		Bitmap IconBackBitmap = AppsDataInfo.getInstance(mContext)
				.getHomepageMenuBackground();//底图
		// Sizing happens only when a menu background exists. Otherwise times stays 0 and every
		// label gets zero top padding.
		if (IconBackBitmap != null) {
			int[] widthHeight = CommonUtils2.fitSize(
					getActivity(), 320, 235);
			
			int[] scaleWidthHeight = CommonUtils2.fitSize(
					getActivity(), widthHeight[0], 235);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRelativeLayout
					.getLayoutParams();
			// Ratio of the fitted panel height to the design height of 235. For example, a fitted
			// height of 470 gives times 2.0, so the first three labels get 170 px top padding and
			// the last three get 120 px.
			times=(float)scaleWidthHeight[1]/(float)235;
			
			params.width = widthHeight[0];
			params.height = scaleWidthHeight[1];
			mRelativeLayout.setLayoutParams(params);
			mRelativeLayout.setBackgroundDrawable(new BitmapDrawable(IconBackBitmap));
		}
		
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The logo bar goes into the shared navigation view rather than this layout, so
		// onDestroyView must remove it or a recreated view would leave the old bar behind.
		homepage19_logo = inflater.inflate(
				R.layout.base_homepage_logo_bar, null);
		LinearLayout.LayoutParams LayParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		View navigationView = getNavigationView();
		ImageView homePageIcon = (ImageView) homepage19_logo
				.findViewById(R.id.base_homepage_logo_bar_image);
		
		Bitmap logoBitmap = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		if (logoBitmap != null) {
			homePageIcon.setBackgroundDrawable(new BitmapDrawable(logoBitmap));
		}
		((ViewGroup) navigationView).addView(homepage19_logo, LayParams);

		/**
		 * viewpage indicator
		 */
		appsPageControl = (AppsPageControl) view
				.findViewById(R.id.homepage19_pagecontrol);

		/**
		 * background
		 * 
		 */
		mRelativeLayoutBg = (RelativeLayout) view
				.findViewById(R.id.homepage19_bg);
		mRelativeLayoutBg.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo
				.getInstance(getActivity()).getHomepageBackground()));

		/**
		 * tab content
		 */
		List<AppsFragmentInfo> allTabList = AppsDataInfo.getInstance(
				getActivity()).getAllTabList();

		String textColor=AppsDataInfo.getInstance(getActivity()).getHomePageTextColor();
		textColor=CommonUtils2.getTextColor(textColor);
		
		/**
		 * radiobutton1
		 */
		TextView mRadioButton1 = (TextView) view
				.findViewById(R.id.homepage19_textview1);
		mRadioButton1.setOnClickListener(this);
		// Padding is set before the color, so a color string that parseColor rejects only leaves
		// the default text color; the exception is swallowed.
		try {
			mRadioButton1.setPadding(0, (int) (times * 85), 0, 0);
			mRadioButton1.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		/**
		 * radiobutton2
		 */
		TextView mRadioButton2 = (TextView) view
				.findViewById(R.id.homepage19_textview2);
		mRadioButton2.setOnClickListener(this);
		
		try {
			mRadioButton2.setPadding(0, (int) (times * 85), 0, 0);
			mRadioButton2.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		/**
		 * radiobutton3
		 */
		TextView mRadioButton3 = (TextView) view
				.findViewById(R.id.homepage19_textview3);
		mRadioButton3.setOnClickListener(this);
		
		try {
			mRadioButton3.setPadding(0, (int) (times * 85), 0, 0);
			mRadioButton3.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		/**
		 * radiobutton4
		 */
		TextView mRadioButton4 = (TextView) view
				.findViewById(R.id.homepage19_textview4);
		mRadioButton4.setOnClickListener(this);
		
		try {
			mRadioButton4.setPadding(0, (int) (times * 60), 0, 0);
			mRadioButton4.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		/**
		 * radiobutton5
		 */
		TextView mRadioButton5 = (TextView) view
				.findViewById(R.id.homepage19_textview5);
		mRadioButton5.setOnClickListener(this);
		
		try {
			mRadioButton5.setPadding(0, (int) (times * 60), 0, 0);
			mRadioButton5.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		/**
		 * radiobutton6
		 */
		TextView mRadioButton6 = (TextView) view
				.findViewById(R.id.homepage19_textview6);
		mRadioButton6.setOnClickListener(this);
		
		try {
			mRadioButton6.setPadding(0, (int) (times * 60), 0, 0);
			mRadioButton6.setTextColor(Color.parseColor(textColor));
		} catch (Exception e) {
		}
		// Titles come from the home page tab list in order; buttons beyond its size keep their
		// layout text.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> listFragments = AppsDataInfo.getInstance(
					this.getActivity()).getHomePageTabList();
			
			int size = listFragments.size();
			if (size > 0) {
				mRadioButton1.setText(listFragments.get(0).getTitle());
			}

			if (size > 1) {
				mRadioButton2.setText(listFragments.get(1).getTitle());
			}
			if (size > 2) {
				mRadioButton3.setText(listFragments.get(2).getTitle());
			}
			if (size > 3) {
				mRadioButton4.setText(listFragments.get(3).getTitle());
			}
			if (size > 4) {
				mRadioButton5.setText(listFragments.get(4).getTitle());
			}
			if (size > 5) {
				mRadioButton6.setText(listFragments.get(5).getTitle());
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// ViewPager state 2 (settling) restarts the 3000 ms countdown after a swipe; state 1
		// (dragging) cancels it while the finger is down.
		if(state==2){
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
		}else if(state==1){
			mHandler.removeMessages(PAGE_SHOW);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int i) {
		// Keeps the indicator dot in step with the visible page.
		appsPageControl.setCurrentPage(i);
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("");
		showNavigationBar(true);
	}

	@Override
	public void select(int index) {

		// Indexes past the end of fragmentList are ignored. If LogOutJumpToMember returns true,
		// nothing is pushed.
		if (index <= fragmentList.size() - 1) {
			AppsFragmentInfo item = fragmentList.get(index);
			if (item != null
					&& CommonUtils.LogOutJumpToMember(getActivity(), item)) {
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("fragment", item.getClassName());
			bundle.putString("customizedTabId", item.getCustomizeTabId());
			bundle.putString("sysTabName", item.getSysTabName());
			bundle.putString("homePage", item.getHomePage());
			bundle.putString("title", item.getTitle());
			bundle.putInt("index", item.getIndex());
			
			// Only the "More" tab's pushed fragment is kept, because sendDirect later needs it.
			if(item.getSysTabName().equals("More")){
				moreFragment = (AppsRootFragment)super.pushNext(item.getClassName(), true, bundle);
			}else{
				super.pushNext(item.getClassName(), true, bundle);
			}
		}
	}

	@Override
	public void sendDirect(String customizedTabId, int index,boolean isSelected) {
		// Not selected: with index 5 or above and more than six tabs, the request is handed to the
		// More fragment. Selected: for example, with 8 tabs and index 6, the More tab (index 5) is
		// opened and DelayedSendDirect runs 50 ms later; with 6 tabs and index 5, select(5) runs
		// directly.
		if(!isSelected ){
			if( index >= 5  && fragmentList.size() > 6){
				// we must process more fragmnet in another way,because it is complicated
				// when you add a data source structure
				((AppsMoreFragment) moreFragment)
					.sendDirect(customizedTabId, isSelected);
				// customted will be done in activity fragment.
			}
		}else{
			if (fragmentList.size() > index) {
				if(index>=5 && fragmentList.size()>6){
					select(5);	// show more fragment
					new Handler().postDelayed(new DelayedSendDirect(this,customizedTabId, isSelected), 50);
				}else{
					select(index);
				}
			}	
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setDefaultImageLogo() {
		// Does nothing when real pictures are present, so the fallbacks cannot overwrite a filled
		// banner.
		if(mHomePageinfor != null){
			if(mHomePageinfor.getPicArry() != null
					&&mHomePageinfor.getPicArry().size() > 0){
				return;
			}
		}
		AppsImageViewList.clear();
		mAppsPageShowAdapter.notifyDataSetChanged();
		String ImagePath = AppsDataInfo.getInstance(mContext).getSkinPath()
				+ "/images/themeIcon.png";
		Bitmap mBitmap = BitmapCache.getInstance().getBitmap(mContext, ImagePath);
		if (mBitmap != null) {
			AppsFitnessImageView mTFlipperImageView = new AppsFitnessImageView(
					mContext);
			// height scaled to a 320 wide image
			float scale = mBitmap.getWidth() / 320.0F;
			int new_height = (int) (mBitmap.getHeight() / scale);
			// The width comes from the first fit and the height from the second fit, which is done
			// at that width.
			int[] widthHeight = CommonUtils2.fitSize(
					getActivity(), 320, new_height);
			int[] widthHeight1 = CommonUtils2.fitSize(
					getActivity(), widthHeight[0], new_height);
			mTFlipperImageView.setImageViewBackgroundDrawable(new BitmapDrawable(mBitmap));
			mTFlipperImageView.fitSize(mBitmap, new int[]{widthHeight[0], widthHeight1[1]});
			AppsImageViewList.add(mTFlipperImageView);
			// The single default page is added without queuing PAGE_SHOW or setting the indicator
			// size.
			mAppsPageShowAdapter.setCount(AppsImageViewList);
		}
	
	}
}
