/*
 * A two-level category browser: a left list of top categories and a grid of subcategories.
 * onCreateView reads the server address and tab id, and the first onResume calls initData to post
 * the top-level request. When that response has entries, it fills the left list and at once
 * requests the first category's subcategories through a second request object; that response fills
 * the grid. Taps on the list and grid go to listener objects that receive this fragment and can
 * reach its package-visible fields.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ViewClickCallback;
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
public class LynxProductListLayoutSortFragment extends AppsRootFragment
		implements View.OnClickListener, ViewClickCallback, HttpRequestListener,
		LoadingCancelListener {
	private Boolean openCache;
	FragmentActivity activity;
	private LoadingDialog loadingDialog;
	String server;
	String customizeTabId;

	private ListView leftListView;
	private GridView gridView;
	private HttpRequest httpRequest;
	/**
	 * A second request object, created lazily, so the subcategory call does not reuse the
	 * top-level request.
	 */
	HttpRequest subCategoryRequest;

	ProductSortLeftAdapter categoryAdapter;
	private ProductSortGridAdapter gridAdapter;
	List<ProductCategoryBean> categories;
	List<ProductCategoryBean> subCategories;
	private AppsEmptyView emptyView;
	private LinearLayout dataView;
	private String fromPage;

	private boolean initialized = false;

	public LynxProductListLayoutSortFragment() {

	}

	@SuppressLint("ValidFragment")
	public LynxProductListLayoutSortFragment(AppsRootFragment frag, int id) {

	}

	@Override
	public void didClick(View view, int index) {

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String responseData) {
		onCancelLoadingDialog();
	}

	/**
	 * Both requests report here. Only an action equal to the server's category address is handled
	 * as the top-level list, and every other action is parsed as subcategories.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String action,
			String responseData) {

		Log.i("action--------", action);
		Log.i("data--------", responseData);

		onCancelLoadingDialog();

		if (TextUtils.isEmpty(responseData)) {
			return;
		}

		// The match is exact against the address initData builds, so the two strings must change
		// together.
		if (action
				.equals(server + "/wc_mg/tabs_getPhotoInfoTabCategory.action")) {
			// Responses of 15 characters or fewer are treated as empty and are not passed to
			// CommonUtils.subString.
			if (responseData.length() > 15) {
				responseData = CommonUtils.subString(responseData);
			} else {
				responseData = "";
			}

			categories = JSON.parseArray(responseData,
					ProductCategoryBean.class);

			if (categories != null && categories.size() > 0) {

				// The left adapter is built only on the first non-empty response; later responses
				// and resumes reattach that same instance.
				if (categoryAdapter == null) {

					categoryAdapter = new ProductSortLeftAdapter(categories,
							activity);

				}

				leftListView.setAdapter(categoryAdapter);

				categoryAdapter.notifyDataSetChanged();
				Log.i("list_category--------", categories.toString());
			}

			if (categories != null && categories.size() > 0) {

				dataView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);

				// The first category's subcategories are fetched right away, so with categories
				// [A, B] the grid shows A's children before any tap.
				if (subCategoryRequest == null) {
					subCategoryRequest = new HttpRequest(activity);
				}

				Map<String, String> params = new HashMap<String, String>();

				params.put("customizeTabId", customizeTabId);
				params.put("categoryCode", categories.get(0).getCode());
				params.put("jsoncallback", "samplecallback");

				StringBuffer url = new StringBuffer();
				url.append(server).append("/wc_mg/tabs_getPhotoInfoTabCategoryFromL1toL2.action");

				subCategoryRequest.post(this, url.toString(), params);

			} else {

				// No top categories shows the empty view in place of the list and grid.
				emptyView.setVisibility(View.VISIBLE);
				dataView.setVisibility(View.GONE);
				emptyView.setEmptyShow();

			}

		} else {
			Log.i("responseData----responseData----", responseData);

			// The same 15-character rule applies to the subcategory response.
			if (responseData.length() > 15) {
				responseData = CommonUtils.subString(responseData);
			} else {
				responseData = "";
			}

			subCategories = JSON.parseArray(responseData,
					ProductCategoryBean.class);

			if (subCategories != null && subCategories.size() > 0) {

				// Each non-empty subcategory response gets a new grid adapter that replaces the
				// previous one; an empty response leaves the grid as it was.
				gridAdapter = new ProductSortGridAdapter(subCategories,
						activity);
				gridView.setAdapter(gridAdapter);

				gridAdapter.notifyDataSetChanged();

			}

		}

	}

	/**
	 * Needs server and customizeTabId, both set in onCreateView, so it runs only from onResume.
	 */
	public void initData() {

		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("customizeTabId", customizeTabId);
		params.put("jsoncallback", "samplecallback");

		StringBuffer url = new StringBuffer();
		url.append(server).append("/wc_mg/tabs_getPhotoInfoTabCategory.action");

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2
					.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, url.toString(), params);
	}

	/**
	 * Must follow initView; both listeners are given this fragment rather than a single list.
	 */
	public void initListener() {
		leftListView.setOnItemClickListener(new ProductSortItemClickListener(this));
		gridView.setOnItemClickListener(new SortCategoryClickListener(this));

	}

	public void initView(View view) {

		dataView = (LinearLayout) view.findViewById(R.id.data_view);
		leftListView = (ListView) view.findViewById(R.id.homepage_produt_sort_left);
		gridView = (GridView) view.findViewById(R.id.homepage_produt_sort_grid);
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();

		// 用来控制本地数据的存储
		openCache = (Boolean) ConfigUtils.readConfig(activity, "cache.data",
				"OpenCache", false, 2);
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		// Shared fragment info; onResume takes its title from here when it is not empty.
		fragmentInfo = CommonUtils.getLynxProductListFragmentInfo(this
				.getActivity());
		
		// Starts empty so the list exists before the first response arrives.
		categories=new ArrayList<ProductCategoryBean>();
		
		if (getArguments() != null
				&& getArguments().getString("fromPage") != null) {
			fromPage = getArguments().getString("fromPage");
		} else {
			fromPage = null;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.fragment_home_page_base_lynx_product_sort, container,
				false);

		// The tab id comes from the shared fragment info, not from this fragment's arguments.
		customizeTabId = CommonUtils.getLynxProductListFragmentInfo(activity)
				.getCustomizeTabId();

		server = AppsDataInfo.getInstance(activity).getServer();

		initView(view);
		initListener();

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (fragmentInfo != null
				&& !TextUtils.isEmpty(fragmentInfo.getTitle())) {
			setTitle(fragmentInfo.getTitle());
		} else {
			setTitle(activity.getResources().getString(R.string.product_cata));
		}

		// Only the first resume fetches; later ones rebind whichever adapters already exist to the
		// views that were found again.
		if (!initialized) {
			initData();
			initialized = true;
		} else {
			leftListView.setAdapter(categoryAdapter);
			gridView.setAdapter(gridAdapter);
		}

		super.showNavigationBar(true);
	}

}
