/*
 * Loads the attribute conditions for one product category and lets the user pick a value per
 * attribute before opening the filtered product list. onCreate reads the arguments, onCreateView
 * wires the views and reads the server address, and the first onResume creates the adapter and
 * calls initData, whose response arrives in httpRequestDidFinish. That callback puts an "all"
 * option at the front of each attribute and fills the adapter, or, when nothing comes back,
 * broadcasts an empty "productList" selection and hides the screen. The confirm button turns the
 * adapter's picks into one bean per attribute and pushes the product list, while the static
 * visibleState decides whether onResume pops this screen.
 */
package com.quamerio.base.lynx.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.ViewClickCallback;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.ProductConditionBean;
import com.quamerio.shell.home_page.base.lynx.products.Home_PageBaseLynxProductsListFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class LynxProductListLayoutConditionFragment extends AppsRootFragment
		implements View.OnClickListener, ViewClickCallback, HttpRequestListener,
		LoadingCancelListener {
	/** Set to 1 by the layout17 home when its home tab is tapped again. */
	public static int conditionState;
	private Boolean openCache;
	private LoadingDialog loadingDialog;
	private String server;

	String customizeTabId;
	private String projectId;
	private ExpandableListView listView;
	private ProductConditionExpandableAdapter adapter;
	/**
	 * Set to an empty list in onCreate, so onResume can check its size before any response; each
	 * parsed response replaces it.
	 */
	private List<ProductConditionBean> conditions;
	private HttpRequest httpRequest;
	private AppsEmptyView emptyView;
	private FragmentActivity activity;
	String smallCategoryName;
	String categoryCode;
	private String fromPage;
	private Button sureButton;
	private Button cancelButton;

	private boolean initialized = false;

	/**
	 * Shared by every instance; while it is 0, onResume pops this fragment when no conditions are
	 * loaded, and onDestroyView sets it back to 0.
	 */
	public static int visibleState = 0;

	public LynxProductListLayoutConditionFragment() {

	}

	public LynxProductListLayoutConditionFragment(AppsFragmentActivity activity,
			int id) {
		super(activity, id);
	}

	@Override
	public void didClick(View view, int index) {

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String responseData) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String action,
			String responseData) {

		Log.i("data--------", responseData);

		onCancelLoadingDialog();

		// An empty response returns after closing the dialog and changes no view.
		if (TextUtils.isEmpty(responseData)) {
			return;
		} else {
			// Responses of 15 characters or fewer are treated as empty and never reach
			// CommonUtils.subString; longer ones pass through it before parsing.
			if (responseData.length() > 15) {
				responseData = CommonUtils.subString(responseData);
			} else {
				responseData = "";
			}
		}

		// A parse failure is swallowed before the assignment, so conditions keeps whatever it held
		// before this response.
		try {
			conditions = JSON.parseArray(responseData,
					ProductConditionBean.class);
		} catch (Exception e) {
		}

		if (conditions != null && conditions.size() > 0) {

			// Puts "全部" in front of each value list, so a value string "A,B" becomes "全部,A,B";
			// each response is a fresh parse, so the prefix is added once per condition.
			for (int i = 0; i < conditions.size(); i++) {
				ProductConditionBean bean = conditions.get(i);
				String value = "全部,"
						+ conditions.get(i).getAttributeValue();
				bean.setAttributeValue(value);
				conditions.set(i, bean);
			}

			adapter.setData(conditions);
			adapter.notifyDataSetChanged();
		}

		if (conditions != null && conditions.size() > 0) {

			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);

		} else {
			
			// With nothing to pick, it broadcasts a "productList" action carrying an empty value
			// array with the tab id and category code, runs EmptyDataRunnable 100 ms later, and
			// hides the list, the empty view and both buttons.
			Intent intent = new Intent();
			List<List<String>> list = new ArrayList();
			intent.putExtra("list_value", list.toArray());
			intent.putExtra("customizeTabId", customizeTabId);
			intent.putExtra("categoryCode", categoryCode);
			intent.setAction("productList");
			activity.sendBroadcast(intent);
			
			new Handler().postDelayed(new EmptyDataRunnable(this), 100);

			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			
			sureButton.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);

		}

	}

	/**
	 * Needs activity from onCreate and server from onCreateView, so it runs only after the view
	 * exists; onResume calls it. The dialog shown here is closed by either HTTP callback.
	 */
	public void initData() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("customizeTabId", customizeTabId);
		params.put("projectId", projectId);
		params.put("jsoncallback", "samplecallback");
		params.put("code", categoryCode);

		StringBuffer url = new StringBuffer();
		url.append(server).append("/wc_mg/tabs_getProductAttribute.action");

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2
					.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, url.toString(), params);
	}

	/**
	 * Must follow initView, because the buttons stay null until it runs; both buttons route to
	 * onClick.
	 */
	public void initListener() {

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void initView(View view) {
		listView = (ExpandableListView) view.findViewById(R.id.expandablelist);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.homepage_produt_sort_emtyView);
		sureButton = (Button) view.findViewById(R.id.condition_btn_sure);
		cancelButton = (Button) view.findViewById(R.id.condition_btn_cancell);

	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.condition_btn_sure:

			List<List<String>> list_Value = adapter.getList_Value();

			// An empty selection shows a toast asking the user to choose attributes and stays on
			// this screen.
			if (list_Value.size() <= 0) {
				Toast.makeText(activity, "亲！请先选择产品属性!", Toast.LENGTH_SHORT).show();
				return;
			} else {
				ArrayList<ProductConditionBean> list_result = new ArrayList<ProductConditionBean>();

				// Reads list_Value at every condition index, so the adapter's list must hold an
				// entry for each condition.
				for (int i = 0; i < conditions.size(); i++) {
					// A group with no pick falls back to "全部", and only the first picked value is
					// sent; with conditions [color, size] and picks [["red"], []], the result is
					// color=red, size=全部.
					String valueName = "全部";
					if (list_Value.get(i) != null
							&& list_Value.get(i).size() > 0) {
						valueName = list_Value.get(i).get(0);
					}
					ProductConditionBean bean =new ProductConditionBean();
					bean.setAttributeKey(conditions.get(i)
							.getAttributeKey());
					bean.setAttributeValue(valueName);
					list_result.add(bean);
				}

				// The product list gets the picks under "list_value" and REGUST_TYPE "2", with
				// bigCategory and fromMore copied from this fragment's own arguments.
				Home_PageBaseLynxProductsListFragment fragment = new Home_PageBaseLynxProductsListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("smallCategoryName", smallCategoryName);
				bundle.putString("bigCategory",
						getArguments().getString("bigCategory"));
				bundle.putSerializable("list_value", list_result);
				bundle.putString("customizeTabId", customizeTabId);
				bundle.putString("categoryCode", categoryCode);
				bundle.putString("fromMore", getArguments().getString("fromMore"));
				bundle.putString("REGUST_TYPE", "2");
				fragment.setArguments(bundle);
				navigationFragment.pushNext(fragment, true);
			}

			break;
		case R.id.condition_btn_cancell:
			navigationFragment.pop();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
		// 用来控制本地数据的存储
		openCache = (Boolean) ConfigUtils.readConfig(activity, "cache.data",
				"OpenCache", false, 2);
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		conditions = new ArrayList<ProductConditionBean>();

		projectId = getArguments().getString("projectId");
		customizeTabId = getArguments().getString("customizeTabId");
		projectId = getArguments().getString("projectId");
		categoryCode = getArguments().getString("code");
		fromPage = getArguments().getString("fromPage");
		smallCategoryName = getArguments().getString("smallCategoryName");
		
		// With isNoData set, this fragment pops itself and pushes an unfiltered product list that
		// carries only bigCategory, customizeTabId and fromMore.
		boolean isNoData = getArguments().getBoolean("isNoData");
		if(isNoData){
			
			navigationFragment.pop();
			Home_PageBaseLynxProductsListFragment fragment = new Home_PageBaseLynxProductsListFragment();
			Bundle bundle = new Bundle();
			bundle.putString("bigCategory",
					getArguments().getString("bigCategory"));
			bundle.putString("customizeTabId", customizeTabId);
			bundle.putString("fromMore", getArguments().getString("fromMore"));
			fragment.setArguments(bundle);
			navigationFragment.push(fragment, true);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.fragment_base_lynx_products_conditon_view, container,
				false);

		// Read here rather than in onCreate; initData builds its address from this value.
		server = AppsDataInfo.getInstance(activity).getServer();

		initView(view);
		initListener();

		return view;
	}

	@Override
	public void onDestroyView() {
		if (visibleState != 0) {
			visibleState = 0;
		}

		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();

		// While visibleState is 0, an empty conditions list pops this fragment; the rest of the
		// method still runs.
		if (visibleState == 0) {
			if (conditions.size() <= 0) {
				navigationFragment.pop();
			}
		}

		setTitle(smallCategoryName);

		// The adapter is made and the data fetched only on the first resume of this instance;
		// later resumes rebind the same adapter to the list view that initView found again,
		// without fetching again.
		if (!initialized) {

			adapter = new ProductConditionExpandableAdapter(activity, listView);
			listView.setAdapter(adapter);
			initData();
			initialized = true;

		} else {
			listView.setAdapter(adapter);

		}

		super.showNavigationBar(true);
	}

}
