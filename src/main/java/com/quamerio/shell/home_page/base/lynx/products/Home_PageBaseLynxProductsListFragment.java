/*
 * Shows a paged, pull-to-refresh product list whose query depends on the launch arguments.
 * onCreate reads category codes, display names and attribute conditions to choose searchMode, and
 * registers a receiver for "productList" and "productSearch". onCreateView inflates the list, adds
 * a button view to the host activity's navigation bar and builds the adapter over productList.
 * onResume rebinds an already loaded list or starts a refresh, and loadProducts posts one page
 * request answered through a ProductsResponseListener. The receiver lives from onCreate to
 * onDestroy, the navigation-bar view from onCreateView to onDestroyView.
 */
package com.quamerio.shell.home_page.base.lynx.products;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.ProductConditionBean;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO.SpecialPageInfo;
import com.quamerio.shell.tabs.lynxproductlist.layout1.ProductListAdapter;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Home_PageBaseLynxProductsListFragment extends AppsRootFragment
		implements LoadingCancelListener, RefreshListViewListener,
		ItemClickCallback {

	/**
	 * Page most recently requested as the base for paging; onLoadMore asks for the page after it.
	 */
	int currentPage = 1;
	private Context context;
	private LoadingDialog loadingDialog;
	

	ArrayList<SpecialPageInfo> productList;
	private HttpRequest requestSender;
	/**
	 * When true, onLoadMore requests nothing and onResume marks the list as being on its last
	 * page.
	 */
	boolean isLastPage;
	ProductListAdapter adapter;
	AppsRefreshListView listView;
	AppsEmptyView emptyView;

	private RelativeLayout navigationView;
	private View choiceView;

	private Button rightButton;

	// 1标示分类搜索
	int searchMode = 1;
	// 2 属性搜索
	int attributeMode = 2;
	// 3名称搜索
	int productNameMode = 3;

	/**
	 * Same value as the default searchMode, so a fragment created without arguments searches by
	 * category.
	 */
	private int categoryMode = 1;
	/**
	 * Attribute filters, sent only in attribute mode; onCreate refills this list from the
	 * "list_value" argument.
	 */
	ArrayList<ProductConditionBean> conditions = new ArrayList<ProductConditionBean>();

	private ProductsBroadcastReceiver receiver;
	private LinearLayout searchLayout;
	private String smallCategoryName = null;
	private String bigCategoryName = null;
	private RelativeLayout.LayoutParams choiceLayoutParams;
	/**
	 * Package-private, so it can be set before the view is created; onCreateView then copies it
	 * into fragmentInfo instead of reading the stored one.
	 */
	String customizeTabId;
	String categoryCode;
	private String bigCategory;
	String productName;
	private String serverUrl;

	// 加载产品
	protected final void loadProducts(int current) {
		// Created once and reused for every page request.
		if (requestSender == null) {
			requestSender = new HttpRequest(context);
		}
		// Parameters shared by all modes; "current" is the 1-based page number passed in.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId",
				this.customizeTabId);
		params.put("current", String.valueOf(current));
		params.put("jsoncallback", "vzmappcallback");
		params.put("status", "2");
		String url = "";

		StringBuffer buffer = new StringBuffer();

		// All three branches post to the same endpoint and differ only in their extra parameters;
		// a searchMode matching none of them leaves url empty.
		if (searchMode == attributeMode) {
			url = buffer.append(serverUrl).append("/wc_mg/tabs_getZXProductListByCategory.action").toString();

			StringBuffer attrKeyBuffer = new StringBuffer();
			StringBuffer valueBuffer = new StringBuffer();

			// Joins keys and values into two comma-separated lists, skipping conditions whose
			// value is empty and sending the "全部" value as "@"; e.g. conditions (color, red) and
			// (size, 全部) give attributekey "color,size" and attributeValue "red,@".
			for (int i = 0; i < conditions.size(); i++) {
				if (i != (conditions.size() - 1)) {
					if (!TextUtils.isEmpty(conditions.get(i).getAttributeValue())) {
						if (conditions.get(i).getAttributeValue().trim().equalsIgnoreCase("全部")) {
							attrKeyBuffer.append(conditions.get(i).getAttributeKey()).append(",");
							valueBuffer.append("@,");
						} else {
							attrKeyBuffer.append(conditions.get(i).getAttributeKey()).append(",");
							valueBuffer.append(conditions.get(i).getAttributeValue()).append(",");
						}

					}
				} else {
					if (!TextUtils.isEmpty(conditions.get(i).getAttributeValue())) {
						if (conditions.get(i).getAttributeValue().trim().equalsIgnoreCase("全部")) {
							attrKeyBuffer.append(conditions.get(i).getAttributeKey());
							valueBuffer.append("@");
						} else {
							attrKeyBuffer.append(conditions.get(i).getAttributeKey());
							valueBuffer.append(conditions.get(i)
									.getAttributeValue());
						}

					}
				}
			}
			// The attribute pair is sent only when at least one condition contributed a value.
			if (!valueBuffer.toString().trim().equalsIgnoreCase("")) {
				params.put("attributekey",
						attrKeyBuffer.toString());
				params.put("attributeValue",
						valueBuffer.toString());
			}

			// Sent in attribute mode even when it is the empty string set in onCreate.
			params.put("categoryCode", categoryCode);

		} else if (searchMode == categoryMode) {
			url = buffer.append(serverUrl).append("/wc_mg/tabs_getZXProductListByCategory.action").toString();
			// Category mode sends the same code under a different parameter name.
			params.put(
					"bigCateGoryCode",
					categoryCode);
		} else if (searchMode == productNameMode) {
			// Name mode sends no category code.
			params.put("productName", productName);

			url = buffer.append(serverUrl).append("/wc_mg/tabs_getZXProductListByCategory.action").toString();
		}
		// The listener is given the page number that was requested.
		requestSender.post(new ProductsResponseListener(this,current), url, params);
	}

	/**
	 * Must run after rightButton and adapter are set in onCreateView, because both are used here.
	 */
	public void initView(View layout) {
		emptyView = (AppsEmptyView) layout.findViewById(R.id.emptyview);
		listView = (AppsRefreshListView) layout
				.findViewById(R.id.listView);
		// Load-more stays off until onResume finds a loaded list that is not on its last page.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setRefreshListViewListener(this);
		rightButton.setBackgroundResource(R.drawable.right_meun);
		searchLayout = (LinearLayout) layout.findViewById(R.id.liner_search);

		// The search bar appears only when the arguments carry a "fromMore" entry.
		if (getArguments() != null
				&& getArguments().getString("fromMore") != null) {
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			searchLayout.setVisibility(View.GONE);
		}
		searchLayout.setOnClickListener(new SearchClickListener(this));
		rightButton.setOnClickListener(new RightButtonClickListener(this));

	}

	@Override
	public void onCancelLoadingDialog() {
		// Called through the LoadingCancelListener given to the dialog in onCreate; does nothing
		// before that dialog exists.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must be set first: the dialog, fragmentInfo and serverUrl below all use it.
		context = getActivity();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		fragmentInfo = CommonUtils.getLynxProductListFragmentInfo(context);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		productList = new ArrayList<SpecialPageInfo>();
		if (getArguments() != null
				&& !TextUtils.isEmpty(getArguments().getString(
						"categoryCode"))) {
			categoryCode = getArguments().getString(
					"categoryCode");
			// Without a "bigCategory" argument the category code doubles as the big category.
			if (getArguments().getString("bigCategory") != null) {
				bigCategory = getArguments().getString(
						"bigCategory");
			} else {
				bigCategory = getArguments().getString(
						"categoryCode");
			}

		} else {
			// Empty rather than null, so requests carry an empty code.
			categoryCode = "";
		}
		if (getArguments() != null
				&& getArguments().getString(
						"fromMore") != null) {
			// Together with the "fromMore == null" branch below, any arguments bundle sets
			// attribute mode and reloads conditions from "list_value"; only a "REGUST_TYPEs" entry
			// switches back to category mode, and without arguments the default category mode
			// stays.
			searchMode = 2;
			conditions.clear();

			if (getArguments().getSerializable(
					"list_value") != null) {
				conditions.addAll((ArrayList<ProductConditionBean>) (getArguments()
						.getSerializable("list_value")));

			}
		}

		if (getArguments() != null
				&& getArguments().getString(
						"smallCategoryName") != null) {
			smallCategoryName = getArguments().getString(
					"smallCategoryName");
		}

		if (getArguments() != null
				&& getArguments().getString(
						"bigCategoryName") != null) {
			bigCategoryName = getArguments().getString(
					"bigCategoryName");
		}

		if (getArguments() != null
				&& getArguments().getString(
						"fromMore") == null) {
			searchMode = 2;
			conditions.clear();

			if (getArguments().getSerializable(
					"list_value") != null) {
				conditions.addAll((ArrayList<ProductConditionBean>) (getArguments()
						.getSerializable("list_value")));

			}
		}

		if (getArguments() != null
				&& getArguments().getString(
						"REGUST_TYPEs") != null) {
			// Checked last, so it overrides the attribute mode chosen above.
			searchMode = 1;
		}

		super.onCreate(savedInstanceState);
		// 注册广播接授按属性、分类搜索搜索请求数据
		IntentFilter filter = new IntentFilter();
		filter.addAction("productList");
		filter.addAction("productSearch");

		receiver = new ProductsBroadcastReceiver(this);
		// Paired with unregisterReceiver in onDestroy.
		context.registerReceiver(receiver, filter);

	}

	@SuppressLint("InlinedApi")
	@TargetApi(Build.VERSION_CODES.FROYO)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(
				R.layout.fragment_tabs_lynxiniormation_products_view,
				container, false);

		// An id set before creation wins; otherwise the stored list fragment info supplies it.
		if (TextUtils.isEmpty(customizeTabId)) {
			customizeTabId = CommonUtils.getLynxProductListFragmentInfo(context)
					.getCustomizeTabId();
		} else {
			fragmentInfo.setCustomizeTabId(customizeTabId);
		}

		// The host activity must be an AppsFragmentActivity, since its navigation view receives
		// the choice view.
		AppsFragmentActivity activity = (AppsFragmentActivity) (context);
		choiceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		// choiceView is added to the activity's navigation bar with full-size params and removed
		// again in onDestroyView.
		navigationView = (RelativeLayout) activity
				.appsFragmentGetNavigationView();
		choiceView = inflater.inflate(
				R.layout.fragment_tabs_lynxproductlist_layout1_choice, null);
		/**
		 * 添加空间进入导航栏
		 */
		navigationView.addView(choiceView, choiceLayoutParams);
		rightButton = (Button) choiceView.findViewById(R.id.button);

		// The adapter wraps the same productList instance that onItemClick and onResume read.
		adapter=new ProductListAdapter(productList, context);

		// Called only after rightButton and adapter exist, as initView requires.
		initView(layout);
		return layout;
	}

	@Override
	public void onDestroy() {
		context.unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		/**
		 * 移除添加到导航栏中的view
		 */
		navigationView.removeView(choiceView);
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's first row is its pull-to-refresh header.
		position -= listView.getHeaderViewsCount();

		// Items with no id are ignored.
		if(productList != null && productList.get(position)!=null && productList.get(position).getId() != null){
			// The detail page gets a fresh info object that copies tab id, tab name and layout but
			// always uses the products title.
			AppsFragmentInfo baseFragmentInfo = new AppsFragmentInfo();
			baseFragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			baseFragmentInfo.setTitle(context.getResources().getString(
					R.string.micromall_products));
			baseFragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
			baseFragmentInfo.setLayout(fragmentInfo.getLayout());

			
			Bundle bundle = new Bundle();
			// Besides the id, the detail page receives the item's purpose, showName and telNum.
			bundle.putSerializable("mId", productList
					.get(position).getId());
			bundle.putSerializable("purpose", productList.get(position).getPurpose());
			bundle.putSerializable("showName", productList.get(position).getShowName());
			bundle.putSerializable("telNum", productList.get(position).getTelNum());

			
			LynxProductListLayout1FragmentDetail fragment = new LynxProductListLayout1FragmentDetail();
			fragment.setArguments(bundle);
			fragment.mIsFromProductCerter = true;
			navigationFragment.pushNext(fragment, true);
			// 给详细页面传递fragmentInfo
			fragment.fragmentInfo = baseFragmentInfo;
		}
		
	}

	@Override
	public void onLoadMore() {
		// The page number advances from currentPage, e.g. currentPage 3 requests page 4.
		if (!isLastPage) {
			loadProducts(currentPage +1);
		}
	}

	@Override
	public void onRefresh() {
		// Always restarts at page 1.
		loadProducts(1);
	}

	@Override
	public void onResume() {
		super.onResume();
		super.showNavigationBar(true);
        // Hidden on every resume, so the button wired up in initView is not shown while this
        // fragment is active.
        rightButton.setVisibility(View.GONE);
        
		
		// Title priority: small category name unless in name-search mode, then big category name,
		// then the stored tab title, then the default products string.
		if (smallCategoryName != null && searchMode != 3) {
			setTitle(smallCategoryName);
		} else if (!TextUtils.isEmpty(bigCategoryName)) {
			setTitle(bigCategoryName);
		} else if (fragmentInfo != null && !TextUtils.isEmpty(fragmentInfo.getTitle())) {
			setTitle(fragmentInfo.getTitle());
		} else {
			setTitle(context.getResources().getString(R.string.micromall_products));
		}
		// A list kept from before is rebound to the adapter and its last-page state restored
		// without a new request; load-more is enabled only while more pages remain.
		if (productList != null && productList.size() > 0) {
			if (productList.size() > 0) {
		        listView.setVisibility(View.VISIBLE);
				adapter.setCount(productList);
				if (isLastPage) {// 是否已经是最后一页
					listView.setIsLastPage(true);
				} else {
					listView.setIsLastPage(false);
					listView.setPullLoadEnable(true);
				}
				
			} else {
				onRefresh();
			}
		} else {
			// An empty list asks the list view to run its pull-to-refresh instead of calling
			// loadProducts directly.
			listView.autoRefresh();
		}

	}

}
