/*
 * Shows the member's own forum topics in a pull-to-refresh list that loads one page per request
 * and can delete a topic. Loads go through loadPage and deletes through deleteData, each posting
 * through its own HttpRequest. Both answers come back to httpRequestDidFinish or
 * httpRequestDidFail, which tell them apart by comparing the URL with listUrl or deleteUrl. The
 * shared state is topicList, currentPage and lastPage, which onResume uses to restore the list
 * without a new request. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * lives for the whole fragment.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.CustomToast;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.MyToppicByPage;
import com.quamerio.base.vo.MyToppicByPagePageList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*****************************
* 功    能：我的论坛主题
*****************************/
public class Member_layout1Fragment_MyForum extends AppsNormalFragment implements HttpRequestListener ,LoadingCancelListener,RefreshListViewListener{
	/**
	 * Both requests are created on first use and reused, so later list loads and deletes go
	 * through the same two objects.
	 */
	protected HttpRequest listRequest;
	protected HttpRequest deleteRequest;
	private String projectDb;
	/**
	 * Replaced by the page number the server reports in each list response, not by the page that
	 * was asked for.
	 */
	private int currentPage = 1;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	private LoadingDialog loadingDialog;
	ArrayList<MyToppicByPagePageList> topicList;
	MyForumAdapter forumAdapter;
	private Resources resources;
	private CustomToast toast;
	Context context; 
	private ForumRefreshReceiver refreshReceiver;
	/**
	 * Checked and cleared in onResume, where true forces a reload of page 1 instead of reusing the
	 * cached topics.
	 */
	boolean needRefresh = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		context = getActivity();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		serverUrl = AppsDataInfo.getInstance(context).getServer();		
		topicList  = new ArrayList<MyToppicByPagePageList>();
		// Built once here, unlike listUrl, which loadPage rebuilds on every load.
		deleteUrl =  new StringBuffer().append(serverUrl)
		.append("/wc_mg/forum_delTopic.action").toString();		
		resources = context.getResources();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("LynxforumLayout1DetailFragment");
		refreshReceiver = new ForumRefreshReceiver(this);
		// The receiver is registered with the activity context and must be unregistered in
		// onDestroy, or the context keeps a reference to it.
		context.registerReceiver(refreshReceiver, filter);
		projectDb=CommonUtils.getProjectDB(context);
		
	}

	private String serverUrl;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_member_layout1_myforum_view, container,
				false);
		forumAdapter = new MyForumAdapter(this, topicList,context);
		emptyView = (AppsEmptyView) view.findViewById(R.id.myforum_emptyview);
		listView = (AppsRefreshListView) view.findViewById(R.id.myforum_listView);
		listView.setDividerHeight(0);		
		listView.setAdapter(forumAdapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		toast = new CustomToast(context);
		toast.setDuration(500);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return view;
	}
	
	@Override
	public void onDestroy() {
		context.unregisterReceiver(refreshReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onLoadMore() {
		// Nothing is requested once the last response reported no more topics. Otherwise the page
		// after the server-reported current page is requested.
		if (!lastPage) {
			loadPage(currentPage+1);		
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onRefresh() {
		loadPage(1);
	}
	
	@Override
	public void onResume() {
		// An empty or missing list always triggers a full reload of page 1. A non-empty list is
		// reloaded only when needRefresh is set, otherwise it is redrawn from memory with the
		// pull-to-load state taken from lastPage.
		if (null != topicList && topicList.size() > 0) {
			if (topicList.size() > 0) {
				if (needRefresh) {
					onRefresh();
					needRefresh = false;
				}else {					
					listView.setVisibility(View.VISIBLE);
					forumAdapter.setCount(topicList);
					if (lastPage) {
						listView.setIsLastPage(true);	
					}else {
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
					}
				}
			} else {				
				onRefresh();
			}
		} else {
			onRefresh();
		}
		
		super.onResume();
		setTitle(context.getResources().getString(R.string.my_forum));
	}
	
	/**
	 * Each call posts one page request with the project database, page number, callback name and
	 * member id. The result arrives in httpRequestDidFinish or httpRequestDidFail.
	 */
	private void loadPage(int page){
		if (listRequest == null) {
			listRequest = new HttpRequest(context);
		}
		Map<String, String> referData = new HashMap<String, String>();			
		referData.put("projectDB", projectDb);
		referData.put("current", String.valueOf(page));
		referData.put("jsoncallback", "vzmappcallback");	
		// Read from the "MicroMallloginFile" config with null as the default, so a member who is
		// not logged in sends a null memberId.
		String loginId = (String) ConfigUtils
				.readConfig(context, "MicroMallloginFile",
						"memberId",
						null,5);
		referData.put("memberId", loginId);
		
		// Until the first load listUrl is null, so url.equals(listUrl) in the callbacks is false.
		listUrl = new StringBuffer().append(serverUrl).append("/wc_mg/forum_getTopicByPage.action").toString();
		listRequest.post(this, listUrl, referData);
	}
	private String listUrl;
	private String deleteUrl;
	public void deleteData(int position){
		if (deleteRequest == null) {
			deleteRequest = new HttpRequest(context);
		}
		try {
			Map<String, String> referData = new HashMap<String, String>();		
			referData.put("jsoncallback", "vzmappcallback");
			// Without topics no topicId is added and the request still goes out. With topics, a
			// position outside the list throws and lands in the catch below.
			if (topicList != null && topicList.size() > 0) {
				referData.put("topicId", topicList.get(position).getId());
			}			
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(context, R.string.str_loading));
			}
			deleteRequest.post(this, deleteUrl, referData);
		} catch (Exception e) {
			onCancelLoadingDialog();
			String text = resources.getString(R.string.deletefail);
			toast.setToastTitle(text);
			toast.setToastTextView(true);
			toast.show();
		}
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		
		// Both pull animations are stopped whichever request failed, because the callback does not
		// track which gesture started it.
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
		
		if (url.equals(deleteUrl)) {
			String text = resources.getString(R.string.deletefail);
			toast.setToastTitle(text);
			toast.setToastTextView(true);
			toast.show();
		}
		
		// On failure, topics already loaded stay visible. Only an empty list switches to the empty
		// view in its no-network state.
		if (topicList.size()>0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setNotNetShow();
		}
	}
		/**
		 * Starts false and is set only from a successful list response.
		 */
		private boolean lastPage;
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String response) {
		listView.stopLoadMore();
		listView.stopRefresh();
		onCancelLoadingDialog();
		
		// An empty response does nothing beyond stopping the animations and dismissing the dialog,
		// so the list and empty view keep their previous state.
		if (!TextUtils.isEmpty(response)) {
			if (!TextUtils.isEmpty(response)) {
				if (url.equals(listUrl)) {
					try {
						MyToppicByPage frumByPage = null;
						JSONObject object = CommonUtils.subStringToJSONObject(response);
						frumByPage = MyToppicByPage.createForumToppisByPage(object);
						if (frumByPage != null) {
							currentPage = frumByPage.getCurrent();
							// When the server reports page 1, the list is replaced rather than
							// appended, which is what makes onRefresh a full reload.
							if (currentPage == 1) {
								topicList.clear();
								forumAdapter.notifyDataSetChanged();
							}							
							topicList.addAll(frumByPage.getmMyToppicByPagePageList());
							forumAdapter.setCount(topicList);
							forumAdapter.notifyDataSetChanged();
							
							// There are more pages while fewer topics are held than the response's
							// count. For example, a count of 25 with 20 topics held enables
							// pull-to-load, and 25 held sets lastPage.
							if (null != topicList && topicList.size() < frumByPage.getCount()) {
								lastPage = false;
								listView.setIsLastPage(false);
								listView.setPullLoadEnable(true);
							}else {
								lastPage = true;
								listView.setIsLastPage(true);
							}
						}
					} catch (JSONException e) {
						// A parse error only prints the trace, but the visibility step below still
						// runs on whatever topics are held.
						e.printStackTrace();
					}
					
					if (topicList.size()>0) {
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}else {
						listView.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
						emptyView.setEmptyShow();
					}
				}else if (url.equals(deleteUrl)) {
					String json = CommonUtils.subString(response);
					JSONObject object;
					try {
						object = new JSONObject(json);
						// A status of 1 reloads page 1 so the deleted topic disappears. Any other
						// status shows the delete-failed toast, and a JSON error is only printed.
						if (object.getInt("status") == 1) {
							onRefresh();
						}else {
							String text = resources.getString(R.string.deletefail);
							toast.setToastTitle(text);
							toast.setToastTextView(true);
							toast.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
		
}
