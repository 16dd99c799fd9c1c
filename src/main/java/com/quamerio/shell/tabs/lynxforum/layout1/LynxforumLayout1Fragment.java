/*
 * Shows the forum's sections as a paged, pull-to-refresh list. onCreate reads the server address
 * and project database, and creates the empty pageList shared with the adapter. onRefresh loads
 * page 1, and onLoadMore asks for the page after currentPage until isLastPage is set. Each reply
 * is parsed from JSONP. Page 1 replaces the list and later pages are appended, and the result
 * decides the last-page state and whether the list or the empty view shows. Tapping a section
 * pushes a list fragment carrying that section's id and name.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.ForumInfors;
import com.quamerio.base.vo.nh.ForumInfors.PageList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class LynxforumLayout1Fragment extends AppsRootFragment implements
		HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
		ItemClickCallback {

	protected Context context;
	private RelativeLayout navigationView;// 标题栏
	protected LoadingDialog loadingDialog;// 加载层

	private HttpRequest httpRequest;
	private AppsRefreshListView listView;
	private ForumListAdapter adapter;
	protected AppsEmptyView emptyView;

	private int currentPage = 1;// 当前页
	private boolean isLastPage;// 标识是否是最后一页
	private ArrayList<PageList> pageList;// 讨论版列表
	private String projectDb;// 项目数据库id
	/**
	 * 服务器的地址
	 */
	private String serverUrl;
	String sectionListUrl = "";
	ForumInfors forumInfors;

	/**
	 * Posts the project database id and page number to the section-list action. The jsoncallback
	 * parameter names the wrapper that httpRequestDidFinish strips off. The HttpRequest is created
	 * on first use and then reused.
	 */
	private void loadSectionList(int current) {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		params.put("projectDB", projectDb);
		params.put("current", String.valueOf(current));
		StringBuffer url = new StringBuffer();
		url.append(serverUrl);
		url.append("/wc_mg/forum_getSectionList.action");
		sectionListUrl = url.toString();
		httpRequest.post(this, sectionListUrl, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
		if (pageList.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String tag,
			String responseData) {
		Log.d("responseData", responseData);
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
		// An empty reply only stops the spinners and closes the dialog, leaving the list as it
		// was.
		if (!TextUtils.isEmpty(responseData)) {
			try {
				// 截取JSON数据
				int start = responseData.indexOf("{");
				int end = responseData.length();
				// Strips the JSONP wrapper by taking everything from the first "{" to just before
				// the last character, e.g. vzmappcallback({...}) gives {...}. A reply with no "{"
				// makes substring throw, and the catch below treats that as a failed load.
				String jsonData = responseData.substring(start, end - 1);
				JSONObject jsonObject = new JSONObject(jsonData);
				forumInfors = ForumInfors.createFromJSON(jsonObject);
				// currentPage takes the page number the server reports. If the server says page 2,
				// the next onLoadMore requests page 3.
				currentPage = forumInfors.getCurrent();
				ArrayList<PageList> temp = forumInfors.getPageListInfos();
				// A page-1 reply clears the old sections first, so a refresh replaces the list
				// instead of duplicating it. A null section list leaves the old items in place.
				if (temp != null && forumInfors.getCurrent() == 1) {
					pageList.clear();
					adapter.notifyDataSetChanged();
				}
				if (temp != null && temp.size() > 0) {
					pageList.addAll(temp);
				}
				if (pageList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					adapter.setCount(pageList);
				}

				/**
				 * 判断是否是最后一页:已加载的条数小于总条数时可以继续加载
				 */
				if (pageList != null
						&& pageList.size() < forumInfors.getCount()) {
					// For example, 20 sections loaded out of a count of 45 keeps loading enabled,
					// while 45 out of 45 marks the last page.
					isLastPage = false;
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				} else {
					isLastPage = true;
					listView.setIsLastPage(true);
				}

				if (pageList.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					emptyView.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow();
				}
			} catch (Exception e) {
				e.printStackTrace();
				httpRequestDidFail(request, e.toString());
			}
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// This must run before onCreateView, because the adapter is built around the pageList list
		// created here.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		pageList = new ArrayList<PageList>();
		projectDb = CommonUtils.getProjectDB(context);
		fragmentInfo = CommonUtils.getLynxforumFragmentInfo(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_forum_layout1_view,
				container, false);
		navigationView = (RelativeLayout) ((AppsFragmentActivity) context)
				.appsFragmentGetNavigationView();
		adapter = new ForumListAdapter(pageList, context);
		emptyView = (AppsEmptyView) view.findViewById(R.id.forum_emptyview);
		listView = (AppsRefreshListView) view.findViewById(R.id.forum_listView);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		// autoRefresh is called on the list when the view is first built.
		listView.autoRefresh();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// Positions are shifted down by one before indexing pageList, so a tap at position 1 opens
		// pageList entry 0.
		bundle.putSerializable("sectionId", pageList.get(position - 1).getId());
		bundle.putSerializable("name", pageList.get(position - 1).getSectionName());
		LynxforumLayout1ListFragment lynxforumLayout1ListFragment = new LynxforumLayout1ListFragment();
		lynxforumLayout1ListFragment.setArguments(bundle);
		navigationFragment.pushNext(lynxforumLayout1ListFragment, true);
	}

	@Override
	public void onLoadMore() {
		// Once a reply has marked the last page, load-more requests do nothing until a later reply
		// clears the flag.
		if (!isLastPage) {
			loadSectionList(currentPage + 1);
		}
	}

	@Override
	public void onRefresh() {
		loadSectionList(1);
	}

	@Override
	public void onResume() {
		showNavigationBar(true);
		setTitle(context.getResources().getString(R.string.forum));
		// 如果当前列表不为空,那么就刷新列表.否则就需要加载列表
		if (pageList != null && pageList.size() > 0) {
			if (pageList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				adapter.setCount(pageList);
				if (isLastPage) {
					listView.setIsLastPage(true);
				} else {
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}
				onRefresh();
			} else {
				onRefresh();
			}
		} else {
			onRefresh();
		}
		super.onResume();
	}

}
