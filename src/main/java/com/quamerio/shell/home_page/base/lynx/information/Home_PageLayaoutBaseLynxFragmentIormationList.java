/*
 * Shows the extra news categories passed in the "mCategoryVOList" argument, with pull refresh and
 * load-more turned off. Tapping a category broadcasts its code under an action built from the
 * "customizeTabId" argument, detaches the click listener and posts a DelayedSelectRunnable 100 ms
 * later. As an HttpRequestListener, it replaces categoryList with the parsed JSON array when a
 * reply for requestUrl finishes. On failure it shows a no-network empty view if there are no
 * categories.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home_PageLayaoutBaseLynxFragmentIormationList extends AppsNormalFragment
		implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener, ItemClickCallback {
	protected AppsRefreshListView listView;

	protected AppsEmptyView emptyView;// 空页面
	protected ArrayList<CategoryVO> categoryList;// 额外的新闻分类tabs
	private CategoryListViewAdapter adapter;// 额外新闻适配
	private String tabId;// tabId
	protected LoadingDialog loadingDialog;// 进度条
	protected int pageIndex = 0;// 默认0
	private String requestUrl = null;// 默认空
	private FragmentActivity activity;

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		// Both request callbacks first dismiss the dialog and stop any refresh or load-more
		// animation.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// Only a failure for requestUrl with no categories on hand changes the view.
		if (url.equals(requestUrl)) {
			if (categoryList == null || categoryList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.setNotNetShow();
			}
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url, String result) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// The list is cleared before parsing. A JSONException keeps the entries parsed before it,
		// and the list is empty only if none were parsed.
		if (!TextUtils.isEmpty(result) && url.equals(requestUrl)) {
			categoryList.clear();
			try {
				JSONArray response = CommonUtils.subStringToJSONArray(result);
				if (response != null) {
					for (int i = 0; i < response.length(); i++) {
						JSONObject json = response.getJSONObject(i);
						categoryList.add(CategoryVO.createFromJSON(json));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (categoryList == null || categoryList.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.setEmptyContentShow();
			} else {
				adapter.setCount(categoryList);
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
	public void onLoadMore() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.activity = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_home_page_base_lynxiniormation_list_view,
				container, false);
		// categoryList is the argument list itself, and the adapter is built over it; onResume
		// pushes it into the adapter when it is non-empty.
		tabId = (String) this.getArguments().get("customizeTabId");
		categoryList = (ArrayList<CategoryVO>) this.getArguments().get(
				"mCategoryVOList");
		adapter = new CategoryListViewAdapter(categoryList, this.activity);
		listView = (AppsRefreshListView) view
				.findViewById(R.id.layout2_listView);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout2_empty);
		// Pull refresh and load-more are both off, so the empty onRefresh and onLoadMore are not
		// reached through pulling.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setRefreshListViewListener(this);
		loadingDialog = new LoadingDialog(this.activity,
				R.style.LoadingDialog, this);
		return view;
	}

	@Override
	public void onResume() {
		if (categoryList != null && categoryList.size() > 0) {
			adapter.setCount(categoryList);
		}
		super.onResume();
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
		// Further clicks are detached before the broadcast; the runnable posted below gets this
		// fragment 100 ms later.
		listView.removeItemClickListener();
		String tcbroadcastAction = "SQPhoto_Info_Tab_Level2Layout1Fragment"
				+ tabId;
		Intent intent = new Intent(tcbroadcastAction);
		// position - 1 matches click positions to categoryList indexes.
		intent.putExtra("code", categoryList
				.get(position - 1).getCode());
		// Receivers must register for "SQPhoto_Info_Tab_Level2Layout1Fragment" followed by tabId;
		// tabId "7" gives "SQPhoto_Info_Tab_Level2Layout1Fragment7".
		this.activity.sendBroadcast(intent);
		new Handler().postDelayed(new DelayedSelectRunnable(this), 100);
	}

}
