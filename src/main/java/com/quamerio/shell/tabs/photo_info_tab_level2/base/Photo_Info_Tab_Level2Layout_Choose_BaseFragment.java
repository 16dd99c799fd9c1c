/*
 * Abstract fragment that shows a row of categories above a paged, pull-to-refresh list of items
 * for the selected category. On resume it either redraws categories that are already loaded or
 * posts the category request. When the category reply arrives, it selects an entry and requests
 * page 1 of that category's list. Both replies reach httpRequestDidFinish, which routes them by
 * comparing the URL with FirstUrl and SecordtUrl, so each field is set before its post. If caching
 * is enabled by config, replies are stored and read back when a request fails or returns nothing.
 * Subclasses supply the tab id, the list adapter, listener setup and item clicks.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsChooseView;
import com.quamerio.base.views.AppsChooseViewClickListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsItemClickListener;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.PhotoInfoTabAdapter;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.PhotoInfoTabVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Photo_Info_Tab_Level2Layout_Choose_BaseFragment extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener, ItemClickCallback, AppsChooseViewClickListener,
		AppsItemClickListener {
	/**
	 * Shared by initData and onRefresh. onRefresh creates it only when initData has not created it
	 * yet.
	 */
	HttpRequest request;
	protected AppsChooseView mAppsChooseView;
	protected AppsRefreshListView m_vCategoryListView;// 产品列表
	protected AppsEmptyView mAppsEmptyView; // 空显图
	protected PhotoInfoTabAdapter mPhotoInfoTabLevel2layout2ChooseBaseAdapter;
	/**
	 * Tell processPhotoInfoTabList whether a page replaces the list (page 1) or is appended to it
	 * (later pages).
	 */
	private static final byte LISTOPER_RELOAD = 0;
	private static final byte LISTOPER_ADD = 1;
	protected TextView mSelectTextView;
	/**
	 * Index in mCategoryVOList of the highlighted category. reFreshView reads mCategorycode from
	 * this entry, so the index must stay below that list's size.
	 */
	protected int mSelectposition = 0;
	protected ImageView mCategorySelectLine;

	protected List<PageInfo> m_aPageInfos;
	protected ArrayList<CategoryVO> mCategoryVOList;
	protected Context mContext;

	/**
	 * Page number of the last page loaded, taken from the reply. onLoadMore asks for current + 1.
	 */
	protected int current = 1;
	/**
	 * Sent as categoryId in list requests and used as part of the cache key for list pages.
	 */
	protected String mCategorycode;
	/**
	 * FirstUrl and SecordtUrl hold the last URL posted to each endpoint. Callbacks compare against
	 * them to route a response, and cache reads use them as keys.
	 */
	private String FirstUrl = null;
	private String SecordtUrl = null;
	private String ServerUrL;
	boolean isScrooto = false;
	/**
	 * True once the loaded item count reaches the server's total count. While true, onLoadMore
	 * sends nothing.
	 */
	private boolean isLastPage;
	/**
	 * Read once in onCreate. While it is false, every cache read and write below is skipped.
	 */
	protected Boolean mOpenCache = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this.getActivity();
		// The server address is captured once here and reused for every request URL.
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		m_aPageInfos = new ArrayList<PageInfo>();
		mCategoryVOList = new ArrayList<CategoryVO>();

		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext,
				"cache.data", "OpenCache", false,
				2);
	}

	protected abstract String getCustomizeTabId();

	/**
	 * Called with the current item list each time the list is reset: in iniView, in reFreshView
	 * and on a page-1 reload.
	 */
	protected abstract BaseListAdapter<PageInfo> getListViewAdapyer(
			List<PageInfo> pageinfoList);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View viewroot = inflater.inflate(
				R.layout.fragment_tabs_photo_info_tab_level2_base_choose,
				container, false);
		isScrooto = true;
		// The category adapter is built around the same list object that the category responses
		// clear and refill.
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter = new PhotoInfoTabAdapter(
				mCategoryVOList, mContext);
		// setListent runs before iniView, so the view fields are not yet looked up when it runs.
		setListent();
		iniView(viewroot);
		return viewroot;
	}

	/**
	 * 指定为本地缓存时第一级别接口使用该函数
	 */
	public void DealFirstLevelCacheView(boolean isEmpty) {

		if (mOpenCache) {
			ArrayList<CategoryVO> mTemppageList = null;
			// Cached categories are appended to whatever mCategoryVOList already holds. onResume
			// only sends the category request when that list is empty.
			mTemppageList = ReadFirstCacheDate();

			mCategoryVOList.addAll(mTemppageList);
			if (mCategoryVOList != null && mCategoryVOList.size() > 0) {
				reFreshView();
			} else {
				// isEmpty true means the server answered with nothing, and false means the request
				// failed. Only the message shown by the empty view differs.
				if (isEmpty) {
					mAppsChooseView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.setEmptyContentShow();
				} else {
					mAppsChooseView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.setNotNetShow();
				}
			}
		}
	}

	/**
	 * 指定为本地缓存时第一级别别接口使用该函数
	 */
	public ArrayList<CategoryVO> ReadFirstCacheDate() {
		// Returns an empty list when caching is off, so the caller can add it without a null
		// check.
		ArrayList<CategoryVO> mPost = new ArrayList<CategoryVO>();
		if (mOpenCache) {
			CacheDatabase cachemanager = CacheDatabase.defaultManager();
			mPost = cachemanager.ReadCategoryVOfromDetailCache(mContext,
					FirstUrl, getCustomizeTabId());
		}
		return mPost;
	}

	/**
	 * 指定为本地缓存时第二级别接口使用该函数
	 */
	public void DealCacheView(boolean isEmpty) {

		if (mOpenCache) {
			PhotoInfoTabVO mTemppagelist = null;
			// Restores the cached first page of the current category. Its page number decides
			// between reload and append, just as for a live reply.
			mTemppagelist = ReadSecondCacheDate();

			if (mTemppagelist != null) {
				current = mTemppagelist.getCurrent();
				processPhotoInfoTabList(mTemppagelist.getPageInfolist(),
						mTemppagelist.getCurrent() == 1 ? LISTOPER_RELOAD
								: LISTOPER_ADD);
				// More pages remain while fewer items are shown than the reply's total count.
				// Example: 10 shown of 25 enables load-more, and 25 of 25 marks the last page.
				if (m_aPageInfos != null
						&& m_aPageInfos.size() < mTemppagelist.getCount()) {
					isLastPage = false;
					m_vCategoryListView.setIsLastPage(false);
					m_vCategoryListView.setPullLoadEnable(true);
				} else {
					isLastPage = true;
					m_vCategoryListView.setIsLastPage(true);

				}
			} else {
				// No cached page exists: the list is hidden, the empty view is shown, and the
				// category chooser is left as it is.
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vCategoryListView.setVisibility(View.GONE);
				if (isEmpty)
					mAppsEmptyView.setEmptyContentShow();
				else
					mAppsEmptyView.setNotNetShow();
			}
		}
	}

	/**
	 * 指定为本地缓存时第二级别别接口使用该函数
	 */
	public com.quamerio.base.vo.PhotoInfoTabVO ReadSecondCacheDate() {
		com.quamerio.base.vo.PhotoInfoTabVO mPost = null;
		if (mOpenCache) {
			CacheDatabase cachemanager = CacheDatabase.defaultManager();
			// The lookup is keyed by SecordtUrl, the tab id and mCategorycode, so each category
			// has its own cached page.
			mPost = cachemanager.ReadPhotoInfofromDetailCacheHasCategorycode(
					mContext, SecordtUrl, getCustomizeTabId(), mCategorycode);
		}
		return mPost;
	}

	/**
	 * Looks up the views and wires the listeners. The list starts with pull-to-refresh on and
	 * load-more off until a reply shows that more pages exist, and gets an adapter over
	 * m_aPageInfos.
	 */
	protected void iniView(View view) {
		m_vCategoryListView = (AppsRefreshListView) view
				.findViewById(R.id.layout2_listView);
		mAppsChooseView = (AppsChooseView) view
				.findViewById(R.id.appschooseView);
		mAppsChooseView.SetAppsChooseViewClickListent(this);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.level2_layout2_empty);

		m_vCategoryListView.setPullLoadEnable(false);
		m_vCategoryListView.setPullRefreshEnable(true);
		m_vCategoryListView.setDividerHeight(0);
		m_vCategoryListView.setOnItemClickListener(this);
		m_vCategoryListView.setRefreshListViewListener(this);
		m_vCategoryListView.setAdapter(getListViewAdapyer(m_aPageInfos));
		m_vCategoryListView.autoRefresh();

	}

	/**
	 * Posts the category request. FirstUrl is set before posting so that httpRequestDidFinish can
	 * recognise the reply.
	 */
	protected void initData() {
		request = new HttpRequest(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer sbURL = new StringBuffer();
		sbURL.append(ServerUrL);
		sbURL.append("/wc_mg/tabs_getPhotoInfoTabCategory.action");
		FirstUrl = sbURL.toString();
		request.post(Photo_Info_Tab_Level2Layout_Choose_BaseFragment.this,
				FirstUrl, params);

	}

	protected void initSecordData() {
		String params[] = new String[1];
		params[0] = String.format("customizeTabId=%s", getCustomizeTabId());
	}

	/**
	 * A reload replaces m_aPageInfos with the given list and attaches a new adapter. An add
	 * appends to the existing list and notifies the attached adapter. Any other code throws.
	 * Afterwards the list is shown when this page had items, or when an append leaves earlier
	 * items; otherwise the empty-content view is shown.
	 */
	protected void processPhotoInfoTabList(
			List<PageInfo> aPageInfos, byte listoper) {
		if (listoper == LISTOPER_RELOAD) {
			// Before onCreate sets mContext, a reload is skipped and the old list stays in place.
			if (aPageInfos != null && mContext != null) {
				m_aPageInfos = aPageInfos;
				m_vCategoryListView.setAdapter(getListViewAdapyer(m_aPageInfos));
			}
		} else if (listoper == LISTOPER_ADD) {
			if (aPageInfos != null && aPageInfos.size() > 0) {
				m_aPageInfos.addAll(aPageInfos);
				notifyListChanged();
			}
		} else {
			throw new RuntimeException(
					"oper != LISTOPER_RELOAD && oper != LISTOPER_ADD");
		}
		// Example: appending an empty page after 20 items keeps the list visible, while a reload
		// with a null or empty list shows the empty-content view.
		if ((aPageInfos != null && aPageInfos.size() > 0)
				|| (listoper == LISTOPER_ADD && m_aPageInfos.size() > 0)) {
			mAppsEmptyView.setVisibility(View.GONE);
			m_vCategoryListView.setVisibility(View.VISIBLE);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vCategoryListView.setVisibility(View.GONE);
			mAppsEmptyView.setEmptyContentShow();
		}
	}

	/**
	 * A ListView wraps its adapter in a HeaderViewListAdapter when it has headers or footers.
	 * Unwrapping reaches the BaseAdapter that can be notified.
	 */
	private void notifyListChanged() {
		ListAdapter adapter = m_vCategoryListView.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (adapter instanceof BaseAdapter) {
			((BaseAdapter) adapter).notifyDataSetChanged();
		}
	}

	@Override
	public void onResume() {
		// Categories that are already loaded are redrawn without a network call. Otherwise the
		// category request is sent.
		if (mCategoryVOList != null && mCategoryVOList.size() > 0) {
			reFreshView();
		} else {
			initData();
		}
		final ViewTreeObserver vto = mAppsChooseView.getViewTreeObserver();
		isScrooto = true;
		// A new pre-draw listener is added to the chooser on every resume.
		vto.addOnPreDrawListener(new ProductClickListener(
				Photo_Info_Tab_Level2Layout_Choose_BaseFragment.this));

		super.onResume();
	}

	/**
	 * Shows the chooser, rebinds the category adapter, takes mCategorycode from the selected entry
	 * and highlights it. It then requests page 1 for that category when no items are loaded, or
	 * otherwise rebinds the items already loaded.
	 */
	public void reFreshView() {
		mAppsChooseView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setVisibility(View.GONE);
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter
				.setCount(mCategoryVOList);
		mAppsChooseView.getAppsLayout()
				.setAdapter(mPhotoInfoTabLevel2layout2ChooseBaseAdapter);
		// Builds a fresh cell for the selected position only to highlight it. A transparent colour clears the
		// background.
		View view = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(
				mSelectposition, null, null);
		// Every caller reaches this point only after checking that mCategoryVOList is not empty.
		CategoryVO CategoryVO = mCategoryVOList.get(mSelectposition);
		mCategorycode = CategoryVO.getCode();

		if (view != null) {
			TextView mSelectPhotoTabTypeName = (TextView) view
					.findViewById(R.id.gallery_bt);
			ImageView mSelectPhotoTabLine = (ImageView) view
					.findViewById(R.id.gallery_line);
			mCategorySelectLine = mSelectPhotoTabLine;
			mSelectTextView = mSelectPhotoTabTypeName;
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mSelectTextView.setTextColor(mContext.getResources().getColor(
					R.color.category_select_color));
			mSelectPhotoTabLine.setBackgroundColor(mContext.getResources()
					.getColor(R.color.category_select_color));

			// Rebinding attaches a new adapter, so the last-page flag is set again on the list.
			if (m_aPageInfos != null && m_aPageInfos.size() <= 0) {
				onRefresh();
			} else {
				m_vCategoryListView.setAdapter(getListViewAdapyer(m_aPageInfos));
				if (isLastPage) {
					m_vCategoryListView.setIsLastPage(true);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh always restarts from page 1.
		onRefresh(1);
	}

	/**
	 * 请求列表刷新
	 * 
	 */

	protected void onRefresh(int current) {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		// SecordtUrl is the same string for every page and category, so replies are routed by URL
		// alone. The parameter shadows the field, and the field changes only when a reply arrives.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		params.put("current", String.valueOf(current));
		params.put("categoryId", mCategorycode);
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer sbURL = new StringBuffer();
		sbURL.append(ServerUrL);
		sbURL.append("/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action");
		SecordtUrl = sbURL.toString();
		request.post(Photo_Info_Tab_Level2Layout_Choose_BaseFragment.this,
				SecordtUrl, params);

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		// The refresh and load-more indicators stop before any branch, including early returns.
		m_vCategoryListView.stopRefresh();
		m_vCategoryListView.stopLoadMore();

		// An empty body counts as no data. With caching off the empty-content view is shown; with
		// caching on, the cached copy for that level is used instead.
		if (TextUtils.isEmpty(response)) {

			if (url.equals(FirstUrl)) {
				if (!mOpenCache) {
					mAppsChooseView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.setEmptyContentShow();
					return;
				}
				DealFirstLevelCacheView(true);
				return;

			} else if (url.equals(SecordtUrl)) {
				if (!mOpenCache) {
					mAppsEmptyView.setVisibility(View.VISIBLE);
					m_vCategoryListView.setVisibility(View.GONE);
					mAppsEmptyView.setEmptyContentShow();
					return;
				}
				DealCacheView(true);
				return;
			}

		}
		if (url.equals(SecordtUrl)) {
			try {
				com.quamerio.base.vo.PhotoInfoTabVO productinfo = com.quamerio.base.vo.PhotoInfoTabVO
						.createFromJSON(CommonUtils
								.subStringToJSONObject(response));
				if (productinfo != null) {
					// The page number in the reply, not the one requested, decides between reload
					// and append.
					current = productinfo.getCurrent();
					processPhotoInfoTabList(productinfo.getPageInfolist(),
							productinfo.getCurrent() == 1 ? LISTOPER_RELOAD
									: LISTOPER_ADD);
				}
				// Only page-1 replies are stored, under the current category code.
				if (mOpenCache && current == 1) {
					if (mOpenCache) {
						CacheDatabase cachemanager = CacheDatabase
								.defaultManager();
						cachemanager.saveHasCateGoryID(mContext, SecordtUrl,
								getCustomizeTabId(), response, 1,
								mCategorycode);
					}
				}
				if (m_aPageInfos != null
						&& m_aPageInfos.size() < productinfo.getCount()) {
					isLastPage = false;
					m_vCategoryListView.setIsLastPage(false);
					m_vCategoryListView.setPullLoadEnable(true);
				} else {
					isLastPage = true;
					m_vCategoryListView.setIsLastPage(true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (url.equals(FirstUrl)) {
			// Categories are cleared before parsing, so a reply that yields no entries ends in the
			// empty-content view with the chooser hidden.
			mCategoryVOList.clear();
			try {
				JSONArray resultarray = CommonUtils.subStringToJSONArray(response);

				if (resultarray != null) {
					if (mOpenCache) {
						CacheDatabase cachemanager = CacheDatabase
								.defaultManager();
						// The raw category reply is stored before its entries are parsed.
						cachemanager.saveAndClear(mContext, FirstUrl,
								getCustomizeTabId(), response, 1);
					}
					for (int i = 0; i < resultarray.length(); i++) {
						JSONObject object = resultarray.getJSONObject(i);
						CategoryVO photoInfoTabTemp = CategoryVO
								.createFromJSON(object);
						mCategoryVOList.add(photoInfoTabTemp);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (mCategoryVOList != null && mCategoryVOList.size() > 0) {
				reFreshView();
			} else {
				mAppsChooseView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				m_vCategoryListView.setVisibility(View.GONE);
				mAppsEmptyView.setEmptyContentShow();
			}

		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		m_vCategoryListView.stopLoadMore();
		m_vCategoryListView.stopRefresh();

		// A failed list request shows the no-network view when caching is off. With caching on,
		// the cached first page is restored only while current, the last page loaded, is 1. Once
		// later pages are loaded, a failure leaves the list as it is.
		if (url.equals(SecordtUrl)) {
			if (!mOpenCache) {
				m_vCategoryListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setNotNetShow();
			} else {
				if (current == 1) {
					DealCacheView(false);
				} else {
					return;
				}
			}

		} else if (url.equals(FirstUrl)) {
			// A failed category request falls back to cached categories. Without a cache it hides
			// the chooser and the list and shows the no-network view.
			if (mOpenCache) {
				DealFirstLevelCacheView(false);
				return;
			}
			mAppsChooseView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			m_vCategoryListView.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
	}

	@Override
	public abstract void onItemClick(AdapterView<?> parent, View view,
			int position, long id);

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one loaded unless the last count check marked the end.
		// Example: current 2 requests page 3.
		if (!isLastPage) {
			onRefresh(current + 1);
		}
	}

	@Override
	public void didClick(View view, int position) {
	}

	/**
	 * Called from onCreateView before iniView looks up the views.
	 */
	public abstract void setListent();
}
