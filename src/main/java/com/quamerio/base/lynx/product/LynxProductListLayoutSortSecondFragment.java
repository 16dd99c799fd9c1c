/*
 * Shows the subcategories of one product category in a grid, and opens the condition page instead
 * when the category has none. onCreate reads categoryCode, fromPage and categoryName from the
 * arguments, and onCreateView reads the tab id and server address. The first onResume posts the
 * request with these values, so it depends on both earlier steps. The response arrives in
 * httpRequestDidFinish, which parses it into categoryList and either fills the grid or pushes a
 * LynxProductListLayoutConditionFragment.
 */
package com.quamerio.base.lynx.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ClickCallback;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.ProductCategoryBean;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class LynxProductListLayoutSortSecondFragment extends AppsNormalFragment
		implements View.OnClickListener, ClickCallback, HttpRequestListener,LoadingCancelListener {
	private FragmentActivity activity;
	private GridView gridView;
	private ProductSortGridAdapter adapter;
	private HttpRequest httpRequest;
	private Boolean openCache;
	private LoadingDialog loadingDialog;
	private String serverUrl;
	private String categoryName;
	private String customizeTabId;
	private AppsEmptyView emptyView;
	String bigCategory;
	/**
	 * Set after the first request so later onResume calls reattach the existing adapter instead of
	 * fetching again.
	 */
	private boolean dataLoaded = false;
	String fromPage;
	List<ProductCategoryBean> categoryList;

	public LynxProductListLayoutSortSecondFragment() {
	}

	@SuppressLint("ValidFragment")
	public LynxProductListLayoutSortSecondFragment(
			AppsRootFragment navigation, int position) {
		super(navigation, position);
	}

	@Override
	public void didClick(View v, int position) {
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		// A failed request only closes the dialog; the grid stays as it was and dataLoaded stays
		// true, so no retry happens on resume.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			final String data) {

		Log.i("data--------", data);

		onCancelLoadingDialog();
		if (!TextUtils.isEmpty(data)) {
			// Responses of 15 characters or fewer are parsed as an empty string; longer ones are
			// first passed through CommonUtils.subString.
			categoryList = JSON.parseArray((data.length() > 15) ? CommonUtils.subString(data)
					: "", ProductCategoryBean.class);

			if (categoryList != null && categoryList.size() > 0) {
				// The adapter is built from the first non-empty list only; later responses reuse
				// it.
				if (adapter == null) {
					adapter = new ProductSortGridAdapter(categoryList, activity);
				}

				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {

				// An empty result hands off to the condition page, passing this page's category
				// details, the caller's fromMore argument and isNoData true.
				LynxProductListLayoutConditionFragment leafFragment = new LynxProductListLayoutConditionFragment();
				Bundle bundle = new Bundle();
				bundle.putString("bigCategory", bigCategory);
				bundle.putString("customizeTabId", customizeTabId);
				bundle.putString("smallCategoryName", categoryName);
				bundle.putString("fromPage", fromPage);
				bundle.putString("fromMore", getArguments().getString(
						"fromMore"));
				bundle.putBoolean("isNoData", true);
				leafFragment.setArguments(bundle);
				navigationFragment.push(leafFragment, true);
			}

			// Still runs after the push, so this page itself switches to the empty view.
			if (categoryList != null && categoryList.size() > 0) {
				gridView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
				emptyView.setEmptyShow();
			}
		}

	}

	public void initData() {

		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		// The request sends the tab id, this page's category code as categoryCode, and a fixed
		// jsoncallback value.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("categoryCode", bigCategory);
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer urlString = new StringBuffer();
		urlString.append(serverUrl)
				.append("/wc_mg/tabs_getPhotoInfoTabCategoryFromL1toL2.action");
		if (loadingDialog != null) {
			loadingDialog.show(
					CommonUtils2.getString(activity, R.string.str_loading));

		}
		// The fragment is the listener, so the reply goes to httpRequestDidFinish or
		// httpRequestDidFail.
		httpRequest.post(this, urlString.toString(), params);

	}

	public void initListener() {
		gridView.setOnItemClickListener(new SortSecondItemClickListener(this));

	}

	public void initView(View view) {
		gridView = (GridView) view
				.findViewById(R.id.homepage_produt_sort_grid);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.homepage_produt_sort_emtyView);

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}

	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activity = getActivity();
		openCache = (Boolean) ConfigUtils.readConfig(this.activity,
				"cache.data", "OpenCache", false, 2);

		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog,
				this);
		categoryList = new ArrayList<ProductCategoryBean>();
		bigCategory = getArguments().getString("categoryCode");
		fromPage = getArguments().getString("fromPage");
		categoryName = getArguments().getString("categoryName");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		super.onCreateView(inflater, container, bundle);
		View view = inflater.inflate(
				R.layout.fragment_home_page_base_lynx_product_sort, container,
				false);
		// Read here rather than in onCreate; initData uses it, so the request must follow this
		// method.
		customizeTabId = CommonUtils.getLynxProductListFragmentInfo(activity)
				.getCustomizeTabId();

		AppsDataInfo appsDataInfo = AppsDataInfo.getInstance(activity);
		serverUrl = appsDataInfo.getServer();
		initView(view);
		initListener();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(categoryName);
		// 获取数据

		if (!dataLoaded) {
			initData();
			dataLoaded = true;
		} else {
			// On return to this page the grid gets the adapter again; if the first response was
			// empty or failed, the adapter is still null.
			gridView.setAdapter(adapter);

		}
		super.showNavigationBar(true);

	}

}
