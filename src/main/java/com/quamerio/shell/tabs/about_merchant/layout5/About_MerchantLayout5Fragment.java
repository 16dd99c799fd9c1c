/*
 * Shows an about-merchant page with the company's contact fields, an HTML description and a Baidu
 * map with the company marked. onResume either redraws the CompanyInfors already held or calls
 * initData, which posts the tab id to the server. httpRequestDidFinish parses the reply, stores it
 * in CacheDatabase when caching is on, and passes control to processData. processData fills the
 * text views, centers the map and anchors the hidden popup that initPopview created. On a failed
 * or empty reply, DealCacheView falls back to the cached reply when caching is on; otherwise the
 * empty view is shown.
 */
package com.quamerio.shell.tabs.about_merchant.layout5;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.navilocation.NaviMapLinKFragment;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsViewPagerScrollView;
import com.quamerio.base.views.AppsViewPagerScrollViewListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.base.vo.nh.CompanyInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class About_MerchantLayout5Fragment extends AppsRootFragment implements View.OnClickListener,HttpRequestListener,
		LoadingCancelListener,AppsViewPagerScrollViewListener {
	
	/**
	 * Null until a reply or a cache read supplies it; onResume uses this null check to choose
	 * between fetching and redrawing.
	 */
	private CompanyInfors companyInfors;
	
	private HttpRequest request;
	/**
	 * Set in initData and used as the cache key both in ReadCacheDate and in saveAndClear, so a
	 * cache read only matches replies stored under the same request address.
	 */
	private String mUrl;
	private FragmentActivity mContext;
	protected LoadingDialog loginDialog;
	private BranchesInfors showTagBranchesInfors;
	
	
	
	private MapView mMapView;
	private MapController mMapController = null;
	Drawable marker;
	public View popView;
	
	private String mMapKey = "YOUR_BAIDU_MAP_KEY";
	private Resources resources;
	private AppsViewPagerScrollView mScrollView;
	private AppsEmptyView mAppsEmptyView;
	private String ServerUrL;
	private TextView mCompanyName;
	private TextView mCompanyAddress;
	private TextView mCompanyEmail;
	private TextView mCompanyPhone;
	private TextView mCompanyFox;
	private TextView mPostCode;
    public WebView webView;
    private ImageView mCallBt;

	/**
	 * Read once in onCreate from the "cache.data" config, false when unset; when true, replies are
	 * stored and read back after a failed or empty request.
	 */
	protected Boolean mOpenCache = false;
	private static final String KEY_STATE_BUNDLE = "localActivityManagerState";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext,
				"cache.data", "OpenCache",
				false, 2);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		resources = getResources();
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		// The map manager lives on the application object, so only the first map fragment creates
		// and initialises it and later ones share it. onCreate runs before onCreateView, so the
		// manager already exists when the layout holding the MapView is inflated.
		AppsMapApplication app = (AppsMapApplication)mContext.getApplicationContext();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(app);
			app.mapManager.init(mMapKey, new AppsMapApplication.MyGeneralListener());
		}
		marker = getResources().getDrawable(R.drawable.icon_location);
	
	} 

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_about_merchant_layout5,container, false);
		// initView must run first because initPopview adds the popup to mMapView, which initView
		// looks up.
		initView(view);
		initPopview();
		return view;
	}


	/**
	 * Each call shows the loading dialog and posts one request. The reply comes back through
	 * httpRequestDidFinish or httpRequestDidFail on this fragment, and both dismiss the dialog
	 * before anything else.
	 */
	private void initData() {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		// 请求地址
		mUrl = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getAboutMerchant.action").toString();
		if (loginDialog == null) {
			loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog,this);
		}
		loginDialog.show(CommonUtils2.getString(mContext,
				R.string.str_loading));
		request.post(this, mUrl, params);

	}

	protected void processData() {
		if (companyInfors != null) {
			if (TextUtils.isEmpty(companyInfors.getName())) {
				mCompanyName.setText("");
			}else{
				mCompanyName.setText(companyInfors.getName());
			}
			if (TextUtils.isEmpty(companyInfors.getEmail())) {
				mCompanyEmail.setText(""+resources.getString(R.string.email_title));
			}else{
				mCompanyEmail.setText(resources.getString(R.string.email_title)+ companyInfors.getEmail());
			}
			if (TextUtils.isEmpty(companyInfors.getFax())) {
				mCompanyFox.setText(""+resources.getString(R.string.fax_title));
			}else{
				mCompanyFox.setText(resources.getString(R.string.fax_title)+ companyInfors.getFax());
			}
			if (TextUtils.isEmpty(companyInfors.getAddress())) {
				mCompanyAddress.setText(""+resources.getString(R.string.adress_title));
			}else{
				mCompanyAddress.setText(resources.getString(R.string.adress_title)+ companyInfors.getAddress());
			}
			if (TextUtils.isEmpty(companyInfors.getPhone())) {
				mCompanyPhone.setText(""+resources.getString(R.string.company_phone_title));
			}else{
				mCompanyPhone.setText(resources.getString(R.string.company_phone_title)+ companyInfors.getPhone());
			}
			if (TextUtils.isEmpty(companyInfors.getPostCode())) {
				mPostCode.setText(""+resources.getString(R.string.postcode_title));
			}else{
				mPostCode.setText(resources.getString(R.string.postcode_title)+ companyInfors.getPostCode());
			}
			// The description is rendered as UTF-8 HTML with no base URL.
			webView.loadDataWithBaseURL(null, companyInfors.getDetailDescription(), "text/html", "utf-8",null);
			// The marker is bounded to its intrinsic size, and its width also sets the popup's
			// vertical offset further down.
			Drawable marker = mContext.getResources().getDrawable(R.drawable.icon_location);
			marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
			marker.getIntrinsicHeight();
			int nMarkerWidth = marker.getIntrinsicWidth();
			GeoPoint gPtRight = null;
			
			// Degree strings are scaled to integer micro-degrees, so "36.5" becomes 36500000. A
			// non-numeric string throws NumberFormatException in the inner try and a null one
			// throws NullPointerException in the outer try. In both cases gPtRight stays null and
			// the map center is left as it was.
			try {
				try {
					gPtRight = new GeoPoint((int) (Float.valueOf(companyInfors.getLatitude()) * 1E6),
							(int) (Float.valueOf(companyInfors.getLongitude()) * 1E6));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			// judge whether the data is right
			if (gPtRight != null) {
				mMapController.setCenter(gPtRight);
			}


			if (mMapView != null && mMapView.getOverlays() != null) {
				try {
					CompanyMarkerOverlay companyMarkerOverlay = new CompanyMarkerOverlay(
							this, marker, mMapView);
					OverlayItem companyOverlayItem = new OverlayItem(gPtRight, null, null);
					companyOverlayItem.setMarker(marker);
					companyMarkerOverlay.addItem(companyOverlayItem);
					mMapView.getOverlays().add(companyMarkerOverlay);
					mMapView.refresh();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			// BOTTOM_CENTER is Gravity.BOTTOM|CENTER_HORIZONTAL, so the popup's
			// bottom centre sits on the company point. The vertical offset comes from the marker
			// width: a 40 px wide marker gives -30, lifting the popup above the pin.
			mMapView.updateViewLayout(popView, new MapView.LayoutParams(
					MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, gPtRight,
					-3, -nMarkerWidth + 10,
					MapView.LayoutParams.BOTTOM_CENTER));
			((TextView)popView.findViewById(R.id.map_title)).setText(companyInfors.getName());
			popView.setVisibility(View.VISIBLE);

		} 

	}
	/**
	 * Does nothing unless caching is on. A cached CompanyInfors is shown exactly like a fresh one,
	 * through processData. With no cache entry the no-network view is shown, whatever
	 * queryDataFailure says.
	 */
	public void DealCacheView(boolean queryDataFailure){
		if(mOpenCache){
			CompanyInfors infor=ReadCacheDate();
			if(infor!=null){
				companyInfors=infor;
				if(companyInfors!=null){
					////数据存在，并且正常，则显示scroollview
					mScrollView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processData();
				}else{
					mScrollView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					//判断，服务器没有数据返回还是请求失败
					if(queryDataFailure){
						////显示 内容为空的页面
						mAppsEmptyView.setEmptyContentShow();
					}else{
						// 显示 无网络链接的页面
						mAppsEmptyView.setNotNetShow();
					}
				}
			}else{
				////没有读取到缓存数据，显示fialure页面
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setNotNetShow();
			}
		}
	}
	/**
	 * Looks up the reply stored for the current mUrl and tab id, and returns null when caching is
	 * off or nothing is found. mUrl is set only in initData, so this relies on a request having
	 * been started first.
	 */
	public CompanyInfors ReadCacheDate(){
       CacheDatabase database=null;
       CompanyInfors companyInfors=null;
       if(mOpenCache){
    	    database=CacheDatabase.defaultManager();
    	    companyInfors=database.ReadCompanyInforAboutMerchantCache(mContext, mUrl, fragmentInfo.getCustomizeTabId()); 
    	    return companyInfors;
       }
		return null;
	}
	
	@Override
	public void onResume() {
		// The map view is resumed before the fragment's own onResume and made visible again,
		// reversing what onPause does.
		mMapView.onResume();
		super.onResume();
		mMapView.setVisibility(View.VISIBLE);
		if (companyInfors == null) {
			initData();
		} else {
			////数据存在，并且正常，则显示scroollview
			mScrollView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processData();
		}
	}

	/**
	 * Looks up all views and sets each contact label to its bare title until data arrives. The map
	 * is set to zoom level 15 with zoom gestures on. The phone label starts with phone_title,
	 * while processData uses company_phone_title.
	 */
	public void initView(View view) {
		mScrollView = (AppsViewPagerScrollView)view
				.findViewById(R.id.about_merchant_layout5_scrollview);
		mScrollView.setListener(this);
		mAppsEmptyView = (AppsEmptyView)view
				.findViewById(R.id.about_merchant_layout5_emptyview);
		mCompanyName = (TextView) view.findViewById(R.id.company_name);
		mCompanyAddress = (TextView) view.findViewById(R.id.company_address);
		mCompanyEmail = (TextView) view.findViewById(R.id.company_email);
		mCompanyPhone = (TextView) view.findViewById(R.id.company_phone);
		mCompanyFox = (TextView) view.findViewById(R.id.company_fox);
		mPostCode = (TextView) view.findViewById(R.id.company_postCode);
		webView = (WebView) view.findViewById(R.id.company_despretion);
		webView .setBackgroundColor(Color.TRANSPARENT);
		mCallBt = (ImageView) view.findViewById(R.id.call_phone);
		// The button image path depends on the home-page skin; a skin value "2" gives
		// ".../css/skin-2/images/about-btn-tel-01.png".
		String striconUri01 = "assets/projectinfo/www/css/skin-"
				+ AppsDataInfo.getInstance(mContext)
						.getHomePageSkin()
				+ "/images/about-btn-tel-01.png";
		BitmapCache
				.getInstance()
				.getBitmap(mContext, striconUri01);
		mCallBt.setOnClickListener(this);
		resources = mContext.getResources();
		mCompanyAddress.setText(""+resources.getString(R.string.adress_title));
		mPostCode.setText(""+resources.getString(R.string.postcode_title));
		mCompanyEmail.setText(""+resources.getString(R.string.email_title));
		mCompanyPhone.setText(""+resources.getString(R.string.phone_title));
		mCompanyFox.setText(""+resources.getString(R.string.fax_title));

		mMapView = (MapView) view.findViewById(R.id.full_maps_view);
		mMapController = mMapView.getController();
		mMapController.setZoom(15);
		mMapController.setZoomGesturesEnabled(true);

	}

	/**
	 * Returns false for touches within the map's height and true below it; with a 300 px map, a
	 * touch at y=120 gives false and one at y=450 gives true. The comparison uses the pixel height
	 * from the map's layout params and the raw touch Y, so it assumes the map sits at the top of
	 * the scroll content.
	 */
	@Override
	public boolean appsViewPagerScrollViewInterceptTouchEvent(AppsViewPagerScrollView scrollview,MotionEvent event) {
		int height = mMapView.getLayoutParams().height;
		if(event.getY()<height){
			return false;
		}else {
			return true;
		}
		
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
		
	}

	/**
	 * With caching on, the cached reply is tried through DealCacheView(false); otherwise the
	 * no-network view is shown.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		if(mOpenCache){
			DealCacheView(false);
		}else {
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setNotNetShow();
		}
		
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String response) {
		onCancelLoadingDialog();
		// An empty reply means the server sent nothing. With caching on the cached copy is tried;
		// otherwise the empty-content view is shown.
		if (TextUtils.isEmpty(response)) {
			if (mOpenCache) {
				DealCacheView(true);//显示空链接页面展示
			} else {
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setEmptyContentShow();
			}
		} else if (response != null) {
			JSONObject json;
			try {
				// This method stores the raw reply only after it parses to a JSON object. Parse
				// errors are printed and swallowed, and companyInfors keeps its old value, which
				// is null because initData runs only while it is null.
				json = CommonUtils.subStringToJSONObject(response);
					if (json != null) {
						if(mOpenCache){// 缓存服务器返回的数据
							CacheDatabase database = CacheDatabase.defaultManager();
							database.saveAndClear(mContext,mUrl,fragmentInfo.getCustomizeTabId(),response,1);
						}
						companyInfors = CompanyInfors.createFromJSON(json);
						
					} 
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (companyInfors != null) {
				////数据存在，并且正常，则显示scroollview
				mScrollView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				processData();
			}else{
				mScrollView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				////显示 内容为空的页面
				mAppsEmptyView.setEmptyContentShow();
			}
		}

		
	}

	/**
	 * The popup is added once with no geo point at TOP_LEFT and kept hidden.
	 * processData later anchors it to the company point and shows it.
	 */
	private void initPopview(){
		popView = mContext
				.getLayoutInflater()
				.inflate(
						R.layout.activity_tabs_about_merchant_layout5_viewmap,
						null);
		// Added with a null point at TOP_LEFT so the popup is already a child of the map;
		// updateViewLayout in processData can only reposition a view that the map already holds.
		mMapView.addView(popView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		popView.setVisibility(View.GONE);
		// The fragment is the click listener, so popup taps reach onClick under the id checked
		// there.
		popView.setOnClickListener(this);
		
	}

	/**
	 * Dispatches on view id: popview opens driving directions, call_phone dials, and any other id
	 * is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The user location is read from config and defaults to "0" when none is saved.
		// Coordinates are appended to the URL as they are; the company name has its query characters escaped.
		case R.id.popview:
			// Taps before data has loaded do nothing. With user "0","0" and company
			// "36.5","117.1", the origin is latlng:0,0 and the destination is latlng:36.5,117.1.
			// The page is pushed onto navigationFragment with the company name as its title.
			if(companyInfors!=null){
				String mBudouLat = (String) ConfigUtils.readConfig(mContext,
						"cache.data", "UserLocationLatitude", "0",
						5);
				String mBudouLon = (String) ConfigUtils.readConfig(mContext,
						"cache.data", "UserLocationLongitude", "0",
						5);
				StringBuffer naviUrl = new StringBuffer();
				naviUrl.append("http://api.map.baidu.com/direction?origin=latlng:");
				naviUrl.append(mBudouLat).append(",");
				naviUrl.append(mBudouLon).append("|name:我");
				naviUrl.append("&destination=latlng:");
				naviUrl.append(companyInfors.getLatitude()).append(",");
				naviUrl.append(companyInfors.getLongitude()).append("|name:");
				naviUrl.append(encodeParam(companyInfors.getName()));
				naviUrl.append("&mode=driving&output=html&src=导航&region=quamerio");
				FragmentActivity AppsLinkAcitivity = mContext;
				NaviMapLinKFragment mNaviFragment = new NaviMapLinKFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("title", companyInfors.getName());
				bundle.putSerializable("link",naviUrl.toString());
				mNaviFragment.setArguments(bundle);
				navigationFragment.pushNext(mNaviFragment,true);
			}
			break;
		case R.id.call_phone:
			try {
				// Dials only when a phone number is present. ACTION_CALL starts the call directly,
				// and any exception from startActivity, such as a SecurityException when call
				// permission is missing, is caught and ignored.
				if (companyInfors != null) {
					if (!TextUtils.isEmpty(companyInfors.getPhone())) {
						Intent callPhoneIntent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + companyInfors.getPhone()));
						mContext.startActivity(callPhoneIntent);
					}
				}
			} catch (Exception e) {

			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onPause() {
		// Hides and pauses the map before the fragment pauses; onResume reverses both steps.
		if(mMapView != null) {
			mMapView.setVisibility(View.GONE);
			mMapView.onPause();
		}
		super.onPause();
	}
	@Override
	public void onDestroy() {
		// The map view is destroyed before the fragment's own teardown.
		if (mMapView != null) {
			mMapView.destroy();
		}
		super.onDestroy();

	}
	@Override
	public void onStop() {
		super.onStop();
	}

	/** Escapes only what would end or split the query (%, &, #, +); the web view encodes the rest. */
	static String encodeParam(String value) {
		// Null becomes an empty string, so a missing name leaves the URL ending in "name:".
		if (value == null) {
			return "";
		}
		// "%" is replaced first so the "%" in the later escapes is not escaped again; "50%+A&B"
		// becomes "50%25%2BA%26B". The map fragment's NaviButton uses this method too.
		return value.replace("%", "%25").replace("&", "%26").replace("#", "%23").replace("+", "%2B");
	}
	
}
