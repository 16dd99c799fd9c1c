/*
 * Shows a paged, pull-to-refresh list of team entries fetched from the server by HTTP POST, and
 * can cache the first page in a local database to fall back on when a request fails. onCreate
 * reads the cache flag and server address, and onCreateView wires up the list. onResume calls
 * initData, which either redraws rows already held or calls onRefresh to post a page request.
 * httpRequestDidFinish parses the reply into a Pagination, stores it in vo and current, and hands
 * its rows to processPhotoInfoTabList, which replaces or appends rows and decides whether the last
 * page is reached. Subclasses supply the row adapter and the item-tap handling.
 */
package com.quamerio.shell.tabs.about_team.base;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.Pagination;
import com.quamerio.base.vo.VO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @brief AboutTeamLayoutBaseFragment //团队风采
 */
public abstract class AboutTeamLayoutBaseFragment<AboutTeamVO extends VO> extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener, ItemClickCallback {

	protected View rootView;
	/**
	 * Last Pagination taken from the server or the cache; processPhotoInfoTabList reads its total
	 * count, so it must be set before that method runs.
	 */
	Pagination vo;
	/**
	 * Operation codes for processPhotoInfoTabList: reload replaces the rows and adapter, add
	 * appends; any other value makes it throw.
	 */
	protected static final byte LISTOPER_RELOAD = 0;
	protected static final byte LISTOPER_ADD = 1;
	protected AppsEmptyView mAppsEmptyView;
	protected AppsRefreshListView m_vListView;
	/**
	 * Rows currently shown; a reload swaps in the incoming list object, while an add appends to it
	 * in place.
	 */
	protected ArrayList<AboutTeamVO> m_aPageInfos;
	protected HttpRequest request;
	protected LoadingDialog loginDialog;
	protected String ServerUrL;
	protected Boolean isLoadMoreEnable = true;
	/**
	 * Set by processPhotoInfoTabList; while true, onLoadMore sends no request.
	 */
	protected boolean isLastPage;
	protected Context mContext;
	/**
	 * HttpRequest URL 地址
	 */
	protected String mUrl;
	/**
	 * Read from config in onCreate, default false; it decides whether first pages are written to
	 * and restored from the cache.
	 */
	protected Boolean mOpenCache = false;
	/**
	 * One-based number of the last page received; onRefresh() resets it to 1 and each parsed
	 * response overwrites it.
	 */
	protected int current = 1;
	
	public AboutTeamLayoutBaseFragment() {
		super();
	}

	public AboutTeamLayoutBaseFragment(AppsFragmentActivity activity,
			int pIndex) {
		super(activity, pIndex);
	}

	/**
	 * @param emptyContent
	 * @brief  初始化数据缓存视图
	 */
	public void DealCacheView(final boolean emptyContent) {
		// With the cache off, vo is not reloaded and keeps the last server page, so the rows below
		// are rebuilt from that.
		if (mOpenCache) {
			vo = ReadCacheDate();
		}
		if (vo != null)
			current=vo.getCurrent();
		// A cached first page replaces the rows, any later page is appended; e.g. vo with current
		// 3 is added after what is already shown.
		if ((vo != null)&&(vo.getAboutTeamPageList()!= null)&&(vo.getAboutTeamPageList().size() > 0)) {
			processPhotoInfoTabList
								((ArrayList<AboutTeamVO>) (ArrayList) vo.getAboutTeamPageList(),
							vo.getCurrent() == 1 ? LISTOPER_RELOAD
									: LISTOPER_ADD);
		}
		// When no rows are left, emptyContent picks the empty-content notice (true) or the
		// no-network notice (false).
		if (m_aPageInfos != null && m_aPageInfos.size() > 0) {
			m_vListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		} else {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			if (emptyContent) {
				mAppsEmptyView.setEmptyContentShow();
			} else {
				mAppsEmptyView.setNotNetShow();
			}
		}
	}

	/**
	 * @brief 从数据库中读取缓存数据
	 */
	public Pagination ReadCacheDate() {
		// Reads under the same URL and tab id pair that httpRequestDidFinish saves under, so each
		// tab has its own cache entry.
		return mOpenCache ? CacheDatabase
				.defaultManager().ReadPaginationCache(
						mContext, mUrl,
						fragmentInfo.getCustomizeTabId()) : null;
	}
	
	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	protected abstract BaseListAdapter<AboutTeamVO> getListViewAdapyer(
			List<AboutTeamVO> datas);

	@Override
	public void httpRequestDidFail(HttpRequest conn, String errorMsg) {
		// Both pull indicators are stopped so the list leaves its loading state; with the cache
		// on, only a failed first-page request falls back to the cache and a failed load-more
		// keeps the rows shown.
		onCancelLoadingDialog();
		m_vListView.stopLoadMore();
		m_vListView.stopRefresh();
		if (mOpenCache) {
			if (current == 1) {
				DealCacheView(false);
			}
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest conn, String url,
			String responseMsg) {

		onCancelLoadingDialog();
		m_vListView.stopLoadMore();
		m_vListView.stopRefresh();
		
		// An empty reply with the cache on falls back to cached data and shows the empty-content
		// notice if there is none; with the cache off, nothing on screen changes.
		if (TextUtils.isEmpty(responseMsg)) {
			if (mOpenCache) {
				DealCacheView(true);
			}
		} else if (responseMsg != null) {
			try {
				// If the text yields no JSON object or no Pagination, the reply is dropped; a
				// JSONException is only logged, leaving the list as it was.
				JSONObject jsonobj = CommonUtils.subStringToJSONObject(responseMsg);
				Pagination page = null;
				if (jsonobj != null) {
					page = Pagination.createAboutTeamFromJSON(jsonobj);
				}
				if (page != null) {
					vo = page;
					current = vo.getCurrent();
					// Only a first-page reply is stored, as the raw response text, so the cache
					// holds what a fresh load starts from.
					if (mOpenCache && current==1) {
						CacheDatabase.defaultManager().saveAndClear(mContext,mUrl, 
								fragmentInfo.getCustomizeTabId(), responseMsg,1);
					}
					processPhotoInfoTabList((ArrayList<AboutTeamVO>) (ArrayList) vo.getAboutTeamPageList(),
							vo.getCurrent() == 1 ? LISTOPER_RELOAD : LISTOPER_ADD);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	protected void initData() {
		// On each resume, rows already held are redrawn with a new adapter and no network call;
		// otherwise page 1 is requested.
		if (vo !=null&& m_aPageInfos != null && m_aPageInfos.size() > 0) {
			processPhotoInfoTabList(m_aPageInfos, LISTOPER_RELOAD);
		} else {
			onRefresh();
		}
	}

	public void initListener() {

		m_vListView.setOnItemClickListener(this);
		
		m_vListView.setRefreshListViewListener(this);
	}

	public void initView(View view) {
		m_vListView = (AppsRefreshListView) view
				.findViewById(R.id.listView);
		//无论什么分页模式 第一次都需要显示加载更多
		m_vListView.setPullLoadEnable(true);
		m_vListView.setPullRefreshEnable(true);
		m_vListView.setRefreshListViewListener(this);
		// 去掉listview默认自带的横线
		m_vListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.emptyview_base);

		// Turns pull-to-load on and sets isLoadMoreEnable to true.
		setRefreshListViewLoadMoreEnable();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These run before super.onCreate and set mContext and ServerUrL, which onRefresh(int)
		// needs to build the request and the URL.
		mContext = getActivity();
		mOpenCache = (Boolean) ConfigUtils
				.readConfig(
						mContext,
						"cache.data",
						"OpenCache",
						false,
						2);
		loginDialog = new LoadingDialog(mContext,
				R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(
				R.layout.fragment_tabs_about_team_base,
				container, false);
		rootView = view;
		initView(view);
		initListener();

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the end of the rows are ignored, so only real entries reach the
		// typed onItemClick.
		if (m_aPageInfos != null && position < m_aPageInfos.size()) {
			AboutTeamVO pageInfo = m_aPageInfos.get(position);
			onItemClick(pageInfo);
		}

	}

	/**
	 * Empty by default; subclasses override it to react to a tapped entry.
	 */
	protected void onItemClick(AboutTeamVO pageInfo) {

	}

	@Override
	public void onLoadMore() {
		// Asks for the page after current, e.g. current 2 requests page 3; current only moves when
		// a reply arrives.
		if (!isLastPage) {
			onRefresh(current+1);
		}
	}

	protected void onPutArguments(Bundle bundle) {

	}

	@Override
	public void onRefresh() {
		current = 1;
		onRefresh(current);
	}

	protected void onRefresh(int current) {
		// One HttpRequest is created lazily and reused for every later page request.
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizetabId", getCustomizeTabId());
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "vzmappcallback");
		// The URL is rebuilt on every request and also serves as the cache key in ReadCacheDate
		// and httpRequestDidFinish.
		mUrl=new StringBuffer().append(ServerUrL)
		.append("/wc_mg/tabs_getAboutTeamByPage.action").toString();
		request.post(this, mUrl,params);

	}

	@Override
	public void onResume() {
		initData();
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("data", m_aPageInfos);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@SuppressWarnings("unchecked")
	protected void processPhotoInfoTabList(
			ArrayList<AboutTeamVO> pageInfos, byte oper) {

		// A null list or a missing context leaves the old rows and adapter in place; otherwise the
		// subclass builds a fresh adapter over the new list.
		if (oper == LISTOPER_RELOAD) {
			if (pageInfos != null && mContext != null) {
				m_aPageInfos = pageInfos;
				/**
				 * 重新构建adapyer
				 */
				m_vListView.setAdapter(getListViewAdapyer(pageInfos));
			}

		} else if (oper == LISTOPER_ADD) {
			if ((pageInfos != null) && (pageInfos.size() > 0)) {
				m_aPageInfos.addAll(pageInfos);
				// The list view may wrap the adapter in a HeaderViewListAdapter, so it is
				// unwrapped to reach the BaseAdapter that can be told the data changed.
				ListAdapter adapter = m_vListView.getAdapter();
				if (adapter instanceof HeaderViewListAdapter) {
					adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
				}
				if (adapter instanceof BaseAdapter) {
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			}
		} else {
			throw new RuntimeException(
					"oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}
		if (m_aPageInfos == null || m_aPageInfos.size() == 0) {
			m_vListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setEmptyContentShow();
			return;
		}
		m_vListView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setVisibility(View.GONE);

		/****
		 * 判断当前列表是否是最后一页
		 */
		if (m_aPageInfos.size() >= vo.getCount()) {
			isLastPage = true;
			m_vListView.setIsLastPage(isLastPage);
		} else {
			isLastPage = false;
			m_vListView.setIsLastPage(isLastPage);
			m_vListView.setPullLoadEnable(true);
		}

		m_vListView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setVisibility(View.GONE);
	}
	
	/**
	 * Called from initView so pull-to-load is on before any page has arrived.
	 */
	public void setRefreshListViewLoadMoreEnable() {
		isLoadMoreEnable = true;
		m_vListView.setPullLoadEnable(true);
	}

}
