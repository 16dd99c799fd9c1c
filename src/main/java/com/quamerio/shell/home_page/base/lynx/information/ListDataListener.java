/*
 * Applies one information-list page reply to the fragment, writing straight into its pageList,
 * pageInfo and currentPage, and then tells the adapter and refreshListViewUI. The isRefresh and
 * cacheOn values are fixed when the request is made.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.SQPageInfo;

import org.json.JSONObject;

/**
 * List reply of the information list: a refresh or a first page replaces the entries (the banner
 * head stays), a further page is appended. The raw reply is cached when the cache is on.
 */
class ListDataListener implements HttpRequestListener {
	final Home_PageLayaoutBaseLynxFragmentIormation fragment;
	final boolean isRefresh;
	final Boolean cacheOn;

	ListDataListener(Home_PageLayaoutBaseLynxFragmentIormation fragment, boolean isRefresh,
			Boolean cacheOn) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
		this.cacheOn = cacheOn;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// The pull animations stop first, whatever the outcome.
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		SQPageInfo page = null;
		try {
			JSONObject json = CommonUtils.subStringToJSONObject(result);
			if (json != null) {
				page = SQPageInfo.createPhotoInfoTabFromJSON(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A reply that cannot be parsed leaves the entries as they were but still updates the list
		// state as a success.
		if (page == null) {
			fragment.refreshListViewUI(true, true);
			return;
		}
		// A null cacheOn counts as off. The cache key is the newsTabId and tabId joined with a
		// colon.
		if (cacheOn != null && cacheOn) {
			CacheDatabase.defaultManager().saveAndClear(fragment.context, url,
					fragment.newsTabId + ":" + fragment.tabId, result, 1);
		}
		// For a pull-down refresh the entries are cleared even if the server reports a later page.
		if (isRefresh || page.getCurrent() <= 1) {
			fragment.clearData();
		}
		fragment.pageInfo = page;
		// Records the page number the server reported, not the one that was asked for.
		fragment.currentPage = page.getCurrent();
		fragment.pageList.addAll(page.getPageInfolist());
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshListViewUI(true, true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		// The false flag tells refreshListViewUI that the load failed; the entries stay as they
		// were.
		fragment.refreshListViewUI(false, true);
	}
}
