/*
 * Lists the cities of one province. onCreate builds the request address and loading dialog, and
 * onCreateView posts the province id with this fragment as listener, so a request is sent each
 * time the view is rebuilt. On a reply the dialog is dismissed, the text passes through
 * CommonUtils.subString, and it is parsed into city objects that a new CityAdapter shows. Failures
 * only dismiss the dialog.
 */
package com.quamerio.base.lynx.car.area;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.car.LynxProductListLayout1SubmitOrderCarFragment;
import com.quamerio.base.lynx.car.area.adapter.CityAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.mode.CitysInfo;
import com.quamerio.base.vo.mode.ProvinceInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mine_GetCityFragment extends AppsRootFragment implements
		HttpRequestListener, LoadingCancelListener {

	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;
	private String server;
	private String url;
	AppsRefreshListView listView;
	List<CitysInfo> cities;
	private CityAdapter cityAdapter;
	LynxProductListLayout1SubmitOrderCarFragment fragment;
	/**
	 * Must not be null before onCreateView runs, because it reads the province id.
	 */
	private ProvinceInfo province;

	public Mine_GetCityFragment(
			LynxProductListLayout1SubmitOrderCarFragment fragment,
			ProvinceInfo province) {
		this.fragment = fragment;
		this.province = province;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		onCancelLoadingDialog();
		// An empty or null reply leaves the list as it was.
		if (result == null || result.equals("")) {
		} else {
			String subResult = CommonUtils.subString(result);
			// A parse failure is printed, and the list keeps its previous adapter.
			try {
				cities = JSON.parseArray(subResult, CitysInfo.class);
				// Each reply builds a fresh adapter over the parsed list, replacing any earlier
				// one.
				cityAdapter = new CityAdapter(cities, mContext, listView);
				listView.setAdapter(cityAdapter);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		httpRequest = new HttpRequest(mContext);
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog,
				this);
		server = AppsDataInfo.getInstance(mContext).getServer();
		url = new StringBuffer().append(server)
				.append("/wc_mg/tabs_getCityByProvinceId.action").toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_mine_store_supply_shoper_type_layout,
				container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listview);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		listView.setOnItemClickListener(new CityClickListener(this));

		// Guards the post below against a request object that was not set.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "appjsoncallback");
		params.put("provinceId", province.getProvinceId());
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// Depends on onCreate having run first, since the url and the dialog are set there.
		httpRequest.post(this, url, params);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle("城市");

	}

}
