/*
 * Shows one category's entries as a paged, pull-to-refresh list filled by POST requests to the
 * server, and opens a detail page when a row is tapped. onCreateView requests page 1 only when no
 * rows are held, so a view rebuilt with rows keeps them. Every reply passes through
 * httpRequestDidFinish, which replaces the rows on page 1, appends them on later pages, and turns
 * pull-to-load off once the held rows reach the server's total. Each default hook hands on to the
 * next name, so a subclass may override any one of them.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.base;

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
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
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
 * 资讯二级：一个分类的分页列表（tabs_getPhotoInfoTabFromL2ToL1），点一行打开详情。
 * The layouts name their hooks differently; each default here hands on to the next name, so the
 * one a layout overrides is the one that runs: adapter createListAdapter / createAdapter, detail
 * bundle setDetailArguments / fillArguments / prepareArguments / configureBundle, click
 * onItemClicked / onItemSelected / openDetail, page requestPage / loadPage, tab
 * getCustomizeTabId / getTabId.
 */
public class Photo_Info_Tab_Level2LayoutDetailBaseFragmentt<T extends VO> extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
		AdapterView.OnItemClickListener {

	protected String serverUrl;
	protected HttpRequest httpRequest;
	protected LoadingDialog loadingDialog;
	protected String requestUrl;
	protected String categoryId;
	protected String listCategoryId;
	/**
	 * Set from each reply's page number, not from the request, so onLoadMore asks for the page
	 * after the last one received.
	 */
	protected int currentPage = 1;
	protected AppsRefreshListView listView;
	protected AppsEmptyView emptyView;
	protected List<T> items = new ArrayList<T>();
	private BaseListAdapter<T> listAdapter;
	/**
	 * The total the server reports; it stays 0 until the first reply arrives.
	 */
	private int count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level1_base, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.level1_base_listview);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level1_base_empty);
		// Pull-to-load is on only when some rows, but fewer than the total, are held; on a fresh
		// view count is 0, so it starts off.
		listView.setPullLoadEnable(!items.isEmpty() && items.size() < count);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);
		// The adapter wraps this same items list, so a reply's addAll followed by
		// notifyDataSetChanged updates the view without a new adapter.
		listAdapter = createListAdapter(items);
		listView.setAdapter(listAdapter);
		if (items.isEmpty()) {
			requestPage(1);
		}
		return view;
	}

	protected BaseListAdapter<T> createListAdapter(List<T> list) {
		return createAdapter(list);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected BaseListAdapter<T> createAdapter(List<T> list) {
		return (BaseListAdapter) new PhotoInfoListCellAdapter(getActivity(),
				R.layout.adapter_tabs_photo_info_tab_level2_base_list_cell, (List) list);
	}

	protected void setDetailArguments(Bundle bundle) {
		fillArguments(bundle);
	}

	protected void fillArguments(Bundle bundle) {
		prepareArguments(bundle);
	}

	protected void prepareArguments(Bundle bundle) {
		configureBundle(bundle);
	}

	protected void configureBundle(Bundle bundle) {
	}

	protected void onItemClicked(VO vo) {
		onItemSelected(vo);
	}

	protected void onItemSelected(VO vo) {
		openDetail(vo);
	}

	/** Opens the plain detail page with the entry itself under "pageinfo". */
	protected void openDetail(VO vo) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("pageinfo", vo);
		setDetailArguments(bundle);
		// setDetailArguments runs before setArguments, so any keys a layout's hook adds reach the
		// detail page along with "pageinfo".
		Photo_Info_Tab_Level2_LayoutDetailFragment detail = new Photo_Info_Tab_Level2_LayoutDetailFragment(this, 0);
		detail.setArguments(bundle);
		pushNext(detail, true);
	}

	protected String getCustomizeTabId() {
		return getTabId();
	}

	protected String getTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	protected void requestPage(int page) {
		loadPage(page);
	}

	protected void loadPage(int page) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getCustomizeTabId());
		params.put("current", String.valueOf(page));
		// categoryId wins; listCategoryId is sent only when categoryId is null.
		params.put("categoryId", categoryId != null ? categoryId : listCategoryId);
		params.put("jsoncallback", "vzmappcallback");
		requestUrl = serverUrl + "/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action";
		httpRequest.post(this, requestUrl, params);
	}

	@Override
	public void onRefresh() {
		requestPage(1);
	}

	@Override
	public void onLoadMore() {
		requestPage(currentPage + 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// The dialog and both list spinners are stopped first, so they end even when the reply
		// cannot be parsed.
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		PhotoInfoTabVO page = null;
		try {
			// An empty body or a JSON failure leaves page null; then the held rows stay and the
			// empty view shows only if none are held.
			page = TextUtils.isEmpty(result) ? null
					: PhotoInfoTabVO.createFromJSON(CommonUtils.subStringToJSONObject(result));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (page == null) {
			showEmpty(items.isEmpty());
			return;
		}
		currentPage = page.getCurrent();
		count = page.getCount();
		// Page 1 replaces the rows: a refresh after three pages of 10 rows clears all 30 before
		// the new first page is added.
		if (currentPage == 1) {
			items.clear();
		}
		items.addAll((List<T>) page.getPageInfolist());
		listAdapter.notifyDataSetChanged();
		// Example: with a total of 25 and pages of 10, page 3 brings the size to 25, and 25 >= 25
		// marks the last page, so pull-to-load turns off.
		boolean lastPage = items.size() >= page.getCount();
		listView.setPullLoadEnable(!lastPage);
		listView.setIsLastPage(lastPage);
		showEmpty(items.isEmpty());
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// On a failure, rows already shown stay; the no-network view appears only when nothing is
		// held.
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
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list's positions count its header views, so they are subtracted: with one header,
		// position 3 maps to items index 2. Taps that land outside items, such as on the header,
		// are ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index >= 0 && index < items.size()) {
			onItemClicked(items.get(index));
		}
	}
}
