/*
 * Shows every branch of a tab as a marker on one Baidu map. onCreate makes sure the app-wide map
 * manager exists, and onCreateView builds the map, a hidden bubble view and the marker overlay.
 * onResume posts the branch request while the list is empty. The answer rebuilds the overlay from
 * the parsed list, and a failure swaps the map for the empty view. Tapping the bubble pushes the
 * detail page for the branch held in mShowBranchesInfors.
 */
package com.quamerio.shell.tabs.branches_enquiry.layout4;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.tabs.maps.AppsMapApplication;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.BranchesInfors;
import com.quamerio.shell.tabs.branches_enquiry.layout3.Branches_layout3_DetailFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All branches as markers on one map (tabs_getAllBranchInfo); tapping a marker opens its bubble,
 * tapping the bubble opens the branch detail.
 */
public class Branches_EnquiryLayout4Fragment extends AppsRootFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {
	MapView mapView;
	View popView;
	Drawable marker;
	int selectposition;
	BranchesInfors mShowBranchesInfors;
	/**
	 * Starts empty and stays so until an answer parses; onResume uses its emptiness to decide
	 * whether to load.
	 */
	ArrayList<BranchesInfors> mBranchesInforsList = new ArrayList<BranchesInfors>();
	BranchesOverlay overlay;
	private AppsEmptyView emptyView;
	private LoadingDialog loadingDialog;
	private HttpRequest request;
	private FragmentActivity mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		AppsMapApplication app = (AppsMapApplication) mContext.getApplicationContext();
		// The map manager lives on the application and is created and initialised only the first
		// time any page needs it, so later pages reuse it.
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(app);
			app.mapManager.init("YOUR_BAIDU_MAP_KEY", new AppsMapApplication.MyGeneralListener());
		}
		marker = getResources().getDrawable(R.drawable.icon_location);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker.getIntrinsicHeight());
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_branches_enquiry_layout4_view, container, false);
		mapView = (MapView) view.findViewById(R.id.branches_enquiry_layout4_maps_view);
		mapView.getController().setZoom(12);
		emptyView = (AppsEmptyView) view.findViewById(R.id.branches_enquiry_layout4_emptyview);
		popView = inflater.inflate(R.layout.base_branches_enquiry_may_layout2, null);
		mapView.addView(popView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, MapView.LayoutParams.TOP_LEFT));
		// The bubble starts hidden; a tap on it goes to onClick.
		popView.setVisibility(View.GONE);
		popView.setOnClickListener(this);
		overlay = new BranchesOverlay(this, marker, mapView);
		mapView.getOverlays().add(overlay);
		return view;
	}

	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
		// A page that already has branches shows them again without asking the server.
		if (mBranchesInforsList.isEmpty()) {
			if (request == null) {
				request = new HttpRequest(mContext);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
			params.put("jsoncallback", "vzmappcallback");
			loadingDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
			// The answer arrives in httpRequestDidFinish or httpRequestDidFail; the loading dialog
			// stays open until one of them runs.
			request.post(this, AppsDataInfo.getInstance(mContext).getServer() + "/wc_mg/tabs_getAllBranchInfo.action", params);
		}
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String responseString) {
		// The loading dialog closes first, whatever the answer; an empty body leaves the map and
		// list as they were.
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(responseString)) {
			return;
		}
		try {
			// When parsing throws, the list keeps its earlier content and the markers below are
			// rebuilt from it.
			mBranchesInforsList = BranchesInfors.createFromJSON(CommonUtils.subStringToJSONArray(responseString));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Both the overlay's own items and its items list are cleared so the markers are not added
		// twice.
		overlay.removeAll();
		overlay.items.clear();
		for (BranchesInfors info : mBranchesInforsList) {
			// Degrees become the integer microdegrees GeoPoint takes: a latitude of 36.25 gives
			// 36250000.
			GeoPoint point = new GeoPoint((int) (CommonUtils2.objToDouble(info.getLatitude()) * 1E6),
					(int) (CommonUtils2.objToDouble(info.getLongitude()) * 1E6));
			OverlayItem item = new OverlayItem(point, info.getBranchName(), info.getAddress());
			item.setMarker(marker);
			overlay.items.add(item);
			overlay.addItem(item);
		}
		mapView.refresh();
		// With no branch the map is hidden and the empty view shows its no-content state;
		// otherwise the map centres on the first marker.
		if (mBranchesInforsList.isEmpty()) {
			mapView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setEmptyContentShow();
		} else {
			mapView.getController().setCenter(overlay.getItem(0).getPoint());
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		mapView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setNotNetShow();
	}

	@Override
	public void onCancelLoadingDialog() {
		loadingDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		// While no branch is set for the bubble, a tap does nothing.
		if (mShowBranchesInfors == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("mShowBranchesInfors", mShowBranchesInfors);
		bundle.putString("title", fragmentInfo.getTitle());
		// The detail gets the chosen branch and this tab's title, and is pushed on top of this
		// page.
		Branches_layout3_DetailFragment detail = new Branches_layout3_DetailFragment(this, 0);
		detail.setArguments(bundle);
		pushNext(detail, true);
	}
}
