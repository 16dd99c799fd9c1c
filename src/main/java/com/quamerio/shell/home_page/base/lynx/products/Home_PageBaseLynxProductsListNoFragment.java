/*
 * Shows a paged product list for a search that starts from the "text" argument as a product name.
 * onCreate fixes name search as the mode, reads the category code and attribute conditions from
 * the arguments, and registers a receiver for "productList" and "productSearch". onCreateView
 * builds the adapter over productList and keeps the list hidden until onResume finds loaded items.
 * loadProducts posts one page per call, answered through a ProductsNoFragmentResponseListener;
 * refresh asks for page 1 and load-more for the page after currentPage. Unlike the list fragment
 * above, it adds nothing to the navigation bar and posts attribute searches to their own endpoint.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class Home_PageBaseLynxProductsListNoFragment extends AppsRootFragment
		implements LoadingCancelListener, RefreshListViewListener,
		ItemClickCallback {

	/**
	 * Page most recently requested as the base for paging; load-more requests currentPage + 1.
	 */
	int currentPage = 1;
	private Context context;
	private LoadingDialog loadingDialog;

	ArrayList<SpecialPageInfo> productList;
	private HttpRequest requestSender;
	boolean isLastPage;
	ProductListAdapter adapter;
	AppsRefreshListView listView;
	AppsEmptyView emptyView;

	// 1标示分类搜索
	int searchMode = 1;
	// 2 属性搜索
	int attributeMode = 2;
	// 3名称搜索
	int productNameMode = 3;

	private int categoryMode = 1;
	/**
	 * Attribute filters, used only in attribute mode; onCreate swaps in the list from the
	 * "list_value" argument when present.
	 */
	ArrayList<ProductConditionBean> conditions = new ArrayList<ProductConditionBean>();

	private NoFragmentBroadcastReceiver receiver;
	private LinearLayout searchLayout;

	private RelativeLayout.LayoutParams choiceLayoutParams;

	String customizeTabId;
	String categoryCode;
	private String bigCategory;
	String productName;
	private String serverUrl;

	// 加载产品
	protected final void loadProducts(int current) {
		
		// Created once and reused across page requests.
		if (requestSender == null) {
			requestSender = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId",
				this.customizeTabId);
		params.put("current", String.valueOf(current));

		params.put("jsoncallback", "vzmappcallback");
		params.put("status", "2");
		String url = "";

		StringBuffer buffer = new StringBuffer();

		// Attribute mode uses its own endpoint, while category and name modes share
		// tabs_getZXProductListByCategory; a mode matching none of them leaves url empty.
		if (searchMode == attributeMode) {
			url = buffer
					.append(serverUrl)
					.append("/wc_mg/tabs_getProductListByAttribute.action")
					.toString();

			StringBuffer buffer2 = new StringBuffer();
			StringBuffer buffer3 = new StringBuffer();

			// Builds comma-separated key and value lists, skipping empty values and sending "全部"
			// as "@"; e.g. (color, red) then (size, 全部) give "color,size" and "red,@".
			for (int i = 0; i < conditions.size(); i++) {
				if (i != (conditions.size() - 1)) {
					if (!TextUtils.isEmpty(conditions.get(i).getAttributeValue())) {
						if (conditions.get(i).getAttributeValue().trim()
								.equalsIgnoreCase("全部")) {
							buffer2.append(conditions.get(i).getAttributeKey()).append(",");
							buffer3.append("@,");
						} else {
							buffer2.append(conditions.get(i).getAttributeKey()).append(",");
							buffer3.append(conditions.get(i).getAttributeValue()).append(",");
						}

					}
				} else {
					if (!TextUtils.isEmpty(conditions.get(i).getAttributeValue())) {
						if (conditions.get(i).getAttributeValue().trim()
								.equalsIgnoreCase("全部")) {
							buffer2.append(conditions.get(i).getAttributeKey());
							buffer3.append("@");
						} else {
							buffer2.append(conditions.get(i).getAttributeKey());
							buffer3.append(conditions.get(i).getAttributeValue());
						}

					}
				}
			}
			// The attribute pair is sent only when some condition contributed a value.
			if (!buffer3.toString().trim().equalsIgnoreCase("")) {
				params.put("attributekey",buffer2.toString());
				params.put("attributeValue",buffer3.toString());
			}

			params.put("categoryCode",categoryCode);

		} else if (searchMode == categoryMode) {
			url = buffer.append(serverUrl)
					.append("/wc_mg/tabs_getZXProductListByCategory.action")
					.toString();
			params.put(
					"bigCateGoryCode",
					categoryCode);
		} else if (searchMode == productNameMode) {
			params.put("productName", productName);

			url = buffer.append(serverUrl)
					.append("/wc_mg/tabs_getZXProductListByCategory.action")
					.toString();
			// Name mode also carries the category code, which is empty when none was passed.
			params.put(
					"bigCateGoryCode",
					categoryCode);

		}

		// The listener is given the page number that was requested.
		requestSender.post(new ProductsNoFragmentResponseListener(this,current), url, params);

	}

	public void initView(View layout) {

		emptyView = (AppsEmptyView) layout.findViewById(R.id.emptyview);
		listView = (AppsRefreshListView) layout
				.findViewById(R.id.listView);

		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		// Load-more is on from the start, while the other list fragment enables it only in
		// onResume.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(this);
		listView.setRefreshListViewListener(this);
		// INVISIBLE keeps the list's space in the layout; onResume makes it visible once
		// productList has items.
		listView.setVisibility(View.INVISIBLE);

		searchLayout = (LinearLayout) layout.findViewById(R.id.liner_search);
		// The search bar is always hidden in this fragment.
		searchLayout.setVisibility(View.GONE);
		searchLayout.setOnClickListener(new NoFragmentSearchClickListener(this));

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set first because the dialog, fragmentInfo and serverUrl below all need it.
		context = getActivity();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialog, this);
		fragmentInfo = CommonUtils.getLynxProductListFragmentInfo(context);
		serverUrl = AppsDataInfo.getInstance(context).getServer();
		productList = new ArrayList<SpecialPageInfo>();

		// Reads the search text before the null checks below, so this fragment expects an
		// arguments bundle.
		productName = getArguments().getString("text");
		// 默认使用名称搜索
		searchMode = productNameMode;
		if (getArguments() != null
				&& !TextUtils.isEmpty(getArguments().getString("categoryCode"))) {
			categoryCode = getArguments().getString("categoryCode");
			// Here bigCategory is always the same as the category code.
			bigCategory = getArguments().getString("categoryCode");
		} else {
			// Empty rather than null, so name searches send an empty bigCateGoryCode.
			categoryCode = "";
		}

		if (getArguments() != null
				&& getArguments().getSerializable("list_value") != null) {
			conditions = (ArrayList<ProductConditionBean>) getArguments()
					.getSerializable("list_value");
		}

		super.onCreate(savedInstanceState);
		// 注册广播接授按属性、分类搜索搜索请求数据
		IntentFilter filter = new IntentFilter();
		filter.addAction("productList");
		filter.addAction("productSearch");

		receiver = new NoFragmentBroadcastReceiver(this);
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

		// An id set on the fragment before creation wins; otherwise it comes from the stored list
		// fragment info.
		if (TextUtils.isEmpty(customizeTabId)) {
			customizeTabId = CommonUtils.getLynxProductListFragmentInfo(context).getCustomizeTabId();
		} else {
			fragmentInfo.setCustomizeTabId(customizeTabId);
		}

		Context activity = context;

		choiceLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);

		// The adapter wraps the productList instance that onResume and onItemClick read.
		adapter=new ProductListAdapter(productList, context);
		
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
		// Nothing to remove here, since this fragment adds no view to the navigation bar.
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's first row is its pull-to-refresh header.
		position -= listView.getHeaderViewsCount();
       
		// Only the id is passed to the detail page.
		if(productList != null && productList.get(position)!=null && productList.get(position).getId() != null){
			// The detail page gets a new info object with the products title and the tab's id,
			// name and layout.
			AppsFragmentInfo baseFragmentInfo = new AppsFragmentInfo();
			baseFragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			baseFragmentInfo.setTitle(context.getResources().getString(
					R.string.micromall_products));
			baseFragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
			baseFragmentInfo.setLayout(fragmentInfo.getLayout());
			
			

			Bundle bundle = new Bundle();
			bundle.putSerializable("mId", productList
					.get(position).getId());
						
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
		// E.g. currentPage 2 requests page 3; nothing is requested once isLastPage is set.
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

		// The title comes from the stored tab info, else the default products string.
		if (fragmentInfo != null
				&& !TextUtils.isEmpty(fragmentInfo.getTitle())) {
			setTitle(fragmentInfo.getTitle());
		} else {
			setTitle(context.getResources().getString(
					R.string.micromall_products));
		}
		// Items kept from before are shown again without a request; load-more is re-enabled only
		// while more pages remain.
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
			// With no items yet, page 1 is loaded directly rather than through the list view's
			// auto refresh.
			onRefresh();
		}

	}

}
