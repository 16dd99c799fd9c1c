/*
 * Shows a pull-to-refresh list of coupons for one customised tab, fetched by posting the tab id to
 * the server, with an optional fallback to a locally cached response. onResume calls initData,
 * which either rebinds rows already held in m_aPageInfos or starts onRefresh; the HttpRequest then
 * reports back through httpRequestDidFinish or httpRequestDidFail on this fragment. Both callbacks
 * stop the list's refresh indicators and end either in processPhotoInfoTabList, which binds a
 * subclass-supplied adapter, or in the empty view showing its no-content or no-network state.
 * Tapping a row maps it back to m_aPageInfos and pushes a detail fragment, which subclasses can
 * replace.
 */
package com.quamerio.shell.tabs.simple_coupon.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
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
import com.quamerio.base.vo.SimpleCouponVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * base for simple layout fragment
 *
 */
public abstract class SimpleCouponLayoutBaseFragment extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener, ItemClickCallback {
	// http request
	protected HttpRequest request;

	protected final static byte LISTOPER_RELOAD = 0;// load data from the
													// beginning

	protected final static byte LISTOPER_ADD = 1;// load more data by append

	// data list
	protected List<SimpleCouponVO> m_aPageInfos;

	/**
	 * This list view and mAppsEmptyView are always switched together, so after each load one of
	 * them is visible and the other is gone.
	 */
	protected AppsRefreshListView m_vListView;

	/**
	 * Set in onAttach, which Android runs before onCreate, so the config read, dialog and server
	 * lookup in onCreate can use it.
	 */
	private FragmentActivity mContext;

	/**
	 * Server base address read once in onCreate; onRefresh appends the list action path to it.
	 */
	protected String ServerUrL;

	protected LoadingDialog loginDialog;

	protected Boolean isLoadMoreEnable = true;

	protected View rootView;

	protected AppsEmptyView mAppsEmptyView;

	/**
	 * URL of the latest list request, set by onRefresh before posting; together with the tab id it
	 * is the key for saving and reading the cache.
	 */
	protected String mUrl;

	/**
	 * Read from config in onCreate; while false, responses are neither saved nor read back.
	 */
	protected Boolean mOpenCache = false;// 是否启用缓存

	public SimpleCouponLayoutBaseFragment() {
		super();
	}

	public SimpleCouponLayoutBaseFragment(AppsFragmentActivity fragmentActivity,
			int fragmentLevel) {
		super(fragmentActivity, fragmentLevel);
	}

	/**
	 * Called after a failed request, an empty body or a parse error. With caching on, a non-empty
	 * cached list replaces m_aPageInfos; a missing or empty cache leaves whatever rows the list
	 * already holds. The flag only picks the empty-view state: true shows the empty-content state,
	 * false the no-network state.
	 */
	public void DealCacheView(boolean isnetwork) {
		// 启用了缓存，修改显示缓存数据动作。
		if (mOpenCache) {
			List<SimpleCouponVO> aPageInfos = ReadCacheDate();

			if (aPageInfos != null && aPageInfos.size() > 0) {
				m_aPageInfos.clear();
				m_aPageInfos.addAll(aPageInfos);
			}
		}
		// 缓存为空时， 允许显示网络获取的出错界面。
		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			processPhotoInfoTabList();
		} else {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if (isnetwork) {
				mAppsEmptyView.setEmptyContentShow();
			} else {
				mAppsEmptyView.setNotNetShow();
			}
		}
	}

	/**
	 * Returns null when caching is off, so callers handle null as well as an empty list.
	 */
	public List<SimpleCouponVO> ReadCacheDate() {
		return mOpenCache ? CacheDatabase.defaultManager()
				.ReadSimpleCouponVOCache(mContext, mUrl, fragmentInfo.getCustomizeTabId())
				: null;
	}

	/**
	 * Subclasses supply the row adapter; processPhotoInfoTabList builds a new one over the shared
	 * m_aPageInfos on every call.
	 */
	protected abstract BaseListAdapter<SimpleCouponVO> getListViewAdapyer(
			List<SimpleCouponVO> mList);

	/**
	 * get customize tab id
	 * 
	 * @return
	 */
	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	/**
	 * The list is not cleared on failure, so rows from an earlier load stay shown unless a
	 * non-empty cache replaces them.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		m_vListView.stopLoadMore();
		m_vListView.stopRefresh();
		DealCacheView(false);

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String body) {
		onCancelLoadingDialog();
		m_vListView.stopLoadMore();
		m_vListView.stopRefresh();
		// 服务器返回空时，显示缓存数据或空内容界面
		if (TextUtils.isEmpty(body)) {
			// An empty or null body keeps the current rows or takes cached ones, and otherwise
			// shows the empty-content state.
			DealCacheView(true);
		} else if (body != null) {
			// The list is cleared before parsing. If parsing throws, the catch shows cached rows
			// or the empty view.
			m_aPageInfos.clear();
			JSONArray jsonArray;
			try {
				jsonArray = CommonUtils.subStringToJSONArray(body);
				// The raw body is cached only after it has converted to an array but before its
				// items are read, so an item that later throws still leaves this body saved.
				if (mOpenCache) {
					// 保存缓存
					CacheDatabase.defaultManager().saveAndClear(mContext, mUrl,
							getCustomizeTabId(), body, 1);
				}
				if (jsonArray != null) {
					List<SimpleCouponVO> list = new ArrayList<SimpleCouponVO>();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							list.add(SimpleCouponVO.createFromJSON(jsonArray
									.getJSONObject(i)));
						}
					}
					// A parsed but empty array leaves the list cleared, so the check below shows
					// the empty-content view rather than old rows.
					if (list.size() > 0) {
						m_aPageInfos.clear();
						m_aPageInfos.addAll(list);
					}
				}

				if (m_aPageInfos == null || m_aPageInfos.size() == 0) {
					m_vListView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setEmptyContentShow();
				} else {
					m_vListView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					processPhotoInfoTabList();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				DealCacheView(true);
			}

		}
	}

	/**
	 * Rows still in memory, for example when the fragment resumes after a detail screen, are
	 * rebound without a new request; an empty list triggers a fetch.
	 */
	protected void initData() {
		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			processPhotoInfoTabList();
		} else {
			onRefresh();
		}
	}

	public void initListener() {
		m_vListView.setOnItemClickListener(this);
		m_vListView.setRefreshListViewListener(this);
	}

	/**
	 * Pull-to-refresh is enabled and pull-to-load disabled; setRefreshListViewLoadMoreEnable
	 * leaves pull-to-load disabled as well.
	 */
	public void initView(View view) {
		m_vListView = (AppsRefreshListView) view.findViewById(R.id.listView);
		m_vListView.setPullLoadEnable(false);
		m_vListView.setPullRefreshEnable(true);
		m_vListView.setRefreshListViewListener(this);
		m_vListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.emptyview_base);
		setRefreshListViewLoadMoreEnable();

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = (FragmentActivity) activity;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Runs after onAttach, so mContext is already set; the list is created here so it exists
		// before onCreateView and onResume use it.
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext,
				"cache.data", "OpenCache", false, 2);

		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		m_aPageInfos = new ArrayList<SimpleCouponVO>();
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_tabs_simple_coupon_base,
				container, false);

		initView(rootView);
		initListener();

		return rootView;
	}

	/**
	 * callback for item click
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views, so they are subtracted to get the data index; with
		// one header, a tap at position 3 maps to m_aPageInfos index 2.
		position -= m_vListView.getHeaderViewsCount();
		if (m_aPageInfos != null && position < m_aPageInfos.size()) {
			onItemClick(m_aPageInfos.get(position));
		}
	}

	/**
	 * not select selectedMenuInfo, it only do the next fragment
	 * 
	 * @param pageInfo
	 */
	protected void onItemClick(SimpleCouponVO pageInfo) {
		// Passes the whole item as a Serializable under "pageinfo"; onPutArguments lets subclasses
		// add keys before the detail fragment is pushed.
		Bundle bundle = new Bundle();
		bundle.putSerializable("pageinfo", pageInfo);
		onPutArguments(bundle);
		Simple_Coupon_LayoutDetailFragment fragment = new Simple_Coupon_LayoutDetailFragment(
				this, 0);
		fragment.setArguments(bundle);
		pushNext(fragment, true);
	}

	@Override
	public void onLoadMore() {

	}

	protected void onPutArguments(Bundle bundle) {

	}

	@Override
	public void onRefresh() {
		onRefresh(1);
	}

	/**
	 * Builds the list endpoint from ServerUrL and posts the tab id with a fixed JSONP callback
	 * name; the HttpRequest is created on the first call and reused afterwards, with this fragment
	 * as listener.
	 */
	protected void onRefresh(int page) {
		String contentPar = String.format("customizetabId=%s",
				getCustomizeTabId());

		String url = null;

		if (request == null) {
			request = new HttpRequest(mContext);
		}

		Map<String, String> Maps = new HashMap<String, String>();
		Maps.put("customizetabId", getCustomizeTabId());
		Maps.put("jsoncallback", "vzmappcallback");
		StringBuffer sb = new StringBuffer();
		sb.append(ServerUrL).append("/wc_mg/tabs_getSimpleCouponList.action");
		url = sb.toString();
		// Stored before posting so both callbacks save and read the cache under this URL.
		mUrl = url;
		request.post(this, url, Maps);
	}

	@Override
	public void onResume() {
		initData();
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Binds a new adapter only when rows exist, then shows either the list or the empty-content
	 * view.
	 */
	protected void processPhotoInfoTabList() {

		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			m_vListView.setAdapter(getListViewAdapyer(m_aPageInfos));
		}
		if (m_aPageInfos == null || m_aPageInfos.size() == 0) {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setEmptyContentShow();
		} else {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		}
	}

	public void setRefreshListViewLoadMoreEnable() {

		isLoadMoreEnable = true;// 允许加载更多
		m_vListView.setPullLoadEnable(false);

	}

}
