/*
 * Shows a member's orders in a pull-to-refresh list, filtered by four tabs that each set a
 * pay-status and order-status pair. A tab click, a pull refresh or a resume with nothing loaded
 * posts page 1 to the server, and pull-to-load posts the next page. httpRequestDidFinish either
 * replaces or extends orderList, then flattens every group's children into flatOrderItems, the
 * list the adapter was built on. A broadcast receiver is registered in onCreate and unregistered
 * in onDestroy. Tapping a row pushes the detail fragment with that row's id.
 */
package com.quamerio.base.lynx.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.vo.AppOrderVOChildren;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.shell.tabs.lynxproductlist.layout1.vo.OrderGroup;
import com.quamerio.shell.tabs.lynxproductlist.layout1.vo.OrderPage;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微商城订单列表fragment
 */
public class LynxProductListLayout1OrderFragment extends AppsNormalFragment implements
	View.OnClickListener,HttpRequestListener,LoadingCancelListener,RefreshListViewListener,ItemClickCallback{
	private AppsRefreshListView listView;// 自定义的listView控件
	private View rootView;
	/**
	 * Set by httpRequestDidFinish from the page count; onLoadMore requests nothing while it is
	 * true, and onResume reapplies it to the list view.
	 */
	private boolean isLastPage;// 判断是否是最后一页
	private String requestUrl;// 请求URL
	public String username;
	private AppsEmptyView emptyView;
	private OrderListAdapter adapter;
	protected LoadingDialog loadingDialog;
	/**
	 * Replaced on every loadOrders call; httpRequestDidFinish drops any reply whose request is not
	 * this one, so only the latest request updates the list.
	 */
	HttpRequest httpRequest;
	private String serverUrl;
	private Context context;
	/**
	 * Page number the server reported last; onLoadMore asks for currentPage + 1, e.g. after page 2
	 * arrives the next pull asks for page 3.
	 */
	protected int currentPage = 1;
	/**
	 * When true, the next onResume clears it and reloads page 1 instead of redrawing the cached
	 * orderList.
	 */
	public boolean reloadPending = false;
	private BroadcastReceiver updateReceiver;
	/**
	 * payStatus and orderStatus are the filter sent with every request; the defaults match the
	 * first tab in onClick, and the last tab sends both as empty strings.
	 */
	private String payStatus="0";
	private String orderStatus="1";
	/**
	 * Same list object the adapter was given in onCreateView, so it is cleared and refilled in
	 * place, never reassigned; each entry is one child of an OrderGroup, in orderList order.
	 */
	private ArrayList<AppOrderVOChildren> flatOrderItems;
	/**
	 * Every group loaded so far for the current filter; page 1 replaces it, later pages append to
	 * it.
	 */
	private ArrayList<OrderGroup> orderList;
	private TextView unpayTab;
	private TextView pendingTab;
	private TextView doneTab; 
	private TextView allTab; 
	private LinearLayout listContainer;

	private View unpayLine;
	private View pendingLine;
	private View doneLine;
	private View allLine; 
	/**
	 * 请求订单列表
	 * @param pagenum 订单当前页
	 * @param payType 付款状态
	 * @param status 物流状态
	 */
	private void loadOrders(int pagenum,String payType,String status) {
		httpRequest = new HttpRequest(context);
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectId", AppsProjectInfo.getInstance(context).appID);
		map.put("memberId",(String)ConfigUtils.readConfig(context, "MicroMallloginFile", "memberId",null, 5));
		map.put("current", String.valueOf(pagenum));
		map.put("payStatus", String.valueOf(payType));
		map.put("status", String.valueOf(status));
		map.put("jsoncallback", "vzmappcallback");
		// The endpoint is appended to the server address read in onCreate; the reply comes back
		// through httpRequestDidFinish or httpRequestDidFail with this fragment as listener.
		requestUrl = new StringBuffer().append(serverUrl).append("/wc_mg/tabs_getZXOrderList.action").toString();
		httpRequest.post(this, requestUrl, map);
		Log.i("cx", "mUrL---*****"+requestUrl);
		Log.i("cx", "params---*****"+map);
	}
	
	
	/**
	 * 更新订单列表广播
	 */
	public void RegisterReeiverBoast(){
		// The receiver is created once and reused; the action ends with the app id, so only
		// broadcasts carrying this app's id reach it.
		if(updateReceiver==null){
			updateReceiver = new UpdateReceiver(LynxProductListLayout1OrderFragment.this);
		}
		String action = "updateorderstatus"+AppsProjectInfo.getInstance(context).appID;
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(updateReceiver, filter);
	}

	@Override
	public void httpRequestDidFail(HttpRequest req, String errorInfo) {
		// On failure the loading dialog closes and only the empty view stays visible; orderList
		// and flatOrderItems are left unchanged.
		onCancelLoadingDialog();
		emptyView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		listContainer.setVisibility(View.GONE);
	}
	
	@Override
	public void httpRequestDidFinish(HttpRequest req, String mUrL, String jsonStr) {
		if (req != httpRequest) {
			return;
		}
		// Both pull indicators stop before parsing, so they stop even when the body is empty or
		// cannot be parsed.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if (!TextUtils.isEmpty(jsonStr)) {
			try {
				// A null parse result skips every update below, leaving the current rows on
				// screen.
				JSONObject result = CommonUtils.subStringToJSONObject(jsonStr);
				if (result != null) {
					OrderPage orderPage = OrderPage.createFromJSON(result);
					if (orderPage != null) {
						currentPage = orderPage.getCurrent();
					}
					ArrayList<OrderGroup> tempList = orderPage.getmAppOrderVOList();
					// A page other than 1 appends its groups and rebuilds flatOrderItems from the
					// whole orderList, so rows from earlier pages keep their order; an empty later
					// page changes no data.
					if (orderPage.getCurrent() != 1) {
						if(tempList.size()>0){
							orderList.addAll(tempList);
							flatOrderItems.clear();
							adapter.notifyDataSetChanged();
							for (OrderGroup mAppOrderVO : orderList) {
								if (mAppOrderVO.getmChildren() != null
										&& mAppOrderVO.getmChildren().size() > 0) {
									for (AppOrderVOChildren mAppOrderVOChildrenitem : mAppOrderVO.getmChildren()) {
										flatOrderItems.add(mAppOrderVOChildrenitem);
									}
								}
							}
							adapter.setCount(flatOrderItems);
						}
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					} else {
						// Page 1 starts over: orderList is replaced by the new groups, or stays
						// cleared with the empty view shown when none came back.
						orderList.clear();
						adapter.notifyDataSetChanged();
						if (tempList != null &&tempList.size()>0) {
							listView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.GONE);
							orderList = tempList;
							listContainer.setVisibility(View.VISIBLE);
							flatOrderItems.clear();
							adapter.notifyDataSetChanged();
							for (OrderGroup mAppOrderVO : orderList) {
								if (mAppOrderVO.getmChildren() != null
										&& mAppOrderVO.getmChildren().size() > 0) {
									for (AppOrderVOChildren mAppOrderVOChildrenitem : mAppOrderVO.getmChildren()) {
										Log.i("gdc", "mAppOrderVOChildrenitem.getPayType()"+mAppOrderVOChildrenitem.getPayType());
										flatOrderItems.add(mAppOrderVOChildrenitem);
									}
								}
							}
							adapter.setCount(flatOrderItems);
						}else{
							listView.setVisibility(View.VISIBLE);
							emptyView.setVisibility(View.VISIBLE);
							emptyView.setEmptyShow();
							listContainer.setVisibility(View.GONE);
						}
					}
					if(orderList != null&&orderList.size()>0){
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						listContainer.setVisibility(View.VISIBLE);
					}
					else{
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						emptyView.setEmptyShow();
						listContainer.setVisibility(View.GONE);
					}

					// More pages remain while fewer groups are held than the reported count: with
					// count 25 and 10 groups loaded, pull-to-load stays on and isLastPage is
					// false; with 25 loaded it becomes the last page.
					if (orderList != null && orderList.size() < orderPage.getCount()) {
						listView.setIsLastPage(false);
						listView.setPullLoadEnable(true);
						isLastPage = false;
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					} else {
						isLastPage = true;
						listView.setIsLastPage(true);
						listView.stopLoadMore();
						listView.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
					}
					// This final check sets the empty view and the container by whether any group
					// is held, overriding the page-count branch for those views.
					if(orderList != null&&orderList.size()>0){
						emptyView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						listContainer.setVisibility(View.VISIBLE);
					}
					else{
						emptyView.setEmptyShow();
						listContainer.setVisibility(View.GONE);
						emptyView.setVisibility(View.VISIBLE);
					}
						
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 加载数据
	 */
	public void initData() {
		onRefresh();
	}
	/**
	 * 绑定控件
	 * @param parentView
	 */
	public void initView(View parentView) {
		emptyView = (AppsEmptyView) parentView.findViewById(R.id.micro_mall_order_empty);
		
		unpayTab = (TextView) parentView.findViewById(R.id.unpay);
		pendingTab = (TextView) parentView.findViewById(R.id.pengding);
		doneTab = (TextView) parentView.findViewById(R.id.done);
		allTab = (TextView) parentView.findViewById(R.id.all);
		unpayTab.setOnClickListener(this);
		pendingTab.setOnClickListener(this);
		doneTab.setOnClickListener(this);
		allTab.setOnClickListener(this);
		
		unpayLine = parentView.findViewById(R.id.line1);
		pendingLine = parentView.findViewById(R.id.line2);
		doneLine = parentView.findViewById(R.id.line3);
		allLine = parentView.findViewById(R.id.line4);
		
		// The adapter made in onCreateView must exist before initView runs, since it is attached
		// to the list here.
		listView = (AppsRefreshListView) parentView.findViewById(R.id.micro_mall_order_listView);
		listView.setRefreshListViewListener(this);//监听
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listContainer = (LinearLayout) parentView.findViewById(R.id.microc_mallorder_linearlayout);
		
	}
	
	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}


	@Override
	public void onClick(View view) {
		// Each tab sets its filter pair, requests page 1 and highlights itself; the old rows stay
		// on screen until the reply replaces them.
		switch (view.getId()) {
		case R.id.unpay:
			payStatus="0";
			orderStatus="1";
			onRefresh();
			setColor(unpayTab, unpayLine);
			break;
		case R.id.pengding:
			payStatus="1";
			orderStatus="-1";
			onRefresh();
			setColor(pendingTab, pendingLine);
			break;
		case R.id.done:
			payStatus="2";
			orderStatus="4";
			onRefresh();
			setColor(doneTab, doneLine);
			break;
		case R.id.all:
			payStatus="";
			orderStatus="";
			onRefresh();
			setColor(allTab, allLine);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Lists, dialog, server address and user name are set up before the receiver is registered
		// and before super.onCreate runs; onDestroy undoes the registration.
		context = getActivity();
		orderList = new ArrayList<OrderGroup>();
		flatOrderItems = new ArrayList<AppOrderVOChildren>();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog,
				this);
		this.serverUrl = AppsDataInfo.getInstance(context).getServer();
		username = (String) ConfigUtils.readConfig(context, "MicroMallloginFile", "savemUsername",null, 5);
		RegisterReeiverBoast();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_base_lynx_order_view,
				container,
				false);
		// The adapter wraps flatOrderItems itself, which is why the refresh code refills that list
		// in place.
		adapter = new OrderListAdapter(flatOrderItems,context);
		initView(rootView);
		
		return rootView;
	}

	@Override
	public void onDestroy() {
		unRegisterReeiverBoast();
		super.onDestroy();
	}


	/**
	 * 显示订单详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle args = new Bundle();
		if(flatOrderItems!=null && flatOrderItems.size()>0){
			// Only positions inside flatOrderItems open the detail page (position 0 is the list's
			// pull header). The item id and the tab id are passed to it.
			if(position <= flatOrderItems.size()){
				// position - 1 maps the list position to the flat row, e.g. position 3 opens
				// flatOrderItems index 2.
				args.putSerializable("orderId",flatOrderItems.get(position - 1).getId());
				args.putSerializable("customizetabId", fragmentInfo.getCustomizeTabId());
				LynxProductListLayout1OrderDatailFragment fragment = new LynxProductListLayout1OrderDatailFragment();
				fragment.setArguments(args);
				navigationFragment.pushNext(fragment,true);
			}
		}
		
	}
	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			// Asks for the page after the last one received, with the same filters; the loading
			// dialog is dismissed right after the request is sent.
			loadOrders( currentPage + 1,payStatus,orderStatus);
			onCancelLoadingDialog();
		}
	}

	@Override
	public void onRefresh() {
		loadOrders(1,payStatus,orderStatus);
	}
	@Override
	public void onResume() {
		// With data loaded and no reload pending, the cached groups are flattened again and the
		// last-page state reapplied, so this resume sends no request; otherwise page 1 is loaded.
		if (orderList.size() > 0 && !reloadPending) {
			listView.setVisibility(View.VISIBLE);
			flatOrderItems.clear();
			adapter.notifyDataSetChanged();
			for (OrderGroup mAppOrderVO : orderList) {
				if (mAppOrderVO.getmChildren() != null
						&& mAppOrderVO.getmChildren().size() > 0) {
					for (AppOrderVOChildren mAppOrderVOChildrenitem : mAppOrderVO.getmChildren()) {
						flatOrderItems.add(mAppOrderVOChildrenitem);
					}
				}
			}
			adapter.setCount(flatOrderItems);
			if (isLastPage) {
				listView.setIsLastPage(true);
			} else {
				listView.setIsLastPage(false);
				listView.setPullLoadEnable(true);
			}
		} else {
			if (reloadPending) {
				reloadPending = false;
			}
			initData();
		}
		super.onResume();
		setTitle(context.getResources().getString(R.string.micro_mall_order_detail));
	}
	
	public void setColor(TextView textView, View view) {
		// All four tabs and underlines are reset first, then only the chosen tab turns red and its
		// underline takes the order_select color.
		unpayTab.setTextColor(0xffa9a9a9);
		pendingTab.setTextColor(0xffa9a9a9);
		doneTab.setTextColor(0xffa9a9a9);
		allTab.setTextColor(0xffa9a9a9);
		
		textView.setTextColor(0xffff0000);
		
		unpayLine.setBackgroundColor(getResources().getColor(R.color.white));
		pendingLine.setBackgroundColor(getResources().getColor(R.color.white));
		doneLine.setBackgroundColor(getResources().getColor(R.color.white));
		allLine.setBackgroundColor(getResources().getColor(R.color.white));
		
		view.setBackgroundColor(getResources().getColor(R.color.order_select));
	}
	/**
	 * 关闭广播
	 */
	public void unRegisterReeiverBoast(){
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered; the catch lets onDestroy continue in that case.
			context.unregisterReceiver(updateReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
