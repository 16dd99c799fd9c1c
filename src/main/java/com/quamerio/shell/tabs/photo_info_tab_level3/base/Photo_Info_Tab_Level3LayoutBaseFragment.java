/*
 * Holds the first level of a three-level info tab: the tab's top categories as a paged,
 * pull-to-refresh list. Subclasses send each page request from onRefresh(int), and on a reply they
 * call updateListData, or DealCacheView when the reply is empty or the request fails. This class
 * keeps the rows, the empty view, the cache fallback and the paging state. Refresh asks for page
 * 1, and load-more asks for the next page until isLastPage is set.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.Category;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯三级的第一级：本栏目的一级分类，分页列出。子类发出页请求（onRefresh(int)）并处理回复，
 * 这里放列表、空视图、缓存和翻页。
 */
public abstract class Photo_Info_Tab_Level3LayoutBaseFragment<T> extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
		AdapterView.OnItemClickListener {

	protected String serverUrl;
	/**
	 * Assigned only by subclasses; DealCacheView uses it as the cache key, so it must be set by a
	 * request before a fallback reads the cache.
	 */
	protected String requestUrl;
	protected HttpRequest httpRequest;
	protected LoadingDialog loadingDialog;
	/**
	 * Read in onCreate from the "OpenCache" setting, with false as the default.
	 */
	protected Boolean cacheEnabled = false;
	protected AppsRefreshListView contentListView;
	protected AppsEmptyView emptyView;
	protected Category category;
	protected List<T> childList = new ArrayList<T>();
	protected int currentPage = 1;
	/**
	 * Only read here; subclasses set it, and once it is true onLoadMore sends no request.
	 */
	protected boolean isLastPage;

	protected abstract BaseListAdapter<T> createAdapter(List<T> list);

	public abstract void onRefresh(int page);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, this);
		cacheEnabled = (Boolean) ConfigUtils.readConfig(getActivity(), "cache.data", "OpenCache", false, 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_base, container, false);
		contentListView = (AppsRefreshListView) view.findViewById(R.id.level1_base_listview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level1_base_empty);
		// Pull-to-load starts off, and nothing in this class turns it on.
		contentListView.setPullLoadEnable(false);
		contentListView.setRefreshListViewListener(this);
		contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows count from the list's pull header on; the pages index their own rows.
				Photo_Info_Tab_Level3LayoutBaseFragment.this.onItemClick(parent, view, position - contentListView.getHeaderViewsCount(), id);
			}
		});
		contentListView.setAdapter(createAdapter(childList));
		// A fresh view with no rows starts a refresh; a view rebuilt with rows still held just
		// shows them.
		if (childList.isEmpty()) {
			contentListView.autoRefresh();
		}
		return view;
	}

	@Override
	public void onRefresh() {
		onRefresh(1);
	}

	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			onRefresh(currentPage + 1);
		}
	}

	/** listoper 0 replaces the rows with the first page, 1 appends a later page. */
	protected void updateListData(List<T> list, byte listoper) {
		// A listoper of 0 clears the rows first; a null list adds nothing, so an empty first page
		// leaves the list empty.
		if (listoper == 0) {
			childList.clear();
		}
		if (list != null) {
			childList.addAll(list);
		}
		// setAdapter resets the scroll, so the first visible row and its offset are taken first
		// and restored for appended pages; for example, row 8 at top -40 comes back to row 8 at
		// -40.
		int firstPosition = contentListView.getFirstVisiblePosition();
		View firstChild = contentListView.getChildAt(0);
		int firstTop = firstChild == null ? 0 : firstChild.getTop();
		contentListView.setAdapter(createAdapter(childList));
		if (listoper == 1) {
			contentListView.setSelectionFromTop(firstPosition, firstTop);
		}
		boolean empty = childList.isEmpty();
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		contentListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty) {
			emptyView.setEmptyContentShow();
		}
	}

	/** An empty or failed reply: the cached first page when the cache is on, else the empty view. */
	@SuppressWarnings("unchecked")
	public void DealCacheView(boolean isEmpty) {
		contentListView.stopRefresh();
		contentListView.stopLoadMore();
		// With the cache on, a cached category stored under the same requestUrl and tab replaces
		// the rows as page 1, even when rows are already shown.
		if (cacheEnabled) {
			Category cached = CacheDatabase.defaultManager().ReadCategoryfromDetailCache(getActivity(),
					requestUrl, fragmentInfo.getCustomizeTabId());
			if (cached != null) {
				category = cached;
				updateListData((List<T>) category.getListCategoryChild(), (byte) 0);
				return;
			}
		}
		// With no cached copy, rows already shown stay and the empty view is not shown.
		if (!childList.isEmpty()) {
			return;
		}
		emptyView.setVisibility(View.VISIBLE);
		contentListView.setVisibility(View.GONE);
		// isEmpty picks the message: true, for an empty reply, shows the empty-content view;
		// false, for a failed request, shows the no-network view.
		if (isEmpty) {
			emptyView.setEmptyContentShow();
		} else {
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
