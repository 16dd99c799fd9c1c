/*
 * Shows one company on a full-screen Baidu map, with a label above its marker and, when the user's
 * stored location is known, a driving route to it. onCreateView reads the title, tab id and
 * CompanyInfors from the arguments, converts both locations to GeoPoints and centers the map,
 * preferring the company. init, run from onResume at most once per view, adds the marker, anchors
 * the label and starts a route search and a reverse geocode. Their results go to the
 * RouteSearchListener registered in onCreate. NaviButton opens a directions web page, or shows a
 * toast when either point is missing.
 */
package com.quamerio.shell.tabs.about_merchant.layout5;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.navilocation.NaviMapLinKFragment;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.base.vo.nh.CompanyInfors;
import com.quamerio.taianlvyou1218.R;

public class About_MerchantLayout5MapFragment extends AppsNormalFragment {
	FragmentActivity activity;
	MapView mapView;
	private MapController mapController = null;
	private String mapKey = "YOUR_BAIDU_MAP_KEY";
	private MKSearch searchService;
	private CompanyInfors companyInfors;
	private BranchesInfors branchesInfors;
	private GeoPoint userPoint;
	private GeoPoint companyPoint;
	String pendingUrl;
	private String title;
	private Resources resources;
	private String customizeTabId;
	
	private String defaultLatitude = "37.553407";
	private String defaultLongitude = "121.387871";
	View naviView;
	Drawable markerIcon;
	private TextView companyNameView;
	/**
	 * Reset in onCreateView and set by init, so a recreated view gets its marker and searches
	 * again, while repeated resumes of the same view do not.
	 */
	private boolean mapInitialized;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		resources = getResources();
		// Uses the same application-level map manager as the info page; the route search service
		// is initialised against it and reports to RouteSearchListener.
		AppsMapApplication app = (AppsMapApplication)activity.getApplicationContext();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(app);
			app.mapManager.init(mapKey, new AppsMapApplication.MyGeneralListener());
		}
		markerIcon = getResources().getDrawable(R.drawable.icon_location);
		// initialize the route search
		searchService = new MKSearch();
		RouteSearchListener searchListener = new RouteSearchListener(this);
		searchService.init(app.mapManager, searchListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_about_merchant_layout5_mapview, container, false);
		// The arguments must carry these keys. A missing CompanyInfors makes the conversion below
		// throw, which is caught and leaves companyPoint null.
		title = (String) getArguments().get("title");
		customizeTabId = (String) getArguments().get("customizetabId");
		companyInfors =  (CompanyInfors) getArguments().get("companyInfors");
		mapView = (MapView) view.findViewById(R.id.my_maps_view);
		
		mapController = mapView.getController();
		mapInitialized = false;
		
		try {
			companyPoint = new GeoPoint((int) (Float.valueOf(companyInfors
					.getLatitude()) * 1E6), (int) (Float.valueOf(companyInfors
					.getLongitude()) * 1E6));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// "0" means no stored location, and both values must differ from "0" for userPoint to be
		// set. For example, "36.5" and "117.1" give a point of 36500000, 117100000 micro-degrees.
		String mLat = (String) ConfigUtils
				.readConfig(activity, "cache.data", "UserLocationLatitude",
						"0", 5);
		String mLon = (String) ConfigUtils.readConfig(activity, "cache.data",
				"UserLocationLongitude", "0",
				5);
		if (!mLat.equals("0") && !mLon.equals("0")) {
			branchesInfors = new BranchesInfors();
			branchesInfors.setLatitude(mLat);
			branchesInfors.setLongitude(mLon);
			userPoint = new GeoPoint((int) (Float.parseFloat(mLat) * 1E6),
					(int) (Float.parseFloat(mLon) * 1E6));
		}
		
		
		// Centering order is the company point at zoom 12, else the user point at zoom 12, else
		// the map's own default view.
		if(companyPoint != null){
			mapController.setCenter(companyPoint);
			mapController.setZoom(12);
		}else if (userPoint != null) {
			mapController.setCenter(userPoint);
			mapController.setZoom(12);
		} 
		mapView.setBuiltInZoomControls(true);
		mapController.setZoomGesturesEnabled(true);
		naviView = activity
				.getLayoutInflater()
				.inflate(
						R.layout.activity_tabs_about_merchant_layout5_navi_fullmap, null);
		// The label is added hidden at TOP_LEFT with no point, so init can later move it with
		// updateViewLayout.
		mapView.addView(naviView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));
		naviView.findViewById(R.id.nav_button).setOnClickListener(new NaviButtonListener(this));
		naviView.setVisibility(View.GONE);
		return view;
	}
	/**
	 * Called on every onResume; marks the map and starts the searches only once per created view.
	 */
	public void init(){
		if (mapInitialized) {
			return;
		}
		mapInitialized = true;
		markerIcon.setBounds(0, 0, markerIcon.getIntrinsicWidth(),
				markerIcon.getIntrinsicHeight());
		// Without a company point nothing is marked, the label stays hidden and no search runs.
		if (companyInfors != null && companyPoint != null) {
			if (mapView != null && mapView.getOverlays() != null) {
				RouteMarkerOverlay branchesMarkerOverlay = new RouteMarkerOverlay(
						this, markerIcon, mapView);
				OverlayItem branchesOverlayItem = new OverlayItem(companyPoint,
						null, null);
				branchesOverlayItem.setMarker(markerIcon);
				branchesMarkerOverlay.addItem(branchesOverlayItem);
				mapView.getOverlays().add(branchesMarkerOverlay);	
				mapView.refresh();
			}
			naviView.getLayoutParams(); 
			// The bottom centre of the label (BOTTOM_CENTER) sits 35 px above the company point.
			mapView.updateViewLayout(naviView, new MapView.LayoutParams(
                    MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
                    companyPoint, 0, -35, MapView.LayoutParams.BOTTOM_CENTER) );
			companyNameView = (TextView) naviView.findViewById(R.id.full_map_company_name);
			// The label shows the company address, not its name.
			companyNameView.setText(companyInfors.getAddress());
			naviView.setVisibility(View.VISIBLE);
		
			if (userPoint != null && companyPoint != null) {
				if (userPoint != null && companyPoint != null) {
					MKPlanNode other = new MKPlanNode();
					other.pt = userPoint;
					MKPlanNode company = new MKPlanNode();
					company.pt = companyPoint;
					searchService.setDrivingPolicy(0);
					// The city arguments are null and the plan nodes carry only points; results
					// arrive later in RouteSearchListener. The reverse-geocode point is built from
					// the same strings as companyPoint, so it is the same point.
					searchService.drivingSearch(null, other, null, company);
					if (companyPoint != null) {
						searchService.reverseGeocode(new GeoPoint(
								(int) (Float.valueOf(companyInfors.getLatitude()) * 1E6),
								(int) (Float.valueOf(companyInfors.getLongitude()) * 1E6)));
					}
				}

			}			
		}
	}
	@Override
	public void onResume() {
		mapView.setVisibility(View.VISIBLE);
		mapView.onResume();
		super.onResume();
		// The company name is set as the title first, but the later setTitle(title) replaces it,
		// so the argument title is what stays shown. init runs only when company data is present.
		if (companyInfors != null) {
			setTitle(companyInfors.getName());
		}
		if (companyInfors != null) {
			init();
		}
		setTitle(title);
	}
	
	@Override
	public void onPause() {
		// Hides and pauses the map before the fragment pauses; onResume reverses both steps.
		if(mapView != null) {
			mapView.setVisibility(View.GONE);
			mapView.onPause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();

	}
	
	/**
	 * Needs both points from onCreateView. The URL is rebuilt from the stored location strings,
	 * and the destination name is the argument title escaped by encodeParam. The pushed page gets
	 * a fixed title string. When either point is missing, the navi_failue message is shown as a
	 * toast instead.
	 */
	public void NaviButton(){
		ConfigUtils.readConfig(activity, "cache.data", "UserCity",null, 5);
		
		if(companyPoint != null && userPoint != null){
			String mBudouLat = (String) ConfigUtils.readConfig(activity,
					"cache.data", "UserLocationLatitude", "0",
					5);
			String mBudouLon = (String) ConfigUtils.readConfig(activity,
					"cache.data", "UserLocationLongitude", "0",
					5);
			StringBuffer naviUrl = new StringBuffer();
			naviUrl.append("http://api.map.baidu.com/direction?origin=latlng:");
			naviUrl.append(mBudouLat).append(",");
			naviUrl.append(mBudouLon).append("|name:我");
			naviUrl.append("&destination=latlng:");
			naviUrl.append(companyInfors.getLatitude()).append(",");
			naviUrl.append(companyInfors.getLongitude()).append("|name:");
			naviUrl.append(About_MerchantLayout5Fragment.encodeParam(title));
			naviUrl.append("&mode=driving&output=html&src=导航&region=quamerio");
			FragmentActivity AppsLinkAcitivity = activity;
			NaviMapLinKFragment mNaviFragment = new NaviMapLinKFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("title", "商铺");
			bundle.putSerializable("link",naviUrl.toString());
			mNaviFragment.setArguments(bundle);
			navigationFragment.pushNext(mNaviFragment,true);
		} else {
			Toast
			.makeText(
					activity,
					activity.getResources().getString(
							R.string.navi_failue),500)
			.show();
		}
	}
}
