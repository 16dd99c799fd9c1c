/*
 * Runs a paged keyword search and shows the results. onCreate picks the endpoint from the type
 * argument, onResume starts page 1 while nothing has loaded, and load posts the keyword with the
 * current customize tab id. The fragment is its own HTTP listener: httpRequestDidFinish replaces
 * or appends rows in entries, which the merchant or news adapter reads, and records current and
 * count to drive pull-to-load. Pulling down reloads page 1, pulling up asks for current + 1, and a
 * tap opens the shop or news detail for that row.
 */
package com.quamerio.shell.home_page.base.lynx.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.member.SQBrancherVo;
import com.quamerio.shell.home_page.base.lynx.information.Home_PageLayaoutBaseLynxFragmentDetailIormation;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Search results for the keyword "key": type "2" merchants, "3" news. Pull up loads the next
 * page.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayoutBaseLynxSearchFragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
		AdapterView.OnItemClickListener {
	private Context context;
	private String type;
	private String key;
	private String url;
	/**
	 * Page of the last successful response; it stays 0 until one arrives, which makes onResume
	 * start the first load.
	 */
	private int current = 0;
	/**
	 * Total row count the server reports; load-more stays on while entries holds fewer.
	 */
	private int count = 0;
	private LoadingDialog loadingDialog;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	private BaseAdapter adapter;
	/**
	 * The adapter built in onCreateView reads this same list, so it is changed in place and never
	 * reassigned.
	 */
	final ArrayList<SQPageInfo> entries = new ArrayList<SQPageInfo>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		type = getArguments().getString("type");
		key = getArguments().getString("key");
		String server = AppsDataInfo.getInstance(context).getServer();
		// Any type other than "2" uses the news endpoint, including a missing argument.
		if ("2".equals(type)) {
			url = server + "/wc_mg/mctab_searchBranchInfo.action";
		} else {
			url = server + "/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action";
		}
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_page_base_lynx_search_result, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview);
		if ("2".equals(type)) {
			adapter = new MerchantListAdapter(entries, context);
		} else {
			adapter = new Home_PageLayoutBaseLynxSearchNewsListAdapter(entries, context);
		}
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more starts off and is only turned on by a response reporting more rows than are
		// held.
		listView.setPullLoadEnable(false);
		listView.setRefreshListViewListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(key);
		// Returning to the page keeps its rows; only a fragment with no successful response loads
		// again, so a failed first load is retried on each resume.
		if (current == 0) {
			load(1);
		}
	}

	private String tabId(AppsFragmentInfo info) {
		// Missing tab info sends an empty tab id instead of failing.
		return info == null ? "" : info.getCustomizeTabId();
	}

	void load(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "vzmappcallback");
		if ("2".equals(type)) {
			params.put("customizeTabId", tabId(CommonUtils.getLynxShopNameListFragmentInfo(context)));
			params.put("branchName", key);
		} else {
			params.put("customizeTabId", tabId(CommonUtils.getLynxNewsListFragmentInfo(context)));
			params.put("title", key);
		}
		// The dialog is dismissed in both callbacks through onCancelLoadingDialog.
		loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
		new HttpRequest(context).post(this, url, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String reqUrl, String result) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		try {
			JSONObject json = CommonUtils.subStringToJSONObject(result);
			if (json == null) {
				return;
			}
			// Merchant results parse as SQBrancherVo; for any other type page stays null and the
			// news parser runs, so exactly one of page and news is used below.
			SQBrancherVo page = "2".equals(type) ? SQBrancherVo.createFromJSON(json) : null;
			SQPageInfo news = page == null ? SQPageInfo.createPhotoInfoTabFromJSON(json) : null;
			// A response for page 1 or lower replaces the rows, and a later page appends; the page
			// number is read from the response, not from the request.
			if ((page != null ? page.getCurrent() : news.getCurrent()) <= 1) {
				entries.clear();
			}
			entries.addAll(page != null ? page.getPageInfolist() : news.getPageInfolist());
			current = page != null ? page.getCurrent() : news.getCurrent();
			count = page != null ? page.getCount() : news.getCount();
			int size = entries.size();
			// For example, a count of 23 with 20 rows after two pages leaves load-more on; a third
			// page that brings the total to 23 turns it off and marks the last page.
			listView.setPullLoadEnable(size < count);
			listView.setIsLastPage(size >= count);
			emptyView.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
			if (size == 0) {
				emptyView.setEmptyContentShow();
			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		listView.stopLoadMore();
		// Only an empty list switches to the no-network view; rows already shown stay after a
		// failed page.
		if (adapter.getCount() == 0) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions include header views, so those are subtracted; taps on headers or the
		// footer give an index outside entries and are ignored.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0 || index >= adapter.getCount()) {
			return;
		}
		Bundle bundle = new Bundle();
		if ("2".equals(type)) {
			Home_PageLayaoutBaseLynxFragmentShopDetail detail = new Home_PageLayaoutBaseLynxFragmentShopDetail();
			bundle.putString("Id", entries.get(index).getId());
			bundle.putString("title", entries.get(index).getBranchName());
			detail.setArguments(bundle);
			navigationFragment.pushNext(detail, true);
		} else {
			Home_PageLayaoutBaseLynxFragmentDetailIormation detail = new Home_PageLayaoutBaseLynxFragmentDetailIormation(
					navigationFragment, 0, entries.get(index).getId());
			// The news detail gets the row id through its constructor, so only the title goes into
			// the arguments, under "inforName".
			bundle.putString("inforName", entries.get(index).getTitle());
			detail.setArguments(bundle);
			navigationFragment.pushNext(detail, true);
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onRefresh() {
		load(1);
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one received.
		load(current + 1);
	}
}
