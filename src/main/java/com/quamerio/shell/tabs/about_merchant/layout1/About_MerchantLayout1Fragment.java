/*
 * Shows a merchant's profile page. It posts the tab id to the server's about-merchant action,
 * turns the reply into a CompanyInfors, and renders its name, HTML description and first picture
 * inside a pull-to-refresh scroll view. onResume starts the request only while no data is held.
 * The HttpRequestListener callbacks close the loading dialog, end the refresh and choose between
 * the content and the empty view. When the OpenCache config flag is on, a parsed reply is saved
 * under the request URL and tab id, and failures fall back to that saved copy.
 */
package com.quamerio.shell.tabs.about_merchant.layout1;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsPullToRefreshScrollView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.CompanyInfors;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class About_MerchantLayout1Fragment extends AppsRootFragment implements HttpRequestListener,LoadingCancelListener {
	private String ServerUrL;
	private HttpRequest request;
	private Resources resources;
	public WebView webView ;
	public View popView;
	private TextView mCompanyName,mPostCode;
	private CompanyInfors companyInfors;
	private Context mContext;
	private LoadingDialog loginDialog;
	private AppsPullToRefreshScrollView mScrollView;
	private LinearLayout mLinearLayoutContent;
	private String mUrl;
	private AppsImageView mImageViewIcon;
	@SuppressWarnings("rawtypes")
	private HashMap<String, Object> imageMap = new HashMap<String, Object>();
	private AppsEmptyView mAppsEmptyView;
	
	/**
	 * This stays false until onCreateView reads the OpenCache flag from the cache.data config.
	 */
	protected Boolean mOpenCache = false;
	
	
	
	
	void initData(){
		// The request object is created on the first load and reused afterwards.
		if(request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizetabId", fragmentInfo.getCustomizeTabId());
		map.put("jsoncallback", "vzmappcallback");

		// mUrl is set only here and doubles as the cache key for ReadCacheDate and saveAndClear,
		// so those must run after a first initData.
		mUrl = new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_getAboutMerchant.action").toString();
		if(loginDialog != null){
		 loginDialog.show(CommonUtils2.getString(mContext,R.string.str_loading));
		}
		request.post(this, mUrl, map);
	}
	
	
	/**
	 * This does nothing when caching is off. When no cached copy exists, the empty-content view is
	 * shown for an empty reply and the no-network view otherwise.
	 */
	public void DealCacheView(boolean isDataNull) {//无网络
		if (mOpenCache) {
			CompanyInfors tempInfor  = ReadCacheDate();
			// A cached copy replaces companyInfors and is rendered as if it came from the server.
			if (tempInfor != null) {
				companyInfors = tempInfor;
				if (companyInfors != null) {
					// 广告图片
					if(companyInfors.getPicArry() != null &&companyInfors.getPicArry().size()>0 ){
						String adImageUrl  = companyInfors.getPicArry().get(0);
						mImageViewIcon.startReSizeLoadImage(adImageUrl, 0, true, imageMap);
					}
					mLinearLayoutContent.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();
				}else {
					mLinearLayoutContent.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					if (isDataNull) {
						mAppsEmptyView.setEmptyContentShow();
					}else {
						mAppsEmptyView.setNotNetShow();
					}
				}
			}else {
				mLinearLayoutContent.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				if (isDataNull) {
					mAppsEmptyView.setEmptyContentShow();
				}else {
					mAppsEmptyView.setNotNetShow();
				}
			}
		}
	}
	
	public CompanyInfors ReadCacheDate() {
		if (mOpenCache) {
			
			com.quamerio.base.database.CacheDatabase cacheDatabase = com.quamerio.base.database.CacheDatabase
					.defaultManager();
			
			// The lookup uses the same URL and tab id that httpRequestDidFinish saves with; the
			// method returns null whenever caching is off.
			return  cacheDatabase.ReadCompanyInforAboutMerchantCache(mContext, mUrl, fragmentInfo.getCustomizeTabId());
		}
		return null;
		
		
	}
	public String getTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String result) {
		//dismiss Loadingdialog
		onCancelLoadingDialog();

		mScrollView.onRefreshComplete();
		// With caching off, a failed request shows the no-network view and hides the content, even
		// when older data is already displayed.
		if (mOpenCache) {
			DealCacheView(false);
		}else {
			mLinearLayoutContent.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setNotNetShow();
		}
		
		
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
		//dismiss Loadingdialog
		onCancelLoadingDialog();

		
		mScrollView.onRefreshComplete();

		JSONObject resultJSON = null;
		// An empty reply takes the cache path with isDataNull set to true when the cache is on.
		if (TextUtils.isEmpty(result)) {
			if (mOpenCache) {
				DealCacheView(true);
			}else {
				mLinearLayoutContent.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setEmptyContentShow();
			}
		}else {
			if(result != null)
			{
				try {
					// A reply that fails to parse, or throws, leaves companyInfors at its earlier
					// value, so a previous load still shows instead of the empty view.
					resultJSON = CommonUtils.subStringToJSONObject(result);
					if (resultJSON != null) {
						// Only a reply that parses to a JSON object is written to the cache, and
						// the raw reply text is stored rather than the parsed object.
						if(mOpenCache){
							com.quamerio.base.database.CacheDatabase.defaultManager()
							.saveAndClear(mContext, mUrl, fragmentInfo.getCustomizeTabId(), result,1);
							}
						companyInfors = CompanyInfors.createFromJSON(resultJSON);				
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if(companyInfors != null)
				{
					mLinearLayoutContent.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();
				}else {
					
					mLinearLayoutContent.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setEmptyContentShow();
					
				}
			}
		}
		
	}

	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog != null){
			loginDialog.dismiss();
			}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout1, container, false);
		mContext = getActivity();
		//增加缓存的开关
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext, "cache.data", "OpenCache",false, 2);
		mLinearLayoutContent = (LinearLayout)view.findViewById(R.id.content_linear);
		mCompanyName = (TextView)view.findViewById(R.id.company_name);
		webView = (WebView) view.findViewById(R.id.company_despretion);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		
		mAppsEmptyView = (AppsEmptyView)view.findViewById(R.id.about_merchant_layout1_emptyview);
		// The empty view is sized to the splash activity's screen height and width so it fills the
		// page inside the scroll view.
		mAppsEmptyView.getLayoutParams().height = AppsSplashActivity.screenHeight;
		mAppsEmptyView.getLayoutParams().width = AppsSplashActivity.screenWidth;
		
		//创建添加下拉刷新控件
		mScrollView = new AppsPullToRefreshScrollView(mContext, 1);
		
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollView.setLayoutParams(layoutParams);
		ScrollView scrollview  = mScrollView.getRefreshableView();
		scrollview.setFillViewport(true);
		// The inflated layout becomes the child of the refreshable ScrollView, and this method
		// returns the wrapper, not the inflated view.
		scrollview.addView(view);
		mScrollView.setOnRefreshListener(new DateSetListener(this));
		
		//创建登录过程中的Dialog
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog,this);
		
		//加载图片
		mImageViewIcon = (AppsImageView)view.findViewById(R.id.company_imageView);
		int imageWidth = CommonUtils2.fitScreenWidth(mContext, 2.1333333333333333333333333333333f);
		// Only the height is set here, from CommonUtils2.fitScreenWidth with the given factor; the
		// width comes from the layout.
		mImageViewIcon.getLayoutParams().height = imageWidth;
		
		resources = mContext.getResources();
		return mScrollView;
	}
	
	@Override
	public void onResume() {
		// Returning to the fragment after a successful load re-renders the held data without
		// sending a new request.
		if (companyInfors == null) {
			initData();
		}else {
			mLinearLayoutContent.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}
		super.onResume();
	}
	
	
	protected void processData() {
		// With no data, only a new loading dialog is created and nothing is rendered; every caller
		// in this class reaches here with companyInfors set.
		if(companyInfors == null)
			loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog,this);
		if(companyInfors != null){
		// An empty or null name clears the label rather than keeping older text.
		if(TextUtils.isEmpty(companyInfors.getName())){
			mCompanyName.setText("");
		}else{
		mCompanyName.setText(companyInfors.getName());
		}
		// The description is treated as UTF-8 HTML and loaded with no base URL.
		webView.loadDataWithBaseURL(null, companyInfors.getDetailDescription(), "text/html", "utf-8", null); 

		
		
		if(companyInfors != null){
			
		// Only the first picture in the list is shown; a null or empty list leaves the image view
		// as it was.
		if(companyInfors.getPicArry() != null &&companyInfors.getPicArry().size()>0 ){

			String adImageUrl  = companyInfors.getPicArry().get(0);
			mImageViewIcon.startReSizeLoadImage(adImageUrl, 0, true, imageMap);
		
		}
		}
	}

	}

	
}
