/*
 * Shows a home-page image carousel that is loaded from the server, with a cache and a
 * default-image fallback. onCreate builds the image list and pager adapter, and it must run before
 * onCreateView, whose initView attaches that adapter. Each onResume that finds no real images
 * posts a request through initData. The answer comes back to httpRequestDidFinish or
 * httpRequestDidFail, which fill the pager through RefreshViewShow or DealCacheView. Taps on an
 * image or on the nav button go to the parent activity's listener, and onDestroy recycles the
 * bitmaps collected in imageMap.
 */
package com.quamerio.shell.home_page.layout14;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.AppsShowHomePageAdapter;
import com.quamerio.base.AppsShowImageViewListener;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsFitnessImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.AppsPageView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.HomePageinfor;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayout14Fragment extends AppsRootFragment implements
OnPageChangeListener, View.OnClickListener, AppsShowImageViewListener,
HttpRequestListener, LoadingCancelListener {

	/**
	 * Fetched in initView, but none of the shown methods use it after that.
	 */
	private LinearLayout topNavLayout;
	private ImageView logoImageView;
	private Resources resources;
	/**
	 * Set by initListener from the parent activity and checked for null before each touch
	 * callback.
	 */
	private DateSetListener homePageListener;
	private DescriptionLengthListener galleryViewAdapter;
	protected LoadingDialog loginDialog;

	private AppsShowHomePageAdapter mAppsShowPageAdapter;

	/**
	 * Created lazily on the first initData and reused after that.
	 */
	HttpRequest request;
	ViewPager viewPager;
	/**
	 * Server endpoint built in initData, which also serves as the cache key for reads and writes.
	 */
	String url;
	ArrayList<AppsPageView> list;

	private ImageView mShowNav;

	private AppsPageControl mIndicateLinearlayou;

	private FragmentActivity mContext;

	/**
	 * 图片描述集合
	 */
	private List<String> dataSource = new ArrayList<String>();
	/**
	 * Backing list shared with mAppsShowPageAdapter, so it is cleared and refilled in place and
	 * never replaced.
	 */
	private ArrayList<AppsFitnessImageView> AppsImageViewList;
	private int selectPosition = 0;
	private int selectPostion = 0;

	/**
	 * Passed to each image load in RefreshViewShow; onDestroy casts its values to Bitmap and
	 * recycles them.
	 */
	private HashMap<String, Object> imageMap = new HashMap<String, Object>();
	/**
	 * Marks the single placeholder image so that onResume knows real data is still missing and
	 * retries.
	 */
	private static final int DEFAULT_IMAGE = 999; //默认图片属性
	private HomePageinfor mHomePageinfor;

	private String ServerUrL;
	//****对缓存的操作****//
	protected Boolean mOpenCache = false;// 是否开启缓存功能

	public Home_PageLayout14Fragment(AppsFragmentActivity context,
			int customTabId) {
		super(context, customTabId);
	}

	public Home_PageLayout14Fragment() {
	}


	/***处理轮播**/
	public void DealCacheView(){
		// With the cache off, mHomePageinfor keeps whatever the last parse produced, possibly
		// null.
		if(mOpenCache){
			mHomePageinfor = ReadCacheDate();
		}
		// Nothing to show, so the carousel becomes one skin theme image, or stays empty if that
		// bitmap can't be loaded.
		if(mHomePageinfor==null || mHomePageinfor.getPicArry()==null||mHomePageinfor.getPicArry().size()<=0 ){
			AppsImageViewList.clear();
			mAppsShowPageAdapter.notifyDataSetChanged();
			String path = AppsDataInfo.getInstance(mContext).getSkinPath()+"/images/" + "themeIcon.png";
			Bitmap bm = BitmapCache.getInstance().getBitmap(mContext, path);
			if(bm!=null){
				AppsFitnessImageView imageView =  new AppsFitnessImageView(mContext);
				imageView.imageType = DEFAULT_IMAGE;
				// pa is the factor that brings the bitmap width to 320, so a 640x480 image gives
				// pa 2.0 and hmap 240, the height at width 320 with the aspect ratio kept.
				float pa = bm.getWidth()/320f;
				float hmap = bm.getHeight()/pa;
				int width_1 = CommonUtils2.fitSize(mContext, 320, (int)hmap)[0];
				int hight_1 =CommonUtils2.fitSize(mContext, width_1, (int)hmap)[1];
				imageView.setImageViewBackgroundDrawable(new BitmapDrawable(bm));
				imageView.fitSize(bm, new int[]{width_1, hight_1});
				AppsImageViewList.add(imageView);
				mAppsShowPageAdapter.setCount(AppsImageViewList);
			}
		}else{
			if (mHomePageinfor != null 
					&& mHomePageinfor.getPicArry() != null
					&& mHomePageinfor.getPicArry().size() > 0) {
				//刷新界面		
				RefreshViewShow();
				mIndicateLinearlayou.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * ****装载缓存数据****
	 */
	public HomePageinfor ReadCacheDate() {
		// Returns null whenever caching is off, and DealCacheView then falls back to the
		// placeholder.
		return mOpenCache ? CacheDatabase.defaultManager()
				.ReadHomePageinforCache(mContext, url,
						this.fragmentInfo.getCustomizeTabId()) : null;
	}
	/**
	 * ****刷新界面显示****
	 */
	public void RefreshViewShow() {
		if (mHomePageinfor != null 
				&& mHomePageinfor.getPicArry() != null
				&& mHomePageinfor.getPicArry().size() > 0) {
			//刷新界面	
			dataSource.clear();
			dataSource.addAll(mHomePageinfor.getPicArry());
			AppsImageViewList.clear();
			mAppsShowPageAdapter.notifyDataSetChanged();
			// 添加图片
			int imageSize = dataSource.size()<8?dataSource.size():8;
			for (int i = 0; i < imageSize; i++) {
				AppsFitnessImageView imageView = new AppsFitnessImageView(mContext);
				imageView.startReSizeLoadImageForHp1415(mHomePageinfor.getPicArry().get(i), 0, true,imageMap);
				AppsImageViewList.add(imageView);
			}

			// Attaching the adapter again makes the pager rebuild its pages from the refilled
			// list.
			viewPager.setAdapter(mAppsShowPageAdapter);
			mAppsShowPageAdapter.setCount(AppsImageViewList);
			if(AppsImageViewList!=null&&AppsImageViewList.size()>0){
				// Each refresh starts the indicator and the saved position at page 0.
				mIndicateLinearlayou.setPageSize(AppsImageViewList.size());
				mIndicateLinearlayou.setCurrentPage(0);
				selectPostion = 0;
			}
		}
	}

	@Override
	public void didClick(View imageView, int position) {
		if (homePageListener != null) {
			homePageListener.homePageLayout14DidTouch(this);
		}
	}

	/**
	 * Posts customizetabId and the JSONP callback name. The reply comes back asynchronously to
	 * httpRequestDidFinish or httpRequestDidFail, because this fragment is the listener.
	 */
	public void initData() {

		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");

		StringBuffer sbf = new StringBuffer();
		sbf.append(ServerUrL).append("/wc_mg/tabs_getHomePage.action");

		// Stored in the field because the cache read and the cache save both key on this url.
		url = sbf.toString();

		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.str_loading));
		}
		request.post(this, url, params);
	}	

	public void initListener() {
		// Requires the hosting activity's parent to be a Home_PageLayout14FragmentActivity, or the
		// cast throws; a null parent leaves homePageListener unset.
		Home_PageLayout14FragmentActivity myFragmentActivity = (Home_PageLayout14FragmentActivity)mContext.getParent();
		if(myFragmentActivity!=null){
			homePageListener = myFragmentActivity;
		}
	}

	public void initView(View view) {
		
		viewPager = (ViewPager) view.findViewById(R.id.layout14_viewPager);
		viewPager.setOnPageChangeListener(this);

		mShowNav = (ImageView) view.findViewById(R.id.layout14_show_nav);
		mShowNav.setOnClickListener(this);
		
		// mAppsShowPageAdapter already exists here only because onCreate runs before onCreateView.
		viewPager.setAdapter(mAppsShowPageAdapter);

		mIndicateLinearlayou = (AppsPageControl) view.findViewById(R.id.layout14_indicate_linearlayou);

		// Passing this means a cancelled dialog calls onCancelLoadingDialog.
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		
		topNavLayout = (LinearLayout) view.findViewById(R.id.layout14_topNavLayout);
		logoImageView = (ImageView) view.findViewById(R.id.layout14_logoImageView);

		BitmapCache.getInstance().getBitmap(mContext, "assets/projectinfo/www/homepage/bg/"
				+ AppsDataInfo.getInstance(mContext).getHomePageBackground());
		Bitmap logo = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
		
		if(logo!=null){
			logoImageView.setBackgroundDrawable(new BitmapDrawable(logo));
		}
		logoImageView.setBackgroundDrawable(new BitmapDrawable(logo));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.fragment_home_page_layout14,
				container, false);
		initView(view);
		initListener();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list and the adapter are created once per fragment instance, before any view exists.
		AppsImageViewList = new   ArrayList<AppsFitnessImageView>(); 
		mContext = getActivity();
		// Defaults to false when the config has no OpenCache entry.
		mOpenCache = (Boolean)ConfigUtils.readConfig(mContext, "cache.data", "OpenCache", false, 2);// 是否开启缓存功能
		mAppsShowPageAdapter=new AppsShowHomePageAdapter(mContext, AppsImageViewList);
		mAppsShowPageAdapter.setAppsShowImageViewListener(this);	
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
	}

	@Override
	public void onDestroy() {
		// 销毁imageMap中的图片
		for (Map.Entry<String, Object> entry : imageMap.entrySet()) {
			Bitmap _bm = (Bitmap) entry.getValue();
			if (_bm != null && !_bm.isRecycled()) {
				_bm.recycle();
			}
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.layout14_show_nav:
			if (homePageListener != null) {
				homePageListener.homePageLayout14DidTouch(this);
			}
			break;

		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if (homePageListener != null) {
			homePageListener.homePageLayout14DidTouch(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}



	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the dots in step with swipes and remembers the page for the next onResume.
		mIndicateLinearlayou.setCurrentPage(position);
		selectPostion=position;
	}

	@Override
	public void onResume() {
		// An empty list or a lone placeholder means real data never loaded, so it fetches again;
		// otherwise it restores the last viewed page without a network call.
		if(AppsImageViewList.size()>0){
			if(AppsImageViewList.get(0).imageType==DEFAULT_IMAGE){
				initData();
			}else{
				viewPager.setCurrentItem(selectPostion);
				mIndicateLinearlayou.setCurrentPage(selectPostion);
			}
		}else {
			initData();
		}
		super.onResume();
		// Called after super.onResume so that the bar stays hidden for this page.
		super.showNavigationBar(false);
	}
	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestUrl) {
		onCancelLoadingDialog();

		// With the cache on, failure shows cached pictures or the placeholder; otherwise the
		// carousel is hidden and only the nav button stays visible.
		if(mOpenCache){
			DealCacheView();
		}else{
			mIndicateLinearlayou.setVisibility(View.GONE);
			viewPager.setVisibility(View.GONE);
			mShowNav.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl,
			String body) {

		onCancelLoadingDialog();
		// An empty body or a body that can't be turned into JSON falls through to DealCacheView,
		// which uses the cache or the placeholder.
		if (!TextUtils.isEmpty(body)) {
			JSONObject obj = CommonUtils.subStringToJSONObject(body);
			if (obj != null) {
				// The raw body is saved before parsing, under the same url and tab id that
				// ReadCacheDate uses, so a later failure can replay it.
				if(mOpenCache){
					//********将数据保存在数据库***********
					CacheDatabase.defaultManager()
					.saveAndClear(mContext, url,
							this.fragmentInfo.getCustomizeTabId(),
							body, 1);
				}
				// 将json数据转为vo
				mHomePageinfor = CommonUtils.jsonPasonHomePage1415(obj);
				// The pager and indicator are made visible before RefreshViewShow fills them.
				if (mHomePageinfor != null 
						&& mHomePageinfor.getPicArry() != null
						&& mHomePageinfor.getPicArry().size() > 0) {
					if (mHomePageinfor != null 
							&& mHomePageinfor.getPicArry() != null
							&& mHomePageinfor.getPicArry().size() > 0) {
						//刷新界面		
						mIndicateLinearlayou.setVisibility(View.VISIBLE);
						viewPager.setVisibility(View.VISIBLE);
						RefreshViewShow();
					}
				}else{
					// A valid reply with no pictures shows the placeholder directly and does not
					// consult the cache, unlike DealCacheView.
					AppsImageViewList.clear();
					mAppsShowPageAdapter.notifyDataSetChanged();
					String path = AppsDataInfo.getInstance(mContext).getSkinPath()+"/images/" + "themeIcon.png";
					Bitmap bm = BitmapCache.getInstance().getBitmap(mContext, path);
					if(bm!=null){
						AppsFitnessImageView imageView =  new AppsFitnessImageView(mContext);
						imageView.imageType = DEFAULT_IMAGE;
						float pa = bm.getWidth()/320f;
						float hmap = bm.getHeight()/pa;
						int width_1 = CommonUtils2.fitSize(mContext, 320, (int)hmap)[0];
						int hight_1 =CommonUtils2.fitSize(mContext, width_1, (int)hmap)[1];
						imageView.setImageViewBackgroundDrawable(new BitmapDrawable(bm));
						imageView.fitSize(bm, new int[]{width_1, hight_1});
						AppsImageViewList.add(imageView);
						mAppsShowPageAdapter.setCount(AppsImageViewList);
					}
				}
			} else {
				DealCacheView();
			}
		} else {
			DealCacheView();
		}

	}
}
