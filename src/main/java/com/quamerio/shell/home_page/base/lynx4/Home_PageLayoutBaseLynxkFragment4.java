/*
 * Builds a scrolling home page: a pull-to-refresh list whose rows are section views (banners, a
 * category grid, hot-sale blocks, shop lists, a product list), under a search bar whose background
 * fades in as the top banner scrolls away. onCreate builds each section view once and fills
 * viewList; onResume either rebinds a cached HomeModel or calls requestIndexData. The index
 * request and product-page requests share one HttpRequest with this fragment as listener, and
 * httpRequestDidFinish tells them apart by comparing the URL with requestUrl. An index response
 * rebuilds viewList from the non-empty parts of the model, while a page response appends products
 * and replaces the trailing product list view. Scroll callbacks broadcast each bar color in a
 * STATUCOLOR_ACTION intent.
 */
package com.quamerio.shell.home_page.base.lynx4;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.shell.home_page.base.lynx.LynxViewAdapter;
import com.quamerio.shell.home_page.base.lynx.scan.qrcode.SQScan_QRCodeLayout1Fragment;
import com.quamerio.shell.home_page.base.lynx.search.Home_PageLayoutBaseLynxSearchTextFragment;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view4.BottomAutoPlayViewpage4;
import com.quamerio.shell.home_page.base.lynx.view4.TOPAutoPlayViewpage4;
import com.quamerio.shell.home_page.base.lynx.view4.HotSaleLayout1View;
import com.quamerio.shell.home_page.base.lynx.view4.HotSaleLayout2View;
import com.quamerio.shell.home_page.base.lynx.view4.ProductClassGridView;
import com.quamerio.shell.home_page.base.lynx.view4.ProductListRecyclerView;
import com.quamerio.shell.home_page.base.lynx.view4.ShopListView;
import com.quamerio.shell.home_page.base.lynx3.BranchAutoPlayViewpage3;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.HomeModel;
import com.quamerio.shell.home_page.base.lynx3.model.ProductList;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Home_PageLayoutBaseLynxkFragment4 extends AppsRootFragment
		implements View.OnClickListener, AbsListView.OnScrollListener, HttpRequestListener,
		LoadingCancelListener {

	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private LoadingDialog loadingDialog;
	private AppsEmptyView emptyView;
	TOPAutoPlayViewpage4 topBannerView;
	BottomAutoPlayViewpage4 bottomBannerView;
	BranchAutoPlayViewpage3 branchBannerView;
	private ProductClassGridView productClassView;
	private HotSaleLayout1View hotSaleView;
	private HotSaleLayout2View hotSaleMoreView;
	private ShopListView recommendBranchView;
	/**
	 * Rows of the list in display order; the adapter is given this list and is told to recount it
	 * after each rebuild.
	 */
	private ArrayList<LynxBaseView> viewList;
	private LynxViewAdapter adapter;
	HttpRequest httpRequest;
	/**
	 * Base address that both request methods put in front of their action paths.
	 */
	String serverUrl;
	FragmentActivity activity;
	String customizeTabId;

	protected Boolean isLoaded = false;
	int pageIndex = 1;
	/**
	 * Last parsed index response; while it is null, onResume asks the server again instead of
	 * rebinding.
	 */
	private HomeModel homeModel;
	// 图层颜色的透明度（0-255）
	private int scrollAlpha;
	private int scrollY = 0;
	/**
	 * Six hex digits with no '#' and no alpha; the scroll code puts a two-digit alpha in front to
	 * build #AARRGGBB.
	 */
	private String searchBarColor = "f06a2a";

	private LinearLayout searchBar;
	/**
	 * Set only by requestIndexData, so a response whose URL matches it is taken as the index
	 * response and any other as a product page.
	 */
	private String requestUrl;
	/**
	 * Reused by onScroll for every broadcast, with only the COLOR_VALUE extra overwritten each
	 * time.
	 */
	private Intent statusColorIntent;
	Handler handler = new HomePageHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		AppsFragmentInfo appsFragmentInfo = CommonUtils
				.getLynxProductListFragmentInfo(activity);
		if (appsFragmentInfo != null) {
			customizeTabId = appsFragmentInfo.getCustomizeTabId();
		}

		String color = AppsDataInfo.getInstance(activity).getHomePage()
				.getSearchBarColor();
		// A configured value loses its first character, so "#ff0000" becomes "ff0000"; null or
		// "default" falls back to the built-in color.
		searchBarColor = (color == null || color.equals("default")) ? "f06a2a"
				: AppsDataInfo.getInstance(activity).getHomePage()
						.getSearchBarColor()
						.substring(1, AppsDataInfo.getInstance(activity).getHomePage()
										.getSearchBarColor().length());
		// 如果获取的颜色值位数不够，让其成为6位数，因为#AARRGGBB
		if (searchBarColor.length() < 6) {
			// Each of the first three digits is doubled, so "f00" becomes "ff0000"; this expects
			// at least three characters.
			searchBarColor = new StringBuffer()
					.append(searchBarColor.charAt(0))
					.append(searchBarColor.charAt(0))
					.append(searchBarColor.charAt(1))
					.append(searchBarColor.charAt(1))
					.append(searchBarColor.charAt(2))
					.append(searchBarColor.charAt(2)).toString();
		}
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		
		
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog,this);
		topBannerView = new TOPAutoPlayViewpage4(activity, this);
		topBannerView.configHW(750, 400);
		bottomBannerView = new BottomAutoPlayViewpage4(activity, this);
		bottomBannerView.configHW(750, 272);
		branchBannerView = new BranchAutoPlayViewpage3(activity, this);
		branchBannerView.configHW(750, 264);
		productClassView = new ProductClassGridView(activity, this);
		hotSaleView = new HotSaleLayout1View(activity, this);
		hotSaleMoreView = new HotSaleLayout2View(activity, this);
		recommendBranchView = new ShopListView(activity, this);

		// All sections except recommendBranchView are listed at first, so they are already in the
		// list before any data arrives; the index response later rebuilds the list.
		viewList = new ArrayList<LynxBaseView>();
		adapter = new LynxViewAdapter(viewList, activity);
		viewList.add(topBannerView);
		viewList.add(productClassView);
		viewList.add(hotSaleView);
		viewList.add(hotSaleMoreView);
		viewList.add(bottomBannerView);
		viewList.add(branchBannerView);
		// The same action string is used again in onScrollStateChanged, so receivers see one
		// stream of color updates.
		statusColorIntent = new Intent("STATUCOLOR_ACTION");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.fragment_home_page_base_lynx_home_main4, container,
				false);
		initView(view);
		return view;
	}

	public void initView(View view) {
		
		ImageView iv_qrcode = (ImageView) view
				.findViewById(R.id.img_qrcode_17);
		LinearLayout search_content = (LinearLayout) view
				.findViewById(R.id.search_content);
		iv_qrcode.setOnClickListener(this);
		search_content.setOnClickListener(this);

		// The bar is cast to RelativeLayout.LayoutParams below, so its parent in the layout must
		// be a RelativeLayout.
		searchBar = (LinearLayout) view.findViewById(R.id.search_bar_17);

		// 屏幕高度为1920时，为搜索栏留出顶部边距
		if (AppsSplashActivity.screenHeight == 1920) {
			// 拿到LinearLayout的布局参数
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();

			// Only an exact screen height of 1920 gets the 20dp top margin; every other height
			// keeps the margin from the layout.
			params.setMargins(0, DensityUtils.dip2px(activity, 20), 0, 0);
			// 重新调整LayoutParams
			searchBar.setLayoutParams(params);
		}

		emptyView = (AppsEmptyView) view
				.findViewById(R.id.homepage15_emtyView);
		pullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listView);
		// BOTH allows pulling down from the top and pulling up from the bottom; both gestures go
		// to PullRefreshListener.
		pullToRefreshListView.setMode(Mode.BOTH);
		listView = pullToRefreshListView.getRefreshableView();
		// The empty view is shown whenever the adapter reports no rows, for example before the
		// first response.
		listView.setEmptyView(emptyView);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		pullToRefreshListView.setOnRefreshListener(new PullRefreshListener(
				this));

	}

	@Override
	public void onResume() {
		super.onResume();
		if (homeModel != null) {
			// A cached model is bound to every section again, with no request, when the fragment
			// comes back into view.
			adapter.setCount(viewList);
			for (int i = 0; i < viewList.size(); i++) {
				((LynxBaseViewLynx3) viewList.get(i)).setmHomeModel(homeModel);
			}
			setViewRefeash(true);
			adapter.notifyDataSetChanged();
		} else {
			requestIndexData();
		}
		super.showNavigationBar(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_qrcode_17: {
			SQScan_QRCodeLayout1Fragment qrcodeFragment = new SQScan_QRCodeLayout1Fragment();
			// navigationFragment comes from AppsRootFragment; the true argument is passed the same
			// way for both targets.
			navigationFragment.pushNext(qrcodeFragment, true);
			break;
		}
		case R.id.search_content: {
			Home_PageLayoutBaseLynxSearchTextFragment searchFragment = new Home_PageLayoutBaseLynxSearchTextFragment();
			Bundle bundle = new Bundle();
			// The search screen gets this fixed value under customizeTabId, not the tab id read in
			// onCreate.
			bundle.putString("customizeTabId", "dsfdsf");
			searchFragment.setArguments(bundle);
			navigationFragment.pushNext(searchFragment, true);
			break;
		}

		default:
			break;
		}
	}

	/** 将所有子视图标记为需要刷新 */
	public void setViewRefeash(boolean isRefeash) {
		// Every view is set to true whatever isRefeash holds.
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setRefeash(true);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/** 停止滚动且顶部图片回到原位时，搜索栏恢复透明 */
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& topBannerView.getY() == 0) {
			// Alpha 00 makes the bar fully transparent once scrolling stops with the banner back
			// at the top.
			int argb = Color.parseColor("#00f06a2a");
			searchBar.setBackgroundColor(argb);
			statusColorIntent = new Intent("STATUCOLOR_ACTION");
			statusColorIntent.putExtra("COLOR_VALUE", argb);
			activity.sendBroadcast(statusColorIntent);

		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// The banner's y goes negative as it scrolls up, so the negation is how far it has moved;
		// for example y = -100 gives 100.
		scrollY = (int) (-topBannerView.getY());
		/** 顶部图片下拉情况下 透明度的变化 */
		if (scrollY <= 500 && scrollY > 0) {
			// Alpha is half the distance, so 1 to 500 pixels map to 0 to 250; for example 100
			// gives 50, written "32", and the color "#32" plus searchBarColor.
			scrollAlpha = (int) (0.5 * scrollY);
			String argb;
			if (scrollAlpha < 16) {// scrollAlpha bu gou16 ,jia ling !
				// Below 16 the hex string has one digit, so a zero is put in front to keep eight
				// digits; 20 pixels give alpha 10, written "a", and "#0a" plus the color.
				argb = "#0" + Integer.toHexString(scrollAlpha) + searchBarColor;
				int argbInt = Color.parseColor(argb);
				searchBar.setBackgroundColor(argbInt);
				statusColorIntent.putExtra("COLOR_VALUE", argbInt);
				activity.sendBroadcast(statusColorIntent);
			} else {

				argb = "#" + Integer.toHexString(scrollAlpha) + searchBarColor;
				int argbInt = Color.parseColor(argb);
				searchBar.setBackgroundColor(argbInt);
				statusColorIntent.putExtra("COLOR_VALUE", argbInt);
				activity.sendBroadcast(statusColorIntent);
			}
		}
		/**
		 * 顶部在上滑情况下,或者列表已滚过前两项时 透明度恢复到 255；
		 */
		if (scrollY > 500
				|| ((firstVisibleItem > 1))) {
			// The "ff" alpha makes the bar fully opaque.
			String argb = "#ff" + searchBarColor;
			int argbInt = Color.parseColor(argb);
			searchBar.setBackgroundColor(argbInt);
			statusColorIntent.putExtra("COLOR_VALUE", argbInt);
			activity.sendBroadcast(statusColorIntent);
		}

	}

	/**
	 * Creates the shared HttpRequest on first use and stores the URL before posting, so the
	 * response can be told apart from product pages.
	 */
	final void requestIndexData() {

		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", AppsProjectInfo.getInstance(activity).appID);
		params.put("jsoncallback", "vzmappcallback");
		// The body carries projectId, jsoncallback and a fixed status of "2".
		params.put("status", "2");
		requestUrl = new StringBuffer().append(serverUrl)
				.append("/wc_mg/tabs_getIndexDetail3.action").toString();
		httpRequest.post(this, requestUrl, params);

	}

	/** 加载指定页的商品列表 */
	void requestProductPage(int current) {

		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "vzmappcallback");
		// customizeTabId stays null when onCreate found no fragment info; the parameter is then
		// left out.
		if (!TextUtils.isEmpty(customizeTabId)) {
			params.put("customizeTabId", customizeTabId);
		}
		params.put("current", String.valueOf(current));
		String url = new StringBuffer().append(serverUrl)
				.append("/wc_mg/tabs_getProdPage.action").toString();
		httpRequest.post(this, url, params);

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		// Only load-more asks for product pages; a failed one is asked for again next time.
		if (!url.equalsIgnoreCase(requestUrl)) {
			// pageIndex goes down by one only for URLs other than requestUrl.
			pageIndex--;
		}
		// Ends the pull gesture whether the failed request was the index or a page.
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String body) {
		// The loading dialog is dismissed and the pull-to-refresh ended even for an empty
		// body.
		if (!TextUtils.isEmpty(body)) {

			// 是第一次请求

			if (url.equalsIgnoreCase(requestUrl)) {
				try {
					JSONObject valideObject = CommonUtils
							.subStringToJSONObject(body);
					// The model is parsed from the JSONObject that subStringToJSONObject extracts
					// from the body.
					System.out.println(valideObject.toString());

					if (valideObject != null) {
						// homePage
						homeModel = JSON.parseObject(valideObject.toString(),
								HomeModel.class);
						// If appInfo is not valid JSON this throws into the catch, but homeModel
						// is already set, so the sections are still rebuilt.
						boolean productsHidden = (new JSONObject(
								homeModel.getAppInfo())).optBoolean(
								"productsHidden", false);
						// A missing productsHidden key is stored as false.
						SharedPrefsUtils.putDataToSp(activity, "iosOnekeyHidden",
								productsHidden);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (homeModel != null) {

					// The list is rebuilt from scratch, so a section appears only when its part of
					// the model has entries.
					viewList.clear();
					if (homeModel.getAdvertisements().size() > 0) {
						viewList.add(topBannerView);
					}
					if (homeModel.getProductClass().size() > 0) {
						viewList.add(productClassView);
					}
					if (homeModel.getHotSaleList().size() > 0) {
						viewList.add(hotSaleView);
					}
					// With six or more hot-sale items both hot-sale views are shown; with one to
					// five only the first.
					if (homeModel.getHotSaleList().size() > 5) {
						viewList.add(hotSaleMoreView);
					}
					if (homeModel.getAdvertiseProducts().size() > 0) {
						viewList.add(bottomBannerView);
					}
					if (homeModel.getRecommendBranchInfoList().size() > 0) {
						viewList.add(recommendBranchView);
					}
					if (homeModel.getBranchInfoList().size() > 0) {
						viewList.add(branchBannerView);
					}

					// Half the product count rounded up, so 5 products give 3 and 4 give 2.
					int productBarCount = (homeModel.getProductList().size() % 2 == 0) ? homeModel
							.getProductList().size() / 2
							: homeModel.getProductList().size() / 2 + 1;
					if (homeModel.getProductList().size() > 0) {
						ProductListRecyclerView productListRecyclerView = new ProductListRecyclerView(
								activity, this, productBarCount);
						viewList.add(productListRecyclerView);
					}

					for (int i = 0; i < viewList.size(); i++) {
						((LynxBaseViewLynx3) viewList.get(i))
								.setmHomeModel(homeModel);
						// Each section gets the model and then showUi, before the adapter is told
						// to redraw.
						viewList.get(i).showUi();
					}
					setViewRefeash(true);
					adapter.setCount(viewList);
					adapter.notifyDataSetChanged();
				}
			}
			// 加载更多情况下
			else {
				// Starts as an empty list, so a body that cannot be parsed ends in the last-page
				// toast rather than an error.
				List<ProductList> productLists = new ArrayList<ProductList>();
				try {
					productLists = JSON.parseArray(
							new JSONObject(CommonUtils.subString(body))
									.getString("productList"),
							ProductList.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (homeModel != null && productLists != null && productLists.size() > 0) {
					// New products are appended to the model, so the new view is sized for all
					// pages loaded so far.
					homeModel.getProductList().addAll(productLists);

					int productBarCount = (homeModel.getProductList().size() % 2 == 0) ? homeModel
							.getProductList().size() / 2
							: homeModel.getProductList().size() / 2 + 1;

					ProductListRecyclerView productListRecyclerView = new ProductListRecyclerView(
							activity, this, productBarCount);
					// A product list view in the last entry is replaced by a new one sized for
					// the whole accumulated list.
					if (!viewList.isEmpty()
							&& viewList.get(viewList.size() - 1) instanceof ProductListRecyclerView) {
						viewList.remove(viewList.size() - 1);
					}
					viewList.add(productListRecyclerView);
					// Drops spare capacity after the swap; the order of entries is unchanged.
					viewList.trimToSize();
					productListRecyclerView.setmHomeModel(homeModel);
					productListRecyclerView.showUi();
					adapter.setCount(viewList);
					adapter.notifyDataSetChanged();

				} else {

					// Shown when nothing could be added, either because no products came back or
					// because there is no model yet.
					Toast.makeText(activity, "亲！已经是最后一页了",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Runs for every finished response, including an empty body, after the list has been
		// updated.
		onCancelLoadingDialog();
		pullToRefreshListView.onRefreshComplete();
	}

	@Override
	public void onCancelLoadingDialog() {
		// Only dismissed when it exists; the same method is the cancel callback from
		// LoadingDialog.
		if (loadingDialog != null) {

			loadingDialog.dismiss();
		}
	}

}
