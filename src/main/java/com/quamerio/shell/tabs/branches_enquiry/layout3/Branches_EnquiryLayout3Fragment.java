/*
 * Shows a tab's branches on a Baidu map: it fetches the branch list over HTTP, draws one marker
 * per branch plus one for the user's cached location, and opens an info bubble over one branch.
 * onResume rebuilds the overlay and then either requests data (all branches, or one area when
 * callbackArceID is set) or redraws the list it already has. The HTTP callback fills infos and
 * calls showView, which runs selectFirstOneAnnotation and then selectAnnotations.
 * selectAnnotations picks the bubble's branch and posts a runnable that moves the map to one of
 * three places: the bounding box of all branches, the user's position, or a branch tapped earlier.
 * infos, selectposition, isFist and the static callbackArceID carry this state between lifecycle
 * calls and callbacks.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout3;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * Acts as its own click, HTTP and loading-cancel listener, so every callback reaches this one
 * instance and works on its fields.
 */
@SuppressLint("ValidFragment")
public class Branches_EnquiryLayout3Fragment extends AppsRootFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener {
	private String clearArea = "clearArea";
	MapView mapView;// 百度地图控件
	private LinearLayout mContLinear;// base Layout

	/**
	 * Passed to BMapManager.init only when the application has no map manager yet.
	 */
	private String mMapKey = "YOUR_BAIDU_MAP_KEY";
	MapController mMapController = null;
	private MKSearch mSearch;

	// 定位数据
	private ArrayList<BranchesInfors> mBranchesInforsList;
	private AppsEmptyView mAppsEmptyView;
	/**
	 * Set when an area id arrives from DisFragment; it makes the next onResume request area data
	 * even if infos already holds branches, and is then cleared.
	 */
	private boolean isGetAreaData = false;

	/**
	 * 加载dialog
	 */
	protected LoadingDialog loginDialog;

	/**
	 * Public static, so it is shared by every instance and visible to other classes; onCreate
	 * resets it to null. A non-empty value adds the area parameter to requests and stops
	 * selectAnnotations from centering on the user.
	 */
	public static String callbackArceID = null;

	/**
	 * Recreated on every onResume; selectFirstOneAnnotation assumes it is already set.
	 */
	BranchesOverlay myOverItemT;
	protected HttpRequest request;
	FragmentActivity mContext;
	private String ServerUrL;

	private String mUrl;
	/**
	 * Last user-location point; it survives view recreation, so onCreateView can re-center on it
	 * before reading the cache again.
	 */
	private GeoPoint point;
	/**
	 * The icon_location drawable; every branch marker uses it, and its width sets the bubble's
	 * vertical offset.
	 */
	Drawable marker;
	/**
	 * Branch picked by selectFirstOneAnnotation; keeps its last value if infos later becomes
	 * empty.
	 */
	BranchesInfors mShowBranchesInfors;

	@Override
	public void onDestroy() {
		// Releases the map before the fragment's own teardown; onPause and onResume forward the
		// matching lifecycle calls to the MapView.
		mapView.destroy();
		super.onDestroy();
	}

	private Bitmap drawableToBitmap(Drawable drawable)
	{
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();

		// Opaque drawables get 16-bit RGB_565; any transparency keeps alpha with ARGB_8888.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		// A drawable with no natural size reports -1 here, and createBitmap then throws
		// IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);

		Canvas canvas = new Canvas(bitmap);
		// Bounds must match the bitmap, or draw would paint at whatever bounds the drawable
		// already had.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	/**
	 * Android needs a public no-argument constructor to recreate the fragment.
	 */
	public Branches_EnquiryLayout3Fragment() {
	}

	View popView;
	private BranchesInfors userLocationBranchesInfo;
	ArrayList<BranchesInfors> infos;

	/**
	 * Adds the bubble to the map once: anchored TOP_LEFT, with no geo point, and hidden.
	 * selectAnnotations later moves it with updateViewLayout, so this must run after initView has
	 * set mapView.
	 */
	private void initPopview() {
		popView = mContext.getLayoutInflater().inflate(R.layout.base_branches_enquiry_may_layout2, null);
		mapView.addView(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		popView.setVisibility(View.GONE);

		// onClick opens details only under the R.id.popview case, so the inflated root needs that
		// id.
		popView.setOnClickListener(this);
	}

	private void selectAnnotations(boolean istouserlocation) {
		GeoPoint mPopPoint1 = null;
		// An area filter overrides the user position, so the view frames that area's branches
		// instead of the nearest branch.
		if (!CommonUtils2.stringIsEmpty(callbackArceID)) {
			istouserlocation = false;
		}
		// isFist is false only after the bubble was tapped; on return, the bubble reopens on
		// selectposition without reframing. An empty infos also exits here.
		if (!isFist || infos == null || infos.size() <= 0) {
			if (infos != null && infos.size() > 0 && infos.size() > selectposition) {
				// Restores the default so the next load reframes the map.
				isFist = true;
				// Degrees are scaled by 1E6 and truncated, so 36.123456 becomes 36123456.
				mPopPoint1 = new GeoPoint((int) (CommonUtils2.objToDouble(infos.get(selectposition).getLatitude()) * 1E6), (int) (CommonUtils2.objToDouble(infos.get(selectposition).getLongitude()) * 1E6));
				mPopPoint1.setLatitudeE6((int) (CommonUtils2.objToDouble(infos.get(selectposition).getLatitude()) * 1E6));
				mPopPoint1.setLongitudeE6((int) (CommonUtils2.objToDouble(infos.get(selectposition).getLongitude()) * 1E6));
				int offsetX = (marker.getIntrinsicWidth());
				// BOTTOM_CENTER anchors the bubble at the point; it is offset by -3 horizontally
				// and by minus the marker width vertically.
				mapView.updateViewLayout(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mPopPoint1, -3, -offsetX, MapView.LayoutParams.BOTTOM_CENTER));

				((TextView) popView.findViewById(R.id.map_title)).setText(infos.get(selectposition).getBranchName());
				((TextView) popView.findViewById(R.id.map_bubbleText)).setText(infos.get(selectposition).getAddress());
				popView.setVisibility(View.VISIBLE);

				// A zero delay queues the map move behind the current message, so it runs after
				// this call returns.
				new Handler().postDelayed(new SelectedBranchCenterRunnable(this, mPopPoint1), 0);
			}
			return;
		}
		BranchesInfors mShowBranchesInfors = null;
		// The box is in degrees times 1E6, seeded with out-of-range extremes so the first parsed
		// branch replaces every bound. minMaxLatitude ends as the largest latitude,
		// minMaxLongitude the smallest longitude, maxMinLatitude the smallest latitude and
		// maxMinLongitude the largest longitude.
		int minMaxLatitude = -90000000;
		int minMaxLongitude = 180000000;
		int maxMinLatitude = 90000000;
		int maxMinLongitude = -180000000;
		if (infos != null && infos.size() > 0) {
			// When framing, the bubble always opens on the first branch.
			selectposition = 0;
			mShowBranchesInfors = infos.get(0);
		}

		BranchesInfors minInfo = null;
		if(infos!=null &&infos.size()>0){
			minInfo = infos.get(0);
		}


		for (int i = 0; i < infos.size(); i++) {
			try {


				BranchesInfors bInfo = infos.get(i);
				// A float keeps about seven significant digits, so e.g. 117.123456 can land a few
				// units off after scaling. A branch that fails to parse is skipped by the catch
				// and leaves the box unchanged.
				float lat = Float.valueOf(bInfo.getLatitude());
				float lon = Float.valueOf(bInfo.getLongitude());
				int latitude = (int) (lat * 1E6);
				int longitude = (int) (lon * 1E6);

				minMaxLatitude = Math.max(minMaxLatitude, latitude);
				minMaxLongitude = Math.min(minMaxLongitude, longitude);
				maxMinLatitude = Math.min(maxMinLatitude, latitude);
				maxMinLongitude = Math.max(maxMinLongitude, longitude);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Only its width is used, as the bubble offset.
		Drawable locationMarker = getResources().getDrawable(R.drawable.icon_location);
		locationMarker.setBounds(0, 0, locationMarker.getIntrinsicWidth(), locationMarker.getIntrinsicHeight());

		if (!istouserlocation) {
			// 1 移动位置
			GeoPoint mGeoPoint = new GeoPoint((minMaxLatitude + maxMinLatitude) / 2, (minMaxLongitude + maxMinLongitude) / 2);

			// Example: latitudes 36.0 and 36.2 give center 36100000 and span 400000, twice the
			// branches' extent, which leaves a margin around them.
			int span_latitude = (int) (Math.abs(minMaxLatitude - maxMinLatitude) * 2.0);
			int span_longitude = (int) (Math.abs(maxMinLongitude - minMaxLongitude) * 2.0);

			// 2 画气泡
			GeoPoint mPopPoint = new GeoPoint((int) (Float.valueOf(mShowBranchesInfors.getLatitude()) * 1E6), (int) (Float.valueOf(mShowBranchesInfors.getLongitude()) * 1E6));

			mPopPoint.setLatitudeE6((int) (Float.valueOf(mShowBranchesInfors.getLatitude()) * 1E6));
			mPopPoint.setLongitudeE6((int) (Float.valueOf(mShowBranchesInfors.getLongitude()) * 1E6));

			// 气泡偏移量
			int offsetX = (locationMarker.getIntrinsicWidth());

			mapView.updateViewLayout(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mPopPoint, -3, -offsetX, MapView.LayoutParams.BOTTOM_CENTER));

			((TextView) popView.findViewById(R.id.map_title)).setText(mShowBranchesInfors.getBranchName());
			((TextView) popView.findViewById(R.id.map_bubbleText)).setText(mShowBranchesInfors.getAddress());
			popView.setVisibility(View.VISIBLE);
			final GeoPoint mFinalGeoPoint = mGeoPoint;
			new Handler().postDelayed(new CenterPopupRunnable(this, mFinalGeoPoint, span_latitude, span_longitude), 0);
		} else { // 如果获取用户坐标成功,则显示最近地理位置

			// -1 means no distance yet; the first branch measured without error becomes the
			// candidate.
			int minLength = -1;
			for (int i = 0; i < infos.size(); i++) {
				try {
					BranchesInfors tmpInfo = infos.get(i);
					float[] r = new float[2];//保存两地之间测地线距离信息的数组。
					// Writes the distance in meters to r[0] and the initial bearing to r[1]; only
					// r[0] is compared.
					Location.distanceBetween(CommonUtils2.objToDouble(userLocationBranchesInfo.getLatitude()), //起始纬度
							CommonUtils2.objToDouble(userLocationBranchesInfo.getLongitude()), //起始经度
							CommonUtils2.objToDouble(tmpInfo.getLatitude()),//终止纬度
							CommonUtils2.objToDouble(tmpInfo.getLongitude()),
							//终止经度
							r);//保存两地之间测地线距离信息
					LogUtils.e("r = ",r[0]+":"+r[1]);
					if(minLength == -1){
						minLength = (int)Math.abs(r[0]);
						selectposition = i;
						minInfo = tmpInfo;
					}else{
						// The stored minimum is truncated to whole meters before comparing. If the
						// first branch is 10.9 m away (stored as 10) and a later one 10.4 m, the
						// test 10 > 10.4 fails and the first branch stays selected.
						if(minLength > Math.abs(r[0])){
							minLength = (int)Math.abs(r[0]);
							selectposition = i;
							minInfo = tmpInfo;
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			LogUtils.e("minInfo",minInfo.getLatitude()+" : "+minInfo.getLongitude()+" = "+userLocationBranchesInfo.getLatitude() + ":" + userLocationBranchesInfo.getLongitude());

			// 2 画气泡

			GeoPoint mPopPoint = new GeoPoint((int) (CommonUtils2.objToDouble(minInfo.getLatitude()) * 1E6), (int) (CommonUtils2.objToDouble(minInfo.getLongitude()) * 1E6));
			mPopPoint.setLatitudeE6((int) (CommonUtils2.objToDouble(minInfo.getLatitude()) * 1E6));
			mPopPoint.setLongitudeE6((int) (CommonUtils2.objToDouble(minInfo.getLongitude()) * 1E6));
			// 气泡偏移量
			int offsetX = (locationMarker.getIntrinsicWidth());
			mapView.updateViewLayout(popView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mPopPoint, -3, -offsetX, MapView.LayoutParams.BOTTOM_CENTER));

			((TextView) popView.findViewById(R.id.map_title)).setText(minInfo.getBranchName());
			((TextView) popView.findViewById(R.id.map_bubbleText)).setText(minInfo.getAddress());
			popView.setVisibility(View.VISIBLE);
			// The map centers on the user; the bubble stays on the nearest branch.
			final GeoPoint mFinalGeoPoint = new GeoPoint((int) (Float.parseFloat(userLocationBranchesInfo.getLatitude()) * 1E6), (int) (Float.parseFloat(userLocationBranchesInfo.getLongitude()) * 1E6));
			new Handler().postDelayed(new UserLocationCenterRunnable(this, mFinalGeoPoint), 0);
		}
	}

	/**
	 * Scales through a matrix with filtering. Example: a 40x30 drawable with w=80 and h=60 gives
	 * factors 2.0 and 2.0 and an 80x60 result.
	 */
	private Drawable zoomDrawable(Drawable drawable, int w, int h)
	{
		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		Bitmap oldbmp = drawableToBitmap(drawable);
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
		return new BitmapDrawable(null, newbmp);

	}

	/**
	 * Sends the same parameters as Indata to the by-area endpoint; the result arrives in
	 * httpRequestDidFinish or httpRequestDidFail. The HttpRequest is created once and reused.
	 */
	public void InAreanData() {

		if (request == null) {
			request = new HttpRequest(mContext);
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		if (!TextUtils.isEmpty(callbackArceID)) {
			map.put("area", callbackArceID);

		}

		// httpRequestDidFinish passes the raw reply through CommonUtils.subStringToJSONArray
		// before parsing it.
		map.put("jsoncallback", "vzmappcallback");

		mUrl = new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_getAllBranchInfoByArea.action").toString();

		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
		}
		request.post(this, mUrl, map);

	}

	/**
	 * Differs from InAreanData only in the endpoint; the area parameter is still added when set.
	 */
	public void Indata() {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		if (!TextUtils.isEmpty(callbackArceID)) {
			map.put("area", callbackArceID);
		}
		map.put("jsoncallback", "vzmappcallback");

		mUrl = new StringBuffer().append(ServerUrL).append("/wc_mg/tabs_getAllBranchInfo.action").toString();

		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
		}
		request.post(this, mUrl, map);

	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestInfo) {
		onCancelLoadingDialog();
		// Hides the map and shows the no-network view; infos is left untouched.
		mContLinear.setVisibility(View.GONE);
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setNotNetShow();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String requestUrl, String responseString) {
		onCancelLoadingDialog();
		// An empty reply leaves the previous list and view as they were.
		if (TextUtils.isEmpty(responseString) || responseString == null) {
			return;
		}
		try {
			JSONArray mJsonArray = CommonUtils.subStringToJSONArray(responseString);
			// If subStringToJSONArray throws, the old entries remain and are redrawn. If
			// createFromJSON throws, infos is already cleared and the empty view shows.
			infos.clear();
			ArrayList<BranchesInfors> Objs = BranchesInfors.createFromJSON(mJsonArray);
			infos.addAll(Objs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (infos == null || infos.size() <= 0) {
			mContLinear.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setEmptyContentShow();
		} else {
			mContLinear.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			showView();
		}
	}

	public void initView(View view) {
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.branches_enquiry_layout3_emptyview_base);
		mapView = (MapView) view.findViewById(R.id.branches_enquiry_layout3_full_maps_view);
		mMapController = mapView.getController();
		// The starting zoom; onCreateView sets it again when a saved point exists.
		mMapController.setZoom(12.0F);

		mContLinear = (LinearLayout) view.findViewById(R.id.branches_enquiry_layout3_scrollView);

		view.findViewById(R.id.branches_enquiry_layout3_button_arce).setOnClickListener(this);

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing isFist makes the return from details reopen the bubble on the same branch.
		case R.id.popview:
			if (infos != null && selectposition < infos.size()) {
				isFist = false;
				Bundle bundle = new Bundle();
				bundle.putSerializable("mShowBranchesInfors", infos.get(selectposition));
				bundle.putString("title", fragmentInfo.getTitle());
				Branches_layout3_DetailFragment mbFragment = new Branches_layout3_DetailFragment(Branches_EnquiryLayout3Fragment.this, 0);
				pushNext(mbFragment, true);
				mbFragment.setArguments(bundle);
			}
			break;
		case R.id.branches_enquiry_layout3_button_arce:
			Bundle bundle = new Bundle();
			bundle.putSerializable("fragmentInfo", fragmentInfo);
			ProFragment proFragment = new ProFragment(Branches_EnquiryLayout3Fragment.this, 0);
			pushNext(proFragment, true);
			proFragment.setArguments(bundle);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		// Each new instance starts unfiltered; onCreateView may then set an area from DisFragment.
		callbackArceID = null;
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		infos = new ArrayList<BranchesInfors>();

		AppsMapApplication app = (AppsMapApplication) mContext.getApplicationContext();
		// The map manager lives on the application, so it is created once and later instances
		// reuse it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(app);
			app.mapManager.init(mMapKey, new AppsMapApplication.MyGeneralListener());

		}
		marker = getResources().getDrawable(R.drawable.icon_location);
		mSearch = new MKSearch();
		mSearch.init(app.mapManager, new SearchResultListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout3_view, container, false);

		initView(view);

		// The area id from DisFragment is taken once and cleared; isGetAreaData then forces a
		// reload in onResume.
		if (!TextUtils.isEmpty(DisFragment.selectedDisId)) {
			callbackArceID = DisFragment.selectedDisId;
			DisFragment.selectedDisId = null;
			isGetAreaData = true;
		}
		if (point != null) {
			mMapController.setCenter(point);
			mMapController.setZoom(12.0F);
		}

		// 获取用户上一次的位置
		String userlatitude = (String) ConfigUtils.readConfig(mContext, "cache.data", "UserLocationLatitude", "0", 5);
		String userlongitude = (String) ConfigUtils.readConfig(mContext, "cache.data", "UserLocationLongitude", "0", 5);
		//判断，为了滤过第一次混入的0
		if (!userlatitude.equals("0") && !userlongitude.equals("0")) {
			userLocationBranchesInfo = new BranchesInfors();
			userLocationBranchesInfo.setLatitude(userlatitude);
			userLocationBranchesInfo.setLongitude(userlongitude);
			// Centering on the cached location comes after the saved point, so the cache wins when
			// both exist.
			point = new GeoPoint((int) (Float.parseFloat(userlatitude) * 1E6), (int) (Float.parseFloat(userlongitude) * 1E6));
			if (point != null) {
				mMapController.setCenter(point);
			}
		}
		initPopview();
		return view;
	}

	@Override
	public void onResume() {
		mapView.onResume();
		try {
			mapView.onResume();
			// Overlays are cleared and a new BranchesOverlay is added on each resume. A
			// NullPointerException is printed and leaves myOverItemT as it was.
			mapView.getOverlays().clear();
			mapView.refresh();
			myOverItemT = new BranchesOverlay(this, marker, mapView);
			mapView.getOverlays().add(myOverItemT);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		super.onResume();
		// Reloads when there is no data or an area change is pending; otherwise redraws from
		// infos.
		if (infos == null || infos.size() <= 0 || isGetAreaData) {
			if (TextUtils.isEmpty(callbackArceID)) {
				Indata();
			} else { // 如果是指定区域
				InAreanData();
				isGetAreaData = false;
				// Forces framing instead of restoring a previously tapped branch.
				isFist = true;
			}
		} else {
			showView();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}



	/**
	 * Rebuilds all branch markers, adds the user marker when a cached location exists, then
	 * chooses the bubble. An out-of-range selectposition falls back to index 0. Requires
	 * myOverItemT to be set.
	 */
	public void selectFirstOneAnnotation() {
		if (infos.size() > 0) {
			if (selectposition < infos.size()) {
				mShowBranchesInfors = infos.get(selectposition);
			} else {
				mShowBranchesInfors = infos.get(0);
			}
		}
		if (mShowBranchesInfors == null) {
			return;
		}
		if (mapView != null && mapView.getOverlays() != null) {
			myOverItemT.removeAll();
			mapView.refresh();
			for (BranchesInfors branchesInfors : infos) {
				// Unlike the bounding-box loop, an unparseable coordinate here throws
				// NumberFormatException uncaught.
				GeoPoint point = new GeoPoint((int) (Float.valueOf(branchesInfors.getLatitude()) * 1E6), (int) (Float.valueOf(branchesInfors.getLongitude()) * 1E6));
				OverlayItem overlayItem = new OverlayItem(point, null, null);
				overlayItem.setMarker(marker);
				myOverItemT.addItem(overlayItem);
			}
			mapView.refresh();
		}

		if (userLocationBranchesInfo != null) {

			// Prefers the cached asset image and falls back to the icon_character resource.
			Bitmap bitmap = BitmapCache.getInstance().getBitmap(mContext, "assets/projectinfo/www/css/icon-character.png");
			Drawable myLocationmarker;
			if (bitmap != null) {
				myLocationmarker = new BitmapDrawable(bitmap);
			} else {
				myLocationmarker = getResources().getDrawable(R.drawable.icon_character);
			}
			// 没有读到图片时使用默认图标的原始尺寸
			if (bitmap != null) {
				// Resizes to the bitmap's own pixel dimensions, so the marker's intrinsic size
				// equals the image's.
				myLocationmarker = zoomDrawable(myLocationmarker, bitmap.getWidth(), bitmap.getHeight());
			}
			myLocationmarker.setBounds(0, 0, myLocationmarker.getIntrinsicWidth(), myLocationmarker.getIntrinsicHeight());
			if (userLocationBranchesInfo != null) {
				GeoPoint point = new GeoPoint((int) (Float.valueOf(userLocationBranchesInfo.getLatitude()) * 1E6), (int) (Float.valueOf(userLocationBranchesInfo.getLongitude()) * 1E6));
				OverlayItem overlayItem = new OverlayItem(point, null, null);
				overlayItem.setMarker(myLocationmarker);
				myOverItemT.addItem(overlayItem);
			}
		}
		boolean istouserlocation = false;
		if (userLocationBranchesInfo != null) {
			istouserlocation = true;
		}
		selectAnnotations(istouserlocation);
	}

	/**
	 * Index in infos of the branch under the bubble; selectAnnotations writes it and onClick reads
	 * it.
	 */
	int selectposition;
	/**
	 * True means the next selectAnnotations computes a new view; false means it restores the
	 * bubble on selectposition.
	 */
	private boolean isFist = true;


	/**
	 * Skips drawing while infos is empty, so selectFirstOneAnnotation always sees at least one
	 * branch.
	 */
	public void showView() {
		if (infos != null && infos.size() > 0) {
			selectFirstOneAnnotation();
		}
	}

}
