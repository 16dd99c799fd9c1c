/*
 * Shows the merchant categories for one customizable tab, fetched from the server, with an added
 * "all" entry placed first. clearSelection builds and posts the request; onResume calls it while
 * categories is empty, and onRefresh calls it on pull-to-refresh. httpRequestDidFinish clears the
 * shared categories list, parses the response into it and caches the raw text when caching is on.
 * Tapping a category highlights its row and pushes a second-level list carrying the category code.
 * The "all" entry instead broadcasts a tab-specific action and may pop the root fragment. Failed
 * requests fall back to categories cached under the same URL and tab id.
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
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1TypeListFragment extends
		AppsNormalFragment implements HttpRequestListener,
		LoadingCancelListener, RefreshListViewListener, ItemClickCallback {

	protected Context context;
	private String tabId;
	protected String serverUrl;
	protected String requestUrl;
	private CategoryAdapter adapter;
	protected HttpRequest httpRequest;
	/**
	 * Backing list shared with the adapter; index 0 is the "all" entry whenever the server
	 * returned at least one category.
	 */
	protected ArrayList<CategoryVO> categories;
	protected LoadingDialog loadingDialog;
	protected AppsRefreshListView listView;
	protected Boolean cacheEnabled = false;
	/**
	 * The highlighted row and its categories index; -1 means none, and onResume uses the index to
	 * find the row again.
	 */
	private View lastView;
	private int lastPostion = -1;
	protected AppsEmptyView emptyView;
	/**
	 * Read in onCreate and used only for the title in onResume.
	 */
	private AppsFragmentInfo listFragmentInfo;

	@SuppressLint("ValidFragment")
	public LynxAbout_MerchantLayout1TypeListFragment(AppsRootFragment container,
			int category) {
		super(container, category);

	}

	@Override
	public void onCreate(Bundle bundle) {
		// context must be assigned first because every object built below uses it.
		context = this.getActivity();
		listFragmentInfo = CommonUtils.getLynxShopNameListFragmentInfo(context);
		cacheEnabled = (Boolean) ConfigUtils.readConfig(context,
				"cache.data",
				"OpenCache", false,
				2);
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		categories = new ArrayList<CategoryVO>();
		adapter = new CategoryAdapter(categories, context);
		super.onCreate(bundle);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_layout1_type_view, container,
				false);
		// tabId becomes available only here; the request parameters, the broadcast action and the
		// cache keys all use it.
		tabId = (String) getArguments().get("customizeTabId");
		initView(view);

		return view;
	}

	public void initView(View view) {

		listView = (AppsRefreshListView) view
				.findViewById(R.id.sq_merchant_type_listView);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.sq_merchant_type_emptyview_base);// 空
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		// Adapter positions count header views, so subtracting them gives the categories index:
		// position 1 with one header is index 0, the "all" entry.
		postion -= listView.getHeaderViewsCount();
		// Regular categories open the second-level list; the "all" entry takes the else branch.
		if (!categories.get(postion).isFirst()) {
			lastPostion = postion;
			// Clears the previous highlight so only the tapped row stays marked.
			if (lastView != null) {
				((TextView) lastView.findViewById(R.id.sq_merchant_type_textview_title))
						.setBackgroundDrawable(null);
				((ImageView) lastView.findViewById(R.id.sq_merchant_type_selectimage))
						.setVisibility(View.INVISIBLE);
			}
			lastView = view;
			((TextView) lastView.findViewById(R.id.sq_merchant_type_textview_title))
					.setBackgroundResource(R.drawable.select_bg);
			((ImageView) lastView.findViewById(R.id.sq_merchant_type_selectimage))
					.setVisibility(View.VISIBLE);

			Bundle bundle = new Bundle();
			bundle.putSerializable("customizeTabId", tabId);
			bundle.putSerializable("code", categories.get(postion)
					.getCode());
			LynxAbout_MerchantLayout1TypeListSecondFragment typeListSecondFragment = new LynxAbout_MerchantLayout1TypeListSecondFragment(
					this.navigationFragment, 0);
			navigationFragment.pushNext(typeListSecondFragment, true);
			typeListSecondFragment.setArguments(bundle);
		} else {
			// The action name ends with the tab id, so the broadcast reaches listeners for this
			// tab.
			String action = "SQAbout_MerchantLayout1FragmentALL" + tabId;
			Intent intent = new Intent(action);
			context.sendBroadcast(intent);
			final Handler handler = new Handler();
			// Runs 100 ms later and pops the root fragment only if the first task listed has more
			// than one activity.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ActivityManager actMngr = (ActivityManager) context
							.getSystemService(context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningTaskInfo> taskInfo = actMngr
							.getRunningTasks(10);
					RunningTaskInfo info = taskInfo.get(0);
					if (info.numActivities > 1) {
						((MainActivity2) getActivity()).popRootFragment();
					}
				}
			}, 100);
		}
	}

	/**
	 * Resets the highlight and index, then posts the category request; requestUrl is assigned only
	 * here and keys both the cache write and the cache read.
	 */
	private void clearSelection(){
		if (lastView != null) {
			((TextView) lastView.findViewById(R.id.sq_merchant_type_textview_title))
					.setBackgroundDrawable(null);
			((ImageView) lastView.findViewById(R.id.sq_merchant_type_selectimage))
					.setVisibility(View.INVISIBLE);
		}
		lastView = null;
		lastPostion = -1;
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", tabId);
		params.put("jsoncallback",
				"vzmappcallback");
		StringBuffer url = new StringBuffer();
		url.append(serverUrl).append(
				"/wc_mg/tabs_getPhotoInfoTabCategory.action");
		requestUrl = url.toString();
		// The loading dialog is dismissed in both callbacks through onCancelLoadingDialog.
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
		}
		httpRequest.post(
				LynxAbout_MerchantLayout1TypeListFragment.this,
				url.toString(), params);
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
	public void httpRequestDidFinish(HttpRequest request, String url,
			String responseString) {
		// The spinner and refresh are stopped first; an empty response then returns without
		// touching the list.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if (TextUtils.isEmpty(responseString)) {
			return;
		}
		CommonUtils.subStringToJSONArray(responseString);
		// The list is emptied before parsing, so a response that yields no array leaves it empty
		// and the empty view is shown.
		categories.clear();
		try {
			JSONArray jsonArr = CommonUtils.subStringToJSONArray(responseString);
			if (cacheEnabled) {
				CacheDatabase.defaultManager().saveAndClear(context, requestUrl, tabId,
						responseString, 1);
			}
			if (jsonArr != null) {
				// The "all" entry is added only when the array has elements, so an empty array
				// gives an empty list; 3 categories give 4 rows.
				if (jsonArr.length() > 0) {
					CategoryVO vo = new CategoryVO();
					vo.setItemName(context.getResources().getString(R.string.all_content));
					vo.setFirst(true);
					categories.add(vo);
				}
				// If element i throws JSONException, the elements before it stay in the list and
				// are still shown.
				for (int i = 0; i < jsonArr.length(); i++) {
					CategoryVO categoryVO = CategoryVO
							.createFromJSON(jsonArr.getJSONObject(i));
					categories.add(categoryVO);
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (categories != null && categories.size() > 0) {
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setCount(categories);

		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setEmptyShow();
		}
	}

	@Override
	public void onResume() {

		// When categories are loaded, as on returning from the second-level list, the adapter is
		// refreshed and the highlight restored after layout; otherwise a new request is sent.
		if (categories != null && categories.size() > 0) {
			adapter.setCount(categories);
			if (lastPostion >= 0) {
				listView.post(new Runnable() {

					@Override
					public void run() {
						// The index is checked again because the runnable runs later, and a
						// refresh in between sets it to -1.
						if (lastPostion < 0) {
							return;
						}
						// The child index is the item index plus headers minus the first visible
						// position: index 4, one header and first visible 2 give child 3. A row
						// off screen gives null, and nothing is highlighted.
						lastView = listView.getChildAt(lastPostion
								+ listView.getHeaderViewsCount()
								- listView.getFirstVisiblePosition());
						if (lastView != null) {
							((TextView) lastView.findViewById(R.id.sq_merchant_type_textview_title))
									.setBackgroundResource(R.drawable.select_bg);
							((ImageView) lastView.findViewById(R.id.sq_merchant_type_selectimage))
									.setVisibility(View.VISIBLE);
						}
					}
				});
			}

		} else {
			clearSelection();
		}
		super.onResume();
		setTitle(listFragmentInfo.getTitle());

	}

	/**
	 * 处理数据缓存
	 */

	public void DealFirstLevelCacheView(boolean flag) {
		// flag chooses the empty state: true shows empty content, false shows no network, and
		// nothing happens with caching off. Cached categories replace the list only when there are
		// some, with the "all" entry put back in front.
		if (cacheEnabled) {
			ArrayList<CategoryVO> tempItems = ReadFirstCacheDate();
			if (tempItems != null && tempItems.size() > 0) {
				categories.clear();
				adapter.notifyDataSetChanged();
				CategoryVO firstentity = new CategoryVO();
				firstentity.setItemName(context.getResources().getString(R.string.all_content));
				firstentity.setFirst(true);
				categories.add(firstentity);
				categories.addAll(tempItems);
			}
			if (categories != null && categories.size() > 0) {
				adapter.setCount(categories);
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

	public ArrayList<CategoryVO> ReadFirstCacheDate() {
		// Returns an empty list, not null, when caching is off.
		ArrayList<CategoryVO> tempItems = new ArrayList<CategoryVO>();
		if (cacheEnabled) {
			tempItems = CacheDatabase.defaultManager().ReadCategoryVOfromDetailCache(context,
					requestUrl, tabId);
		}
		return tempItems;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String requestUrl) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		// With caching on, the cached categories or the no-network state are shown; otherwise the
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
