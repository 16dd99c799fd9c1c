/*
 * Lists all provinces. onCreate builds the request address and loading dialog, onCreateView sets
 * up the list and its ProvinceClickListener, and every onResume posts the request with this
 * fragment as listener. On a non-empty reply the text passes through CommonUtils.subString, is
 * logged, and is parsed into province objects shown through a new ProvinceAdapter. The loading
 * dialog is dismissed on both success and failure.
 */
package com.quamerio.base.lynx.car.area;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.platformtools.Log;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.lynx.car.LynxProductListLayout1SubmitOrderCarFragment;
import com.quamerio.base.lynx.car.area.adapter.ProvinceAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.mode.ProvinceInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Mine_GetProviceFragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingCancelListener {

	private ProvinceAdapter provinceAdapter;

	HttpRequest httpRequest;
	LoadingDialog loadingDialog;
	private String server;
	private String url;

	AppsRefreshListView listView;
	List<ProvinceInfo> provinces;
	LynxProductListLayout1SubmitOrderCarFragment fragment;

	public Mine_GetProviceFragment(
			LynxProductListLayout1SubmitOrderCarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		onCancelLoadingDialog();
		// TextUtils.isEmpty treats both null and "" as empty, so neither one changes the list.
		if (!TextUtils.isEmpty(result)) {
			String subResult = CommonUtils.subString(result);
			Log.v("1111111111", subResult.toString());

			// A parse failure is printed, and the previous adapter stays in place.
			try {
				provinces = JSON.parseArray(subResult, ProvinceInfo.class);
				provinceAdapter = new ProvinceAdapter(provinces, mContext,
						listView);
				listView.setAdapter(provinceAdapter);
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
				.append("/wc_mg/tabs_getProvinceList.action").toString();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_mine_store_supply_shoper_type_layout,
				container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listview);
		// Paging and pull refresh are off, which leaves onResume as the only place that loads
		// data.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new ProvinceClickListener(this));

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		// Guards the post below against a request object that was not set.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		// The request carries only this parameter, unlike the city and district lists, which also
		// send a parent id.
		params.put("jsoncallback", "appjsoncallback");
		if (loadingDialog != null) {
			loadingDialog.show();
		}
		// Sent on every resume, so each return to this screen reloads the province list.
		httpRequest.post(this, url, params);
		super.onResume();
		setTitle("省份");
	}

}
