/*
 * Base for a paged list: onRefresh requests page 1, and onLoadMore requests the page after
 * current. httpRequestDidFinish parses a PhotoInfoTabVO and stores its current and count. It
 * clears items on page 1, appends the page, then rebinds an adapter from the subclass and scrolls
 * to the first new row. Pull-to-load stays enabled only while fewer items than count are held.
 * items, current and count are fields, so they survive a recreated view.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.PhotoInfoTabVO;
import com.quamerio.base.vo.VO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 资讯一级列表：按页请求本栏目的资讯（tabs_getPhotoInfoTabList），下拉刷新、上拉加载下一页。
 * 子类给出行的 adapter 和点击后打开的详情页。
 */
public abstract class Photo_Info_Tab_Level1LayoutBaseFragment<T extends VO> extends AppsRootFragment
		implements HttpRequestListener, RefreshListViewListener, AdapterView.OnItemClickListener {

	protected AppsRefreshListView listView;
	protected AppsEmptyView emptyView;
	/**
	 * Accumulates pages in order; a page-1 response replaces the list.
	 */
	protected List<T> items = new ArrayList<T>();
	/**
	 * Last page number reported by the server; starts at 1.
	 */
	protected int current = 1;
	/**
	 * Total item count reported by the server; zero until the first response.
	 */
	private int count;
	private HttpRequest httpRequest;
	private String requestUrl;

	protected abstract BaseListAdapter<T> getListViewAdapyer(List<T> items);

	protected abstract void onItemClick(T item);

	/** Adds a layout's own values to the bundle of the detail page. */
	protected void onPutArguments(Bundle bundle) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_base, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.level1_base_listview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level1_base_empty);
		// Example: a recreated view holding 20 of 45 items keeps pull-to-load enabled; with no
		// items it stays off until the first response.
		listView.setPullLoadEnable(!items.isEmpty() && items.size() < count);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(getListViewAdapyer(items));
		if (items.isEmpty()) {
			// A load starts only when nothing is held yet.
			listView.autoRefresh();
		}
		return view;
	}

	@Override
	public void onRefresh() {
		requestPage(1);
	}

	@Override
	public void onLoadMore() {
		requestPage(current + 1);
	}

	protected void requestPage(int page) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "vzmappcallback");
		requestUrl = AppsDataInfo.getInstance(getActivity()).getServer()
				+ "/wc_mg/tabs_getPhotoInfoTabList.action";
		httpRequest.post(this, requestUrl, params);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		listView.stopRefresh();
		listView.stopLoadMore();
		PhotoInfoTabVO page = null;
		try {
			// An empty result gives null, and a JSONException is caught, which also leaves page
			// null.
			page = TextUtils.isEmpty(result) ? null
					: PhotoInfoTabVO.createFromJSON(CommonUtils.subStringToJSONObject(result));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (page == null) {
			// An unparsable response keeps the items already shown.
			showEmpty(items.isEmpty());
			return;
		}
		// current is taken from the response, not from the page that was requested.
		current = page.getCurrent();
		count = page.getCount();
		// A page-1 response replaces the list, so a refresh does not duplicate rows.
		if (current == 1) {
			items.clear();
		}
		// Unchecked: the page's list must hold elements of type T.
		items.addAll((List<T>) page.getPageInfolist());
		listView.setAdapter(getListViewAdapyer(items));
		// Example: 20 items plus a page of 10 give 30 items and selection 20, the first new row.
		listView.setSelection(Math.max(0, items.size() - page.getPageInfolist().size()));
		// Example: with count 45, 40 items keep loading enabled; 45 or more mark the last page.
		boolean lastPage = items.size() >= count;
		listView.setPullLoadEnable(!lastPage);
		listView.setIsLastPage(lastPage);
		showEmpty(items.isEmpty());
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		listView.stopRefresh();
		listView.stopLoadMore();
		// When items are already held, a failure leaves the list as it is.
		if (items.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setNotNetShow();
		}
	}

	private void showEmpty(boolean empty) {
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty) {
			emptyView.setEmptyContentShow();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions include the list's header views; subtracting them maps to items, and the
		// bounds check drops taps outside items.
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0 && index < items.size()) {
			onItemClick(items.get(index));
		}
	}
}
