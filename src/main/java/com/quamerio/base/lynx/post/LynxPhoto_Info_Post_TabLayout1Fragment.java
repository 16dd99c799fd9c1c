/*
 * Keeps a tab's posts in pageItems, which the adapter and each request callback share. onRefresh
 * and onLoadMore go through requestPage, whose reply lands in httpRequestDidFinish: a page 1 reply
 * replaces the list, a later page is appended, and lastPage tells the list view whether it may
 * load more. A failed request or unreadable JSON shows the no-network empty view. The publish
 * receiver lives from onCreate to onDestroy, so it can set refreshPending while the view is gone,
 * and onResume then asks for page 1 instead of re-binding the cached items.
 */
package com.quamerio.base.lynx.post;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * The posts tab: all posts of the tab, newest first, with pull-to-refresh and paged loading. A row
 * opens the post's detail. After a publish ("postinfor"+appID) page 1 is reloaded when the list shows again.
 */
public class LynxPhoto_Info_Post_TabLayout1Fragment extends AppsRootFragment implements HttpRequestListener,RefreshListViewListener,ItemClickCallback{

	private Context context;
	private BroadcastReceiver receiver;
	/**
	 * Starts at 1 and is then set from each reply's current page, not from the page that was asked
	 * for.
	 */
	protected int currentPage = 1;
	/**
	 * Blocks onLoadMore once the loaded items reach the server's total.
	 */
	protected boolean lastPage;
	protected String serverUrl;
	/**
	 * Set by PostReceiver; the next onResume reloads page 1 and clears it.
	 */
	boolean refreshPending = false;
	protected AppsEmptyView emptyView;
	private PostListAdapter adapter;
	/**
	 * This same list object is given to the adapter in onCreate and again on each setCount, so
	 * clearing or adding here changes what the adapter shows.
	 */
	protected ArrayList<SQPageInfo> pageItems;
	protected AppsRefreshListView listView;
	protected HttpRequest httpRequest;

	/**
	 * Requests one page of the tab's posts from the server.
	 */
	private void requestPage(int nextPage) {
		if (httpRequest == null) {
			// Created once, on the first request, and reused for later pages.
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(nextPage));
		params.put("jsoncallback", "vzmappcallback");
		httpRequest.post(this, serverUrl + "/wc_mg/mctab_searchPhotoInfo.action", params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String mUrl, String responseJson) {
		listView.stopLoadMore();
		listView.stopRefresh();
		// An empty reply only stops the spinners; the list and the empty view stay as they were.
		if (TextUtils.isEmpty(responseJson)) {
			return;
		}
		try {
			SQPageInfo pageInfo = SQPageInfo.createPhotoInfoTabFromJSON(CommonUtils.subStringToJSONObject(responseJson));
			if (pageInfo == null) {
				return;
			}
			currentPage = pageInfo.getCurrent();
			// A page 1 response replaces the list, and any later page is appended to it.
			if (currentPage == 1) {
				pageItems.clear();
			}
			pageItems.addAll(pageInfo.getPageInfolist());
			adapter.setCount(pageItems);
			// For example, with a total of 25 and pages of 10, the third page brings the size to
			// 25, so lastPage becomes true and pulling up asks for nothing more.
			lastPage = pageItems.size() >= pageInfo.getCount();
			listView.setIsLastPage(lastPage);
			// With no items the list is hidden and the empty view shows its no-content state.
			listView.setVisibility(pageItems.size() == 0 ? View.GONE : View.VISIBLE);
			emptyView.setVisibility(pageItems.size() == 0 ? View.VISIBLE : View.GONE);
			if (pageItems.size() == 0) {
				emptyView.setEmptyContentShow();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Unreadable JSON takes the failure path, so it shows the same no-network view as a
			// failed request.
			httpRequestDidFail(request, e.getMessage());
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		listView.stopLoadMore();
		listView.stopRefresh();
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		emptyView.setNotNetShow();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		pageItems = new ArrayList<SQPageInfo>();
		adapter = new PostListAdapter(pageItems, context);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		receiver = new PostReceiver(this);
		// Registered in onCreate rather than with the view, so a publish is still noticed while
		// the view is destroyed; it is unregistered in onDestroy.
		context.registerReceiver(receiver, new IntentFilter("postinfor" + AppsProjectInfo.getInstance(context).appID));
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_base_lynx_post_tab_info_view_mypost, container, false);
		listView = (AppsRefreshListView) root.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) root.findViewById(R.id.emptyview_base);
		return root;
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows count in list positions, so with one header, position 1 is pageItems index
		// 0.
		position -= listView.getHeaderViewsCount();
		// Without a "title" argument the detail shows the posts tab's title.
		navigationFragment.pushNext(new LynxPhoto_Info_Post_TabLayout1DetailFragment(
				navigationFragment, 0, pageItems.get(position).getId()), true);
	}

	@Override
	public void onLoadMore() {
		// On the last page this does nothing, so no request goes out.
		if (!lastPage) {
			requestPage(currentPage + 1);
		}
	}

	@Override
	public void onRefresh() {
		requestPage(1);
	}

	@Override
	public void onResume() {
		// Loaded items are re-bound with no new request, unless a publish asked for page 1 again.
		if (pageItems.size() > 0 && !refreshPending) {
			adapter.setCount(pageItems);
			listView.setIsLastPage(lastPage);
		} else {
			// Cleared before the request, so a publish that arrives while it runs sets the flag
			// again for the next resume.
			refreshPending = false;
			onRefresh();
		}
		super.onResume();
	}
}
