/*
 * Shows the provinces for one customizable tab, fetched from the server, with an added "all" entry
 * placed first. clearSelection starts loading; onResume calls it while the list is empty, and
 * onRefresh calls it on pull-to-refresh. The response arrives in httpRequestDidFinish, which
 * caches it when caching is on and refills the items list the adapter shares. Tapping a province
 * highlights its row and pushes a city fragment carrying the province id. Tapping the "all" entry
 * broadcasts a tab-specific action and may pop the root fragment. On failure with caching enabled,
 * the data cached under the same request URL and tab id is shown instead.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.MainActivity2;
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
import com.quamerio.base.vo.nh.AppsDocProENtity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1ProFragment extends AppsNormalFragment
		implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
		ItemClickCallback {

	protected LoadingDialog loadingDialog;
	protected HttpRequest httpRequest;
	protected String serverUrl;
	protected Context context;
	protected String requestUrl;
	private ProvinceAdapter adapter;
	protected AppsEmptyView emptyView;
	protected AppsRefreshListView listView;
	/**
	 * Backing list shared with the adapter; once filled, index 0 is the "all" entry and the server
	 * rows follow, so a list position minus the header views is an index here.
	 */
	ArrayList<AppsDocProENtity> items;
	/**
	 * The highlighted row view and the items index it shows; -1 means no selection. onResume uses
	 * the index to find the row again after the views are rebuilt.
	 */
	private View lastView;
	private int lastPostion = -1;
	 protected Boolean cacheEnabled = false;
	private String tabId;

	@SuppressLint("ValidFragment")
	public LynxAbout_MerchantLayout1ProFragment(AppsRootFragment container,
			int category) {
		super(container, category);

	}

	@Override
	public void onCreate(Bundle bundle) {

		// context must be set first because the dialog, the server URL and the adapter are all
		// built from it, and this must happen before super.onCreate.
		context = this.getActivity();
		cacheEnabled = (Boolean) ConfigUtils.readConfig(context,
				"cache.data", "OpenCache", false, 2);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		items = new ArrayList<AppsDocProENtity>();
		adapter = new ProvinceAdapter(items, context);
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		View view = inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_layout1_pro_view, container, false);
		// The tab id is only known from here on; request parameters, the broadcast action and the
		// cache keys all depend on it.
		tabId = (String) getArguments().get("customizeTabId");
		// fragmentInfo supplies the title that onResume sets.
		fragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(context);
		initView(view);
		return view;
	}

	public void initView(View parent) {

		listView = (AppsRefreshListView) parent
				.findViewById(R.id.branches_layout3_pro_listView);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) parent
				.findViewById(R.id.branches_layout3_pro_emptyview_base);
		// Only pull-to-refresh is active, which matches the empty onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseString) {

		// Both loading states are stopped before the emptiness check, so an empty response still
		// clears the spinner but leaves the list and the empty view as they were.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if (TextUtils.isEmpty(responseString)) {
			return;
		}
		if (responseString != null && !"".equals(responseString)) {

			if (cacheEnabled) {
				// The raw response is cached under the request URL and tab id, the same pair
				// ReadFirstCacheDate reads back.
				CacheDatabase.defaultManager().saveAndClear(context, requestUrl, tabId,
						responseString, 1);
			}
			JSONArray array = CommonUtils.subStringToJSONArray(responseString);
			if (array != null) {
				try {

					ArrayList<AppsDocProENtity> data = AppsDocProENtity
							.createFromJSON(array);
					// The list is replaced only when at least one entry is parsed; an empty array
					// or a parse error keeps the previous items.
					if (data != null && data.size() > 0) {
						items.clear();
						adapter.notifyDataSetChanged();
						AppsDocProENtity firstentity = new AppsDocProENtity();
						firstentity.setProvinceName(context.getResources().getString(R.string.all_content));
						firstentity.setFirst(true);
						items.add(firstentity);
						items.addAll(data);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Example: a response with 3 provinces gives 4 items ("all" plus 3), so the list is
			// shown; if nothing parses on a first load, items stays empty and the empty view
			// appears.
			if (items != null && items.size() > 0) {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				adapter.setCount(items);

			} else {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.setEmptyShow();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		// Removes header rows from the adapter position: with one header, a tap at position 3 is
		// items index 2.
		postion -= listView.getHeaderViewsCount();
		if (!items.get(postion).isFirst()) {
			lastPostion = postion;
			// Only one row stays highlighted, so the previous one is reset first.
			if (lastView != null) {
				((TextView) lastView.findViewById(R.id.pro_textview_title))
						.setBackgroundDrawable(null);
				((ImageView) lastView.findViewById(R.id.pro_selectimage))
						.setVisibility(View.INVISIBLE);
			}
			lastView = view;
			((TextView) lastView.findViewById(R.id.pro_textview_title))
					.setBackgroundResource(R.drawable.select_bg);
			((ImageView) lastView.findViewById(R.id.pro_selectimage))
					.setVisibility(View.VISIBLE);

			Bundle bundle = new Bundle();
			bundle.putSerializable("customizeTabId", tabId);
			bundle.putSerializable("id", items.get(postion).getId());
			LynxAbout_MerchantLayout1CityFragment cityFragment = new LynxAbout_MerchantLayout1CityFragment(
					this.navigationFragment, 0);
			navigationFragment.pushNext(cityFragment, true);
			cityFragment.setArguments(bundle);

		} else {
			// The action name ends with the tab id, so only receivers registered for this tab
			// react.
			String action = "SQAbout_MerchantLayout1FragmentALL"+tabId;
			Intent intent = new Intent(action);
			context.sendBroadcast(intent); 
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Runs 100 ms later and pops the root fragment only if the first task returned
					// has more than one activity.
					ActivityManager actMngr = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> taskInfo = actMngr
							.getRunningTasks(10);
					RunningTaskInfo info =taskInfo.get(0);
					if(info.numActivities>1){
						((MainActivity2) getActivity()).popRootFragment();}
				}
			}, 100);
		}
	}

	/**
	 * Besides resetting the highlight and index, this builds and posts the province request; it is
	 * the only place requestUrl is assigned, and that value keys the cache write and the cache
	 * read.
	 */
	private void clearSelection(){
		if (lastView != null) {
			((TextView) lastView.findViewById(R.id.pro_textview_title))
					.setBackgroundDrawable(null);
			((ImageView) lastView.findViewById(R.id.pro_selectimage))
					.setVisibility(View.INVISIBLE);
		}
		lastView = null;
		lastPostion = -1;
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		StringBuffer url = new StringBuffer();
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", tabId);
		params.put("jsoncallback",
				"vzmappcallback");
		url.append(serverUrl).append("/wc_mg/mctab_getBranchProvinces.action");
		requestUrl = url.toString();
		// The dialog shown here is dismissed in both callbacks through onCancelLoadingDialog.
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
		}
		httpRequest.post(LynxAbout_MerchantLayout1ProFragment.this, url.toString(), params);
	}
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onRefresh() {
		clearSelection();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onResume() {
		// When data is already loaded, as on returning from the city fragment, the adapter is
		// refreshed and the previous highlight restored; otherwise a fresh request is sent.
		if (items != null && items.size() > 0) {
			adapter.setCount(items);
			if (lastPostion >= 0) {
				// The old row view may no longer be attached, so it is dropped and looked up again
				// after layout through post.
				lastView = null;
				listView.post(new Runnable() {

					@Override
					public void run() {
						// The child index is the item index plus headers minus the first visible
						// position: index 2, one header and first visible 1 give child 2. A row
						// off screen yields null and stays unhighlighted.
						lastView = listView.getChildAt(lastPostion
								+ listView.getHeaderViewsCount()
								- listView.getFirstVisiblePosition());
						if (lastView != null) {
							((TextView) lastView.findViewById(R.id.pro_textview_title))
									.setBackgroundResource(R.drawable.select_bg);
							((ImageView) lastView.findViewById(R.id.pro_selectimage))
									.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		} else {
			clearSelection();
		}
		super.onResume();
		setTitle(fragmentInfo.getTitle());
	}

	/**
	 * 处理数据缓存
	 */

	public void DealFirstLevelCacheView(boolean flag) {
		// flag picks the empty message: true shows the empty-content state, false the no-network
		// state, and nothing happens with caching off. Cached rows replace items only when there
		// are some, so earlier items otherwise stay on screen.
		if (cacheEnabled) {
			ArrayList<AppsDocProENtity> tempItems = ReadFirstCacheDate();
			if (tempItems != null && tempItems.size() > 0) {
				items.clear();
				adapter.notifyDataSetChanged();
				AppsDocProENtity firstentity = new AppsDocProENtity();
				firstentity.setProvinceName(context.getResources().getString(R.string.all_content));
				firstentity.setFirst(true);
				items.add(firstentity);
				items.addAll(tempItems);
			}
			if (items != null && items.size() > 0) {
				adapter.setCount(items);
			} else {
				if (flag) {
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
	 * 读取缓存数据
	 * */

	public ArrayList<AppsDocProENtity> ReadFirstCacheDate() {
		// With caching off this returns an empty list rather than null.
		ArrayList<AppsDocProENtity> tempItems = new ArrayList<AppsDocProENtity>();
		if (cacheEnabled) {
			tempItems = CacheDatabase.defaultManager()
					.ReadAppsDocProENtityfromDetailCache(context, requestUrl, tabId);
		}
		return tempItems;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// With caching on, the cache fills the list or shows the no-network state; without it the
		// no-network state is shown directly.
		if (cacheEnabled) {
			DealFirstLevelCacheView(false);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setNotNetShow();

		}
	}
}
