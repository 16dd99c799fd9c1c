/*
 * Shows the second-level categories under one category code as a pull-to-refresh list. When
 * caching is enabled, it falls back to locally cached rows. onCreate sets up the context, server
 * address, cache flag and an adapter over the shared categoryList, and onCreateView reads "code"
 * and "customizeTabId" from the arguments. onResume requests data only while the list is empty. A
 * successful response is parsed into CategoryVO rows, optionally saved to the cache, and shown
 * behind an "all content" header row. Tapping a row broadcasts either the parent category code or
 * the row's code, then finishes the navigation fragment 100 ms later.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @类名称：LynxAbout_MerchantLayout1TypeListSecondFragment
 * @类描述：二级类别显示页面
 */
@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1TypeListSecondFragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
		ItemClickCallback {
	/**
	 * Sent as a request parameter, used as a cache key, and appended to both broadcast action
	 * names, so receivers must register with the same tab id.
	 */
	private String customizeTabId;
	/**
	 * Parent category code read from the "code" argument. It is a request parameter, a cache key,
	 * and the extra sent when the header row is tapped.
	 */
	protected String categoryCode;
	protected Context context;
	protected HttpRequest httpRequest;
	protected AppsRefreshListView listView;
	protected ArrayList<CategoryVO> categoryList;
	// 项目服务器地址
	protected String serverAddress;
	/**
	 * Built in requestCategories and used as a cache key. A cache read before the first request
	 * uses whatever value is set at that time, which starts as null.
	 */
	protected String requestUrl;
	private CategorySecondAdapter adapter;
	protected LoadingDialog loadingDialog;
	protected AppsEmptyView emptyView;

    /**
     * Read from config in onCreate. It gates saving responses, reading the cache, and which view
     * the failure path shows.
     */
    protected Boolean cacheEnabled = false;
	@SuppressLint("ValidFragment")
	public LynxAbout_MerchantLayout1TypeListSecondFragment(AppsRootFragment navigationFragment, int level) {
		super(navigationFragment, level);
	}

	/**
	 * Creates the HttpRequest on first use and reuses it afterwards. It shows the loading dialog
	 * and posts with this as the listener, so the result arrives in httpRequestDidFinish or
	 * httpRequestDidFail.
	 */
	private void requestCategories() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", customizeTabId);
		params.put("categoryCode", categoryCode);
		params.put("jsoncallback", "vzmappcallback");
		requestUrl = new StringBuffer().append(serverAddress)
				.append("/wc_mg/tabs_getPhotoInfoTabCategoryFromL1toL2.action")
				.toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
		}

		httpRequest.post(this, requestUrl, params);
	}

	/**
	 * 从本地读取内容
	 *
	 * @param isSuspend
	 *            无内容时：true显示空内容提示,false显示无网络提示
	 */
	public void DealFirstLevelCacheView(boolean isSuspend) {

		// Does nothing when the cache is disabled. If the cache has rows, the list is rebuilt as
		// the header plus the cached rows. If the cache is empty but earlier rows are still in
		// categoryList, those rows are handed to the adapter again. Only an empty categoryList
		// shows the empty view, where isSuspend picks the empty-content message (true) or the
		// no-network message (false).
		if (cacheEnabled) {
			ArrayList<CategoryVO> listCache = ReadFirstCacheDate();

			if (listCache != null && listCache.size() > 0) {
				categoryList.clear();
				// The adapter holds this same list object, so it is notified right after the
				// clear, before the rows are refilled.
				adapter.notifyDataSetChanged();

				CategoryVO headViewModel = new CategoryVO();
				headViewModel.setItemName(context.getResources().getString(R.string.all_content));
				headViewModel.setFirst(true);

				categoryList.add(headViewModel);
				categoryList.addAll(listCache);


			}

			if (categoryList != null && categoryList.size() > 0) {

				adapter.setCount(categoryList);
			} else {
				if (isSuspend) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow();
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.setNotNetShow();
				}
			}
		}

	}

	/**
	 * 读取缓存的json记录
	 */
	public ArrayList<CategoryVO> ReadFirstCacheDate() {
		// Returns an empty list when the cache is disabled. Callers also test the result for null
		// before using it.
		ArrayList<CategoryVO> cachedCategories=new ArrayList<CategoryVO>();
		if (cacheEnabled) {
			cachedCategories=CacheDatabase.defaultManager().ReadCategoryVOfromDetailCacheByCategorycode(context, requestUrl, customizeTabId, categoryCode);
		}
		return cachedCategories;
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String error) {
		// Dismisses the dialog and stops the refresh header before deciding what to show. With
		// cache on, it goes to the cache path with isSuspend false, so an empty result shows the
		// no-network view.
		onCancelLoadingDialog();
		listView.stopRefresh();
		if (cacheEnabled) {
			DealFirstLevelCacheView(false);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String result) {
		onCancelLoadingDialog();
		JSONArray jsonArray;
		listView.stopLoadMore();
		listView.stopRefresh();
		// For a null or empty result, only the loading indicators are stopped; the rows and view
		// visibility stay as they were.
		if (!TextUtils.isEmpty(result) && result != null) {
			try {
				jsonArray = CommonUtils.subStringToJSONArray(result);
				if (cacheEnabled) {
					// The raw response text is saved before the items are read. A JSONException
					// thrown while reading items therefore comes after the save.
					CacheDatabase.defaultManager().saveHasCateGoryID(context, this.requestUrl, customizeTabId, result, 1, this.categoryCode);
				}
				ArrayList<CategoryVO> listServer = new ArrayList<CategoryVO>();
				if (jsonArray != null && jsonArray.length() > 0) {

					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject dataJson = jsonArray.getJSONObject(i);

						CategoryVO model = CategoryVO
								.createFromJSON(dataJson);
						listServer.add(model);
					}
				}
				// When the server returns no items, categoryList is left untouched. For example, a
				// refresh that returns [] after an earlier load of 3 items keeps the 4 rows
				// (header plus 3) visible. A first load that returns [] leaves the list empty and
				// shows the empty-content view.
				if (listServer.size() > 0) {
					categoryList.clear();
					adapter.notifyDataSetChanged();

					// The header row is marked as first and always sits at index 0. onItemClick
					// relies on that flag to tell it apart from real categories.
					CategoryVO headViewModel = new CategoryVO();
					headViewModel.setItemName(context.getResources().getString(R.string.all_content));
					headViewModel.setFirst(true);

					categoryList.add(headViewModel);
					categoryList.addAll(listServer);
					adapter.setCount(categoryList);
				}

				if (categoryList.size() > 0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);

				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error is routed through the failure path, so it ends in the cache
				// fallback or the no-network view.
				httpRequestDidFail(httpRequest, e.getMessage());
			}
		}

	}

	public void initView(View v) {
		listView = (AppsRefreshListView) v
				.findViewById(R.id.sq_merchant_type_listView);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) v
				.findViewById(R.id.sq_merchant_type_emptyview_base);
		// Only pull-to-refresh is enabled; it calls onRefresh, which posts the request again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		fragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(context);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverAddress = AppsDataInfo.getInstance(context).getServer();
		categoryList = new ArrayList<CategoryVO>();
		adapter = new CategorySecondAdapter(categoryList, context);


		// Reads the "OpenCache" flag with a default of false and casts the returned object to
		// Boolean.
		cacheEnabled = (Boolean) ConfigUtils.readConfig(context, "cache.data", "OpenCache", false, 2); // true 需要缓存
        // false不需要缓存
        
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_tabs_lynxinabout_merchant_layout1_type_second_view, container,
				false);
		// Requires arguments containing "code" and "customizeTabId"; getArguments must not return
		// null here.
		Bundle bundle = getArguments();
		categoryCode = (String) bundle.get("code");
		customizeTabId = (String) bundle.get("customizeTabId");
		initView(v);
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The list's position counts header views, so they are subtracted first. For example, with
		// one header, a tap on the first data row arrives as 1 and becomes 0, which is the
		// all-content row.
		position -= listView.getHeaderViewsCount();
		if (categoryList.size() > 0
				&& categoryList.get(position).isFirst()) {
			String intentFilter = "SQAbout_MerchantLayout1Fragmentcategory" + customizeTabId;
			Intent intent = new Intent(intentFilter);
			intent.putExtra("mCategorycode", categoryCode);
			context.sendBroadcast(intent);
			// The finish is posted on a Handler bound to the calling thread's looper and runs 100
			// ms after sendBroadcast has returned.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					navigationFragment.finish();

				}
			}, 100);
		} else {
			// Any non-header row sends its own code under the productId action for this tab.
			String intentFilter = "SQAbout_MerchantLayout1FragmentproductId" + customizeTabId;
			Intent intent = new Intent(intentFilter);
			intent.putExtra("productId", categoryList.get(position).getCode());
			context.sendBroadcast(intent);
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					navigationFragment.finish();

				}
			}, 100);
		}

	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		requestCategories();
	}

	@Override
	public void onResume() {
		// When the fragment is shown again with rows already loaded, those rows are reused without
		// a request. An empty list, including on the first resume, triggers a request.
		if (categoryList != null && categoryList.size() > 0) {
			adapter.setCount(categoryList);
		} else {
			requestCategories();
		}

		super.onResume();
		setTitle(fragmentInfo.getTitle());
	}

}
