/*
 * Runs a home page screen with six tab buttons, a banner ViewPager with a page indicator, and a
 * logo bar placed in the navigation view. onCreateView builds the views and posts a home page
 * request; httpRequestDidFinish parses the reply into mHomePageinfor and turns its first five
 * pictures into banner pages. When the reply is empty or fails, DealCacheView tries the local
 * cache and getHomepageLogo falls back to a single theme icon. All three paths refill
 * AppsImageViewList, the list the pager adapter reads, and queue a PAGE_SHOW message on mHandler.
 * Taps on the buttons go through select, which pushes the matching fragmentList entry.
 */
package com.quamerio.shell.home_page.layout18;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * ValidFragment is suppressed because the class has a constructor taking the activity and
 * container id, besides the no-argument one.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayout18Fragment extends AppsRootFragment implements ViewPager.OnPageChangeListener,
		View.OnClickListener, FragmentListener, AppsShowImageViewListener,
		HttpRequestListener 
{
	/**
	 * Each label takes the title of one of the first six home page tabs, tinted with the home page
	 * text color.
	 */
	private TextView homepage18_txtView1; 
	private TextView homepage18_txtView2;
	private TextView homepage18_txtView3; 
	private TextView homepage18_txtView4;
	private TextView homepage18_txtView5; 
	private TextView homepage18_txtView6; 

	private ViewPager viewPager;
	private AppsPageControl appsPageControl;
	private AppsShowHomePageAdapter mAppsPageShowAdapter;
	/**
	 * This same list instance goes to the adapter in onCreateView, so clearing and refilling it
	 * changes what the pager shows once the adapter is notified or given setCount.
	 */
	ArrayList<AppsFitnessImageView> AppsImageViewList;
	/**
	 * Equals the literal 1 sent by the loaders, so removeMessages(PAGE_SHOW) also cancels those
	 * messages.
	 */
	private final int PAGE_SHOW=1;

	/**
	 * Passed to every startReSizeLoadImageForHp1415 call, so all banner loads share one map.
	 */
	private HashMap<String, Object> imageMap = new HashMap<String, Object>();
	/**
	 * Holds the picture entries of the latest HomePageinfor; only the first five become pages.
	 */
	private ArrayList<String> dataSource = new ArrayList<String>();
	/**
	 * Set only when select opens a tab whose sysTabName is "More"; sendDirect casts it to
	 * AppsMoreFragment.
	 */
	AppsRootFragment moreFragment;
	private LinearLayout homepage18_bottom;
	private RelativeLayout homepageBgLayout;
	
	private Context mContext;
	/**
	 * Both show and dismiss are skipped while this is null.
	 */
	protected LoadingDialog loginDialog;
	HttpRequest request;
	/**
	 * Built in initData; besides being the request address, it is the cache key together with
	 * customizedTabId.
	 */
	String url;
	private String ServerUrL;
	
	boolean isScrooto=true;
	private int myImageHeigth=0;
	private LinearLayout mRelativeLayout;
	

	private String customizedTabId;
	/**
	 * Last selected pager page; the loaders reset it to 0 after restoring the indicator.
	 */
	private int mSelectPosition=0;
	/**
	 * Overwritten in onCreateView from the "OpenCache" entry of "cache.data", defaulting to false.
	 */
	protected Boolean mOpenCache = false;//本地控制缓存功能，true表示打开缓存功能
	/**
	 * Holds the parsed reply or the cached copy; stays null until one of them loads.
	 */
	private HomePageinfor mHomePageinfor;
	
	private String logoImageUrl = "";
	private ImageView back_logo;
	/**
	 * Added to the navigation view, not to this fragment's view, so onDestroyView has to take it
	 * out.
	 */
	View homepage_logo_bar;
	
	public Home_PageLayout18Fragment()
	{
	}

	public Home_PageLayout18Fragment(AppsFragmentActivity activity, int containerId)
	{
		super(activity, containerId);
	}
	
	/**
	 * Reads config and ids, builds the adapter, wires the views, posts the request, then rebuilds
	 * the banner from any data this instance already holds.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_home_page_layout18, container, false);
		
		// Read first, because the response and cache handlers branch on this flag.
		mOpenCache=(Boolean) ConfigUtils.readConfig(mContext, "cache.data", "OpenCache", false, 2);
		customizedTabId=fragmentInfo.getCustomizeTabId();
		ServerUrL=AppsDataInfo.getInstance(getActivity()).getServer();
		
		// The adapter must exist before initView, which hands it to the ViewPager.
		AppsImageViewList = new ArrayList<AppsFitnessImageView>();
		mAppsPageShowAdapter = new AppsShowHomePageAdapter(mContext, AppsImageViewList);
		mAppsPageShowAdapter.setAppsShowImageViewListener(this);
		
		initView(view);
		// The reply arrives later in httpRequestDidFinish or httpRequestDidFail.
		initData();

		// A fresh instance has no parsed data; an instance whose view is being rebuilt reuses its
		// stored pictures straight away.
		if (mHomePageinfor ==null) {
			initData();
		}else {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
					dataSource.clear();
					dataSource.addAll(mHomePageinfor.getPicArry());
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					if (dataSource != null && dataSource.size() > 0) {
						// Caps the banner at five pages: 8 pictures give 5 pages, 3 pictures give
						// 3.
						int size = dataSource.size() < 5 ? dataSource.size() : 5;
						for (int i = 0; i < size; i++) {
							AppsFitnessImageView mAppsfitness = new AppsFitnessImageView(mContext);
							mAppsfitness.startReSizeLoadImageForHp1415(dataSource.get(i), 0, true,imageMap);
							AppsImageViewList.add(mAppsfitness);
						}
						mAppsPageShowAdapter.setCount(AppsImageViewList);
						if (AppsImageViewList!=null&&AppsImageViewList.size()>0) {
							appsPageControl.setPageSize(AppsImageViewList.size());
							appsPageControl.setCurrentPage(mSelectPosition);
							// Puts the pager back on the page that was shown before the view was
							// rebuilt.
							viewPager.setCurrentItem(mSelectPosition);
							mHandler.sendEmptyMessageDelayed(1, 3000);
						}
					}
				}
			}else {
				// No pictures, so the theme icon is shown instead.
				getHomepageLogo();
			}
		}
		
		return view;
	}


	/**
	 * Finds and styles the views, fills the tab titles, wires the six buttons, and places the logo
	 * bar in the navigation view.
	 */
	public void initView(View view) 
	{
		AppsDataInfo.getInstance(getActivity()).getAllTabList();

		homepage18_txtView1 = (TextView) view.findViewById(R.id.homepage18_textView1); 
		homepage18_bottom = (LinearLayout) view.findViewById(R.id.homepage18_bottom);
		homepageBgLayout= (RelativeLayout) view.findViewById(R.id.homepageBgLayout);
		Bitmap mHomepageMenuBG = AppsDataInfo.getInstance(mContext).getHomepageMenuBackground();
		// The menu area has a 245 by 245 base size: its width is the first value of fitSize for
		// 320 and 245, and its height is the second value of fitSize for that new width and 245.
		if (mHomepageMenuBG != null) 
		{
			
			int[] mNewSize=new int[]{245,245};
			mNewSize = CommonUtils2.fitSize(getActivity(), 320, mNewSize[0]);
			mNewSize[1] = CommonUtils2.fitSize(getActivity(), mNewSize[0], 245)[1];
			
		
			RelativeLayout.LayoutParams Layoutparams=(RelativeLayout.LayoutParams)homepage18_bottom.getLayoutParams();
			Layoutparams.width=mNewSize[0];
			Layoutparams.height=mNewSize[1];
			homepage18_bottom.setLayoutParams(Layoutparams);
			homepage18_bottom.setBackgroundDrawable(new BitmapDrawable(mHomepageMenuBG));
		}

		homepageBgLayout
				.setBackgroundDrawable(new BitmapDrawable(AppsDataInfo.getInstance(getActivity()).getHomepageBackground()));
		
		mRelativeLayout = (LinearLayout) view.findViewById(R.id.homepage18_pagecontrol_relative);
		
		viewPager = (ViewPager) view.findViewById(R.id.homepage18_viewpage);
		viewPager.setAdapter(mAppsPageShowAdapter);
		viewPager.setOnPageChangeListener(this);
		
		appsPageControl = (AppsPageControl) view.findViewById(R.id.homepage18_pagecontrol);
		// Restores the indicator to the remembered page before any data arrives.
		appsPageControl.setCurrentPage(mSelectPosition);
		viewPager.setCurrentItem(mSelectPosition);

		String sColor = CommonUtils2.getTextColor(AppsDataInfo.getInstance(getActivity()).getHomePageTextColor());
		
		homepage18_txtView1 = (TextView) view.findViewById(R.id.homepage18_textView1);
		// Color.parseColor throws IllegalArgumentException on a string it cannot read; each label
		// then keeps its layout color instead of aborting view setup.
		try{
			homepage18_txtView1.setTextColor(Color.parseColor(sColor));
		}
		catch(Exception ex){
			//do nothing;
		}

		homepage18_txtView2 = (TextView) view.findViewById(R.id.homepage18_textView2);
		try{
			homepage18_txtView2.setTextColor(Color.parseColor(sColor));
		}
		catch(Exception ex){
			//do nothing;
		}

		
		homepage18_txtView3 = (TextView) view.findViewById(R.id.homepage18_textView3);
		try{
			homepage18_txtView3.setTextColor(Color.parseColor(sColor));
		}
		catch(Exception ex){
			//do nothing;
		}


		
		homepage18_txtView4 = (TextView) view.findViewById(R.id.homepage18_textView4);
		try{
			homepage18_txtView4.setTextColor(Color.parseColor(sColor));
		}
		catch(Exception ex){
			//do nothing;
		}

		homepage18_txtView5 = (TextView) view.findViewById(R.id.homepage18_textView5);
		try{
			homepage18_txtView5.setTextColor(Color.parseColor(sColor));
		}
		catch(Exception ex){
			//do nothing;
		}


		
		
		homepage18_txtView6 = (TextView) view.findViewById(R.id.homepage18_textView6);
		try{
			homepage18_txtView6.setTextColor(Color.parseColor(sColor));
		}
		catch(Exception ex){
			//do nothing;
		}

		// With fewer than six tabs, the remaining labels keep their layout text; for example,
		// three tabs fill labels one to three.
		if (!AppsDataInfo.getInstance(getActivity()).isHomePageTextHidden()) {
			List<AppsFragmentInfo> homePageTabs = AppsDataInfo.getInstance(getActivity())
					.getHomePageTabList();

			if (homePageTabs.size() > 0)
				homepage18_txtView1.setText(homePageTabs.get(0).getTitle());
			if (homePageTabs.size() > 1)
				homepage18_txtView2.setText(homePageTabs.get(1).getTitle());
			if (homePageTabs.size() > 2)
				homepage18_txtView3.setText(homePageTabs.get(2).getTitle());
			if (homePageTabs.size() > 3)
				homepage18_txtView4.setText(homePageTabs.get(3).getTitle());
			if (homePageTabs.size() > 4)
				homepage18_txtView5.setText(homePageTabs.get(4).getTitle());
			if (homePageTabs.size() > 5)
				homepage18_txtView6.setText(homePageTabs.get(5).getTitle());
		}

		// onClick maps these six bars to select(0) through select(5).
		view.findViewById(R.id.homepage18_bar_1).setOnClickListener(this);
		view.findViewById(R.id.homepage18_bar_2).setOnClickListener(this);
		view.findViewById(R.id.homepage18_bar_3).setOnClickListener(this);
		view.findViewById(R.id.homepage18_bar_4).setOnClickListener(this);
		view.findViewById(R.id.homepage18_bar_5).setOnClickListener(this);
		view.findViewById(R.id.homepage18_bar_6).setOnClickListener(this);

		//初始化顶部栏
		LayoutInflater lf = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent, because it is attached below to the navigation view with
		// FILL_PARENT in both directions.
		homepage_logo_bar = lf.inflate(R.layout.base_homepage_logo_bar, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		//获得Navigation bar
		View navbar = getNavigationView();
		
		//获得顶部的logo控件
		ImageView logochild=(ImageView) homepage_logo_bar.findViewById(R.id.base_homepage_logo_bar_image);
		//background image
		Bitmap mHomepageTopBar=AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		// Without a logo bitmap, the image keeps its layout background.
		if (mHomepageTopBar!=null) {
			logochild.setBackgroundDrawable(new BitmapDrawable(mHomepageTopBar));
		}
		
		//显示logo bar
		//将logo bar设置于navigation bar之上
		ViewGroup navBarParent = (ViewGroup)navbar;
		// Casts on the assumption that the navigation view is a ViewGroup.
		navBarParent.addView(homepage_logo_bar, lp);
	}
	
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	/**
	 * Clears the title and shows the navigation bar every time the screen resumes.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		setTitle("");
		showNavigationBar(true);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.homepage18_bar_1:
			select(0);
			break;
		case R.id.homepage18_bar_2:
			select(1);
			break;
		case R.id.homepage18_bar_3:
			select(2);
			break;
		case R.id.homepage18_bar_4:
			select(3);
			break;
		case R.id.homepage18_bar_5:
			select(4);
			break;
		case R.id.homepage18_bar_6:
			select(5);
			break;
		}
	}

	/**
	 * Ignores indexes past the end: with four entries, index 4 or 5 does nothing. A true result
	 * from LogOutJumpToMember ends the call before any push.
	 */
	@Override
	public void select(int index)
	{
		if (index<=fragmentList.size()-1){
			AppsFragmentInfo info = fragmentList.get(index);
			if (info!=null){
				if (CommonUtils.LogOutJumpToMember(getActivity(),info)==true){
					return;
				}
			}
			
			Bundle args = new Bundle();
			args.putString("fragment", info.getClassName());
			args.putString("customizedTabId", info.getCustomizeTabId());
			args.putString("sysTabName", info.getSysTabName());
			args.putString("homePage", info.getHomePage());
			args.putString("title", info.getTitle());
			args.putInt("index", info.getIndex());
			// The "More" fragment is kept so a later sendDirect can forward into it.
			if(info.getSysTabName().equals("More")){
				moreFragment= (AppsRootFragment) pushNext(info.getClassName(), true, args);
			}else{
				pushNext(info.getClassName(), true, args);
			}
		}
	}

	/**
	 * With isPop, an in-range position is opened directly, but positions 5 and above with more
	 * than six entries open index 5 and then post DelayedSendDirectTask after 50 ms. With eight
	 * entries, position 6 takes that path, position 3 calls select(3), and position 9 returns.
	 */
	@Override
	public void sendDirect(String customizedTabId, int position, boolean isPop)
	{
		if(isPop){
				if(fragmentList.size()>position){
					if (position>=5&&fragmentList.size()>6) {
						select(5);
						new Handler().postDelayed(new DelayedSendDirectTask(this, customizedTabId, isPop), 50);
					}else {
						select(position);
					}
				}else {
					return;
				}
			}else{
				// Without isPop, forwarding relies on moreFragment from an earlier select of the
				// "More" tab.
				if (position>=5&&fragmentList.size()>6){
					((AppsMoreFragment)moreFragment).sendDirect(customizedTabId,isPop);
				}
			}
	}

	@Override
	public void didClick(View view, int position)
	{
	
	}



	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	/**
	 * State 2 is ViewPager settling and state 1 is dragging. Dragging cancels the pending message;
	 * settling replaces it with one due in 3000 ms.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		if (state==2) {
			mHandler.removeMessages(PAGE_SHOW);
			mHandler.sendEmptyMessageDelayed(PAGE_SHOW, 3000);
		}else if (state==1) {
			mHandler.removeMessages(PAGE_SHOW);
		}
	}



	/**
	 * The stored position is what onCreateView restores when the view is rebuilt.
	 */
	@Override
	public void onPageSelected(int position) {
		appsPageControl.setCurrentPage(position);
		mSelectPosition=position;
	}


	/**
	 * Receives the PAGE_SHOW messages queued by this fragment.
	 */
	final Handler mHandler = new HomePageHandler(this);



	/**
	 * An empty or unparseable reply falls back to DealCacheView. A parsed reply is cached first
	 * when caching is on, then becomes the banner or, without pictures, the theme icon.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String urlKey, String result)
	{
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(result)) {
			DealCacheView();
			return;
		}
		JSONObject mJsonObject=CommonUtils.subStringToJSONObject(result);
		if (mJsonObject==null) {
			DealCacheView();
			return;
		}
		if (mJsonObject!=null) {
			if (mOpenCache) {
				// Saves the raw reply string, not the parsed object, under url and the tab id.
				CacheDatabase.defaultManager().saveAndClear(mContext, url, customizedTabId, result, 1);
			}
			mHomePageinfor=CommonUtils.jsonPasonHomePage1415(mJsonObject);
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
				if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
					dataSource.clear();
					dataSource.addAll(mHomePageinfor.getPicArry());
					if (dataSource != null && dataSource.size() > 0) {
						AppsImageViewList.clear();
						mAppsPageShowAdapter.notifyDataSetChanged();
						int size = dataSource.size() < 5 ? dataSource.size() : 5;
						for (int i = 0; i < size; i++) {
							AppsFitnessImageView mAppsfitness = new AppsFitnessImageView(mContext);
							mAppsfitness.startReSizeLoadImageForHp1415(dataSource.get(i), 0, true,imageMap);
							AppsImageViewList.add(mAppsfitness);
						}
						mAppsPageShowAdapter.setCount(AppsImageViewList);
						if (AppsImageViewList!=null&&AppsImageViewList.size()>0) {
							appsPageControl.setPageSize(AppsImageViewList.size());
							appsPageControl.setCurrentPage(mSelectPosition);
							// The indicator shows the old position before the stored value goes
							// back to 0.
							mSelectPosition=0;
							mHandler.sendEmptyMessageDelayed(1, 3000);
						}
					}
				}
			}else {
				getHomepageLogo();
			}
			
		}
	}



	/**
	 * With caching off, the screen goes straight to the theme icon; DealCacheView also falls back
	 * to it when the cache holds no pictures.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String urlKey)
	{
		onCancelLoadingDialog();
		if (mOpenCache) {
			DealCacheView();
		}else {
			getHomepageLogo();
		}
		
	}

	/**
	 * Reuses one HttpRequest. It posts the callback name and the loading page tab id to the
	 * server's tabs_getHomePage.action, passing this fragment as the listener.
	 */
	public void initData()
	{
		if (request == null) {
			request = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		params.put("customizetabId", getCustomizetabId());
		url=new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_getHomePage.action").toString();
		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
		}
		request.post(this, url, params);
	}
	
	/**
	 * Uses the loading page's customize tab id, not this fragment's customizedTabId.
	 */
	public String getCustomizetabId() {
		return AppsDataInfo.getInstance(mContext).getLoadingPageCustomizeTabID();
	}
	
	//----------本地缓存处理
	public HomePageinfor ReadCacheDate(){
		if (mOpenCache) {
			return CacheDatabase.defaultManager().ReadHomePageinforCache(mContext, url, customizedTabId);
		}else {
			return null;
		}
	}
	
	@Override
	public void onDestroy() {
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if(null != homepage_logo_bar)
		{
			// The logo bar lives in the navigation view, outside this fragment's view, so it must
			// be hidden and removed here or it stays on screen.
			homepage_logo_bar.setVisibility(View.GONE);
			ViewGroup logoBarParent = (ViewGroup) homepage_logo_bar.getParent();
			if (logoBarParent != null) {
				logoBarParent.removeView(homepage_logo_bar);
			}
		}
		// Clears queued messages so none arrives after the views are gone.
		mHandler.removeMessages(PAGE_SHOW);
		super.onDestroyView();
	}

	/**
	 * 没有轮播图片时显示主题图标
	 */
	public void getHomepageLogo(){
		if (mHomePageinfor==null||mHomePageinfor.getPicArry()==null||mHomePageinfor.getPicArry().size()<=0) {
			AppsImageViewList.clear();
			mAppsPageShowAdapter.notifyDataSetChanged();
			//logoimage
			 String themeIconPath = AppsDataInfo.getInstance(mContext).getSkinPath()
									 + "/images/themeIcon.png";
			 Bitmap themeLogo=BitmapCache.getInstance().getBitmap(mContext, themeIconPath) ;
			if (themeLogo != null) {
				AppsFitnessImageView mAppsfitness = new AppsFitnessImageView(mContext);
				
				// Scales the icon to a 320 base width: a 640 by 200 icon gives rw 2.0 and nh 100,
				// which fitSize then adjusts for the screen.
				float rw = themeLogo.getWidth() / 320f;
				int nh = (int) (themeLogo.getHeight() / rw);
				
				int[] size = CommonUtils2.fitSize(getActivity(),
						320, nh);
				int width = size[0];
				int height = CommonUtils2.fitSize(getActivity(), width, nh)[1];
				mAppsfitness.setImageViewBackgroundDrawable(new BitmapDrawable(themeLogo));

				mAppsfitness.fitSize(themeLogo, new int[] { width, height });
				AppsImageViewList.add(mAppsfitness);
				mAppsPageShowAdapter.setCount(AppsImageViewList);
            }	
		}
	}
	//图片缓存
	public void DealCacheView(){
		if (mOpenCache) {
			mHomePageinfor=ReadCacheDate();
		}
		if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null
				&& mHomePageinfor.getPicArry().size() > 0) {
			if (mHomePageinfor != null && mHomePageinfor.getPicArry() != null && mHomePageinfor.getPicArry().size() > 0) {
				dataSource.clear();
				dataSource.addAll(mHomePageinfor.getPicArry());
				if (dataSource != null && dataSource.size() > 0) {
					AppsImageViewList.clear();
					mAppsPageShowAdapter.notifyDataSetChanged();
					int size = dataSource.size() < 5 ? dataSource.size() : 5;
					for (int i = 0; i < size; i++) {
						AppsFitnessImageView mAppsfitness = new AppsFitnessImageView(mContext);
						mAppsfitness.startReSizeLoadImageForHp1415(dataSource.get(i), 0, true,imageMap);
						AppsImageViewList.add(mAppsfitness);
					}
					mAppsPageShowAdapter.setCount(AppsImageViewList);
					if (AppsImageViewList!=null&&AppsImageViewList.size()>0) {
						appsPageControl.setPageSize(AppsImageViewList.size());
						appsPageControl.setCurrentPage(mSelectPosition);
						mSelectPosition=0;
						mHandler.sendEmptyMessageDelayed(1, 3000);
					}
				}
			}
		}else {
			getHomepageLogo();
		}
	}
}
