/*
 * Shows a home page as a pull-to-refresh list. Each row of the list is a section view kept in
 * viewList and served by a LynxViewAdapter. onCreate builds the sections and the tab list,
 * onCreateView wires up the list, and onResume either reuses the loaded HomeModel or calls
 * loadHomeData. The home request and the product page requests from PullRefreshListener2 both
 * report to httpRequestDidFinish and httpRequestDidFail, which tell them apart by comparing the
 * served URL with requestUrl. Scrolling fades in the search bar's background and broadcasts each
 * colour with the STATUCOLOR_ACTION intent; pausing sets it back to transparent.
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
import com.tencent.mm.sdk.platformtools.Log;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.SharedPrefsUtils;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.vo.AppInfo;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.shell.home_page.base.lynx.LynxViewAdapter;
import com.quamerio.shell.home_page.base.lynx.scan.qrcode.SQScan_QRCodeLayout1Fragment;
import com.quamerio.shell.home_page.base.lynx.search.Home_PageLayoutBaseLynxSearchTextFragment;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view4.BottomAutoPlayViewpage4;
import com.quamerio.shell.home_page.base.lynx.view4.HotSaleLayout1View;
import com.quamerio.shell.home_page.base.lynx.view4.HotSaleLayout2View;
import com.quamerio.shell.home_page.base.lynx.view4.ProductClassGridView;
import com.quamerio.shell.home_page.base.lynx.view4.ProductListRecyclerView;
import com.quamerio.shell.home_page.base.lynx.view4.ShopListView;
import com.quamerio.shell.home_page.base.lynx3.BranchAutoPlayViewpage3;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.HomeModel;
import com.quamerio.shell.home_page.base.lynx3.model.ProductList;
import com.quamerio.shell.home_page.base.lynx4.customer.InfomationView;
import com.quamerio.shell.home_page.base.lynx4.customer.MidView;
import com.quamerio.shell.home_page.base.lynx4.customer.TitleView;
import com.quamerio.shell.home_page.base.lynx4.customer.TouTiaoView;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The fragment registers itself for clicks, list scrolls, HTTP results and loading-dialog cancels,
 * so each callback below runs when the matching view or request reports.
 */
public class Home_PageLayoutBaseLynxkFragment4New extends AppsRootFragment
		implements View.OnClickListener, AbsListView.OnScrollListener, HttpRequestListener,
		LoadingCancelListener {
	/**
	 * Last parsed home response. It is null until the first home load succeeds, and onResume
	 * fetches again while it is null. Load-more appends products to its product list.
	 */
	private HomeModel homeModel;
	TitleView titleView;
	BottomAutoPlayViewpage4 bottomViewpage;
	BranchAutoPlayViewpage3 branchViewpage;
	private ProductClassGridView productClassView;
	private MidView midView;
	private TouTiaoView touTiaoView;
	private InfomationView infomationView;
	private HotSaleLayout1View hotSaleView;
	private HotSaleLayout2View hotSaleMoreView;
	private ShopListView recommendBranchView;

	/**
	 * Tab lists read from the hosting activity's intent in onCreate; either may be null.
	 */
	public ArrayList<AppsFragmentInfo> netMoreList;
	public ArrayList<AppsFragmentInfo> netInfoList;
	private LinearLayout topLayout;
	public AppInfo appInfo;
	protected Boolean dataLoaded = false;
	LoadingDialog loadingDialog;
	String customizeTabId;
	/**
	 * Page number for product requests. Pull-down resets it to 1, each pull-up raises it before
	 * asking, and a failed product request lowers it again.
	 */
	int pageIndex = 1;
	/**
	 * Pixels the title view has moved up out of the list, recomputed on every scroll.
	 */
	private int scrollOffset = 0;
	/**
	 * URL of the home request. A response whose URL matches it is home data; any other response is
	 * a product page.
	 */
	private String requestUrl;

	FragmentActivity activity;
	String serverUrl;

	/**
	 * Set to the most recently created fragment in onCreate.
	 */
	public static Home_PageLayoutBaseLynxkFragment4New instance;

	private PullToRefreshListView refreshListView;
	private ListView listView;
	private AppsEmptyView emptyView;
	private LynxViewAdapter adapter;
	/**
	 * Sections shown as list rows, in display order. The adapter holds this same list and is
	 * handed it again through setCount after each change.
	 */
	private ArrayList<LynxBaseView> viewList;
	private LinearLayout searchBar;
	/**
	 * Alpha computed in onScroll, from 0 to 250.
	 */
	private int scrollAlpha;
	/**
	 * Six hex digits rrggbb without a '#'; onScroll puts an alpha in front of it.
	 */
	private String searchBarColor = "f06a2a";
	/**
	 * Created on first use and shared with PullRefreshListener2, so both kinds of request report
	 * back to this fragment.
	 */
	HttpRequest httpRequest;
	public List<AppsFragmentInfo> tabInfoList = new ArrayList<AppsFragmentInfo>();
	/**
	 * True until the first request finishes or fails.
	 */
	boolean firstLoad = true;
	/**
	 * Reused for every colour broadcast; COLOR_VALUE is overwritten before each send.
	 */
	private Intent statusColorIntent;
	/**
	 * Message 1001 on this handler calls loadHomeData; a pull-down triggers it after a delay.
	 */
	Handler handler = new HomeMessageHandler(this);

	/**
	 * Posts the home request for this project. The answer arrives in httpRequestDidFinish or
	 * httpRequestDidFail.
	 */
	final void loadHomeData() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("projectId", AppsProjectInfo.getInstance(activity).appID);
		map.put("jsoncallback", "vzmappcallback");
		map.put("status", "2");
		// Stored before posting so that the callbacks can recognise this request's response by its
		// URL.
		requestUrl = new StringBuffer()
				.append(serverUrl)
				.append("/wc_mg/tabs_getIndexDetail3.action")
				.toString();
		httpRequest.post(this, requestUrl, map);

	}

	/**
	 * Returns the customize id of the first tab tagged LynxPhoto_H_Info_Tab_Level2, or null when
	 * no tab has that tag.
	 */
	public String getCyzxCustomizeId() {
		for (int i = 0; i < tabInfoList.size(); i++) {
			if (tabInfoList.get(i).getSysTabNameTag()
					.equals("LynxPhoto_H_Info_Tab_Level2")) {
				return tabInfoList.get(i).getCustomizeTabId();
			}
		}
		return null;
	}

	/**
	 * Same search for the Photo-Info-Tab-Level2 tab that has an empty tag. The empty-tag test
	 * keeps it apart from the tagged tab that getCyzxCustomizeId finds.
	 */
	public String getZxzxCustomizeId() {
		for (int i = 0; i < tabInfoList.size(); i++) {
			if (tabInfoList.get(i).getSysTabName()
					.equals("Photo-Info-Tab-Level2")
					&& TextUtils.isEmpty(tabInfoList.get(i).getSysTabNameTag())) {
				return tabInfoList.get(i).getCustomizeTabId();
			}
		}
		return null;
	}

	/**
	 * Calls jupToTab for every tab carrying the tag, whereas jupToZixun stops after its first
	 * match.
	 */
	public void jupToCyzx() {
		for (int i = 0; i < tabInfoList.size(); i++) {
			if (tabInfoList.get(i).getSysTabNameTag()
					.equals("LynxPhoto_H_Info_Tab_Level2")) {
				jupToTab(tabInfoList.get(i));
			}
		}
	}

	public void jupToZixun() {
		for (int i = 0; i < tabInfoList.size(); i++) {
			if (tabInfoList.get(i).getSysTabName()
					.equals("Photo-Info-Tab-Level2")
					&& TextUtils.isEmpty(tabInfoList.get(i).getSysTabNameTag())) {
				AppsFragmentInfo appsFragmentInfo = tabInfoList.get(i);
				jupToTab(tabInfoList.get(i));
				break;
			}
		}
	}

	/**
	 * Packs the tab's class name, ids, page and title into a bundle with index 0, and opens that
	 * class through pushMore.
	 */
	public void jupToTab(AppsFragmentInfo appsFragmentInfo) {
		String name = appsFragmentInfo.getClassName();
		Log.v("fragment", appsFragmentInfo.getClassName());
		Log.v("customizedTabId", appsFragmentInfo.getCustomizeTabId());
		Log.v("sysTabName", appsFragmentInfo.getSysTabName());
		Log.v("homePage", appsFragmentInfo.getHomePage());
		Log.v("title", appsFragmentInfo.getTitle());
		Bundle bundle = new Bundle();
		bundle.putString("fragment", appsFragmentInfo.getClassName());

		bundle.putString("customizedTabId", appsFragmentInfo.getCustomizeTabId());
		bundle.putString("sysTabName", appsFragmentInfo.getSysTabName());
		bundle.putString("homePage", appsFragmentInfo.getHomePage());
		bundle.putString("title", appsFragmentInfo.getTitle());
		bundle.putInt("index", 0);

		// Flexi-Form tabs also carry a jumptoList marker in the bundle.
		if (appsFragmentInfo.getSysTabName().equals("Flexi-Form")) {
			bundle.putString("jumptoList", "jumptoList");
		}
		if (appsFragmentInfo != null) {
			// pushMore runs only when LogOutJumpToMember returns false for this tab.
			if (!CommonUtils.LogOutJumpToMember(activity, appsFragmentInfo)) {
				pushMore(name, true, bundle);
			}
		} else {
			pushMore(name, true, bundle);
		}

	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String serviceUrl) {
		onCancelLoadingDialog();
		// Only load-more asks for product pages; a failed one is asked for again next time.
		if (!serviceUrl.equalsIgnoreCase(requestUrl)) {
			pageIndex--;
		}
		if (firstLoad) {
			firstLoad = false;
			refreshListView.onRefreshComplete();
		}
		refreshListView.onRefreshComplete();
		// The top layout is hidden after a failure just as after a success.
		topLayout.setVisibility(View.GONE);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String serviceUrl,
			String responseMessage) {
		// An empty response changes no data; the loading state still ends below.
		if (!TextUtils.isEmpty(responseMessage)) {
			// Home response: every section is rebuilt from the parsed model.
			if (serviceUrl.equalsIgnoreCase(requestUrl)) {
				try {
					// The response text is cut down to its JSON object; the whole object becomes
					// the HomeModel, and its appInfo member becomes the AppInfo.
					JSONObject infoJson = CommonUtils
							.subStringToJSONObject(responseMessage);
					if (infoJson != null) {
						this.homeModel = JSON.parseObject(
								infoJson.toString(), HomeModel.class);
						appInfo = JSON.parseObject(
								infoJson.optString("appInfo"), AppInfo.class);
						// Three appInfo flags are saved to shared preferences under these keys.
						SharedPrefsUtils.putDataToSp(activity,
								"moreButtonHidden", appInfo.isMoreButtonHidden());
						SharedPrefsUtils.putDataToSp(activity,
								"iosOnekeyHidden", appInfo.isIosOnekeyHidden());
						SharedPrefsUtils.putDataToSp(activity,
								"isHiddenShopCar", appInfo.isShangJiaEd());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (homeModel != null) {
					// The order of the adds is the display order. The title and class grid appear
					// only when they have data; the mid, toutiao and info sections are always
					// added.
					viewList.clear();
					if (homeModel.getAdvertisements().size() > 0) {
						viewList.add(titleView);
					}
					if (homeModel.getProductClass().size() > 0) {
						viewList.add(productClassView);
					}
					viewList.add(midView);
					viewList.add(touTiaoView);
					viewList.add(infomationView);
					// With appInfo, pull-up for more products is enabled and the shop, hot-sale,
					// banner and product sections may follow. Without it only pull-down is
					// allowed, so no product pages are requested.
					if (appInfo != null) {

						refreshListView.setMode(Mode.BOTH);

						if (homeModel.getRecommendBranchInfoList().size() > 0) {
							viewList.add(recommendBranchView);
						}
						if (homeModel.getHotSaleList().size() > 0) {
							viewList.add(hotSaleView);
						}
						// The second hot-sale view appears only when there are six or more
						// hot-sale items.
						if (homeModel.getHotSaleList().size() > 5) {
							viewList.add(hotSaleMoreView);
						}
						viewList.add(bottomViewpage);
						// The count passed is half the product list rounded up: 7 products give 4,
						// and 6 give 3. An empty list adds no product view.
						if (homeModel.getProductList().size() % 2 == 0) {
							int mproductCount = homeModel.getProductList()
									.size() / 2;
							if (homeModel.getProductList().size() > 0) {
								ProductListRecyclerView productListView = new ProductListRecyclerView(
										activity, this, mproductCount);
								viewList.add(productListView);

							}
						} else {
							int mproductCount = homeModel.getProductList()
									.size() / 2 + 1;
							if (homeModel.getProductList().size() > 0) {
								ProductListRecyclerView productListView = new ProductListRecyclerView(
										activity, this, mproductCount);
								viewList.add(productListView);
							}
						}
					} else {

						refreshListView.setMode(Mode.PULL_FROM_START);
					}
					// Every section must be a LynxBaseViewLynx3 or the cast throws. Each one gets
					// the new model before showUi draws it.
					for (int i = 0; i < viewList.size(); i++) {
						LynxBaseView baseView = viewList.get(i);
						LynxBaseViewLynx3 view = (LynxBaseViewLynx3) baseView;
						view.setmHomeModel(homeModel);
						viewList.get(i).showUi();
					}

					// Flags the sections for refresh, then hands the rebuilt list to the adapter.
					setViewRefeash(true);
					adapter.setCount(viewList);
					adapter.notifyDataSetChanged();
				}

			} else {
				// Product page response. If parsing throws, productList stays empty, and the empty
				// list leads to the last-page toast.
				List<ProductList> productList = new ArrayList<ProductList>();
				try {
					productList = JSON.parseArray(new JSONObject(
							CommonUtils.subString(responseMessage))
							.getString("productList"), ProductList.class);
				} catch (Exception e) {
					e.printStackTrace();
				}

				ProductListRecyclerView productListView;
				if (productList != null && productList.size() > 0) {
					// Needs homeModel from an earlier home load. Pull-up is only switched on
					// (Mode.BOTH) inside that load's success path.
					this.homeModel.getProductList()
							.addAll(productList);
					if (homeModel.getProductList().size() % 2 == 0) {
						int mproductCount = homeModel.getProductList().size() / 2;
						productListView = new ProductListRecyclerView(activity, this, mproductCount);
					} else {
						int mproductCount = homeModel.getProductList().size() / 2 + 1;
						productListView = new ProductListRecyclerView(activity, this, mproductCount);
					}
					// When the last section is the product list view, it is replaced by a new
					// one sized for the grown list, e.g. 10 products after adding 4 give a count
					// of 5. Otherwise the new one is appended.
					if (viewList.get(viewList.size() - 1) instanceof ProductListRecyclerView) {
						viewList.remove(viewList.get(viewList.size() - 1));
					}
					viewList.add(productListView);
					viewList.trimToSize();
					// Only the new product view is given the model and drawn; the other sections
					// are not redrawn.
					productListView.setmHomeModel(this.homeModel);
					productListView.showUi();

					adapter.setCount(viewList);
					adapter.notifyDataSetChanged();
				} else {
					// No products came back, so the user is told this is the last page.
					Toast.makeText(activity, "亲！已经是最后一页了", Toast.LENGTH_SHORT)
							.show();
				}
			}
		}
		// Both paths, and an empty response, end here: the dialog is dismissed, the top layout
		// hidden and the refresh header completed.
		onCancelLoadingDialog();
		topLayout.setVisibility(View.GONE);
		// The first-load header stays shown only until the first response or failure.
		if (firstLoad) {
			firstLoad = false;
			refreshListView.onRefreshComplete();
		}
		refreshListView.onRefreshComplete();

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
		// Publishes this fragment through the static field.
		this.instance = this;

		this.activity = getActivity();
		// The product-list tab's customize id, when present, is sent with every product page
		// request.
		AppsFragmentInfo appsFragmentInfo = CommonUtils
				.getLynxProductListFragmentInfo(activity);
		if (appsFragmentInfo != null) {
			this.customizeTabId = appsFragmentInfo.getCustomizeTabId();
		}

		String color = AppsDataInfo.getInstance(activity).getHomePage()
				.getSearchBarColor();

		// Drops the first character of a configured colour, so '#ff8800' gives 'ff8800'. A null
		// colour or 'default' falls back to 'f06a2a'.
		if (color != null && !color.equals("default")) {
			this.searchBarColor = color.substring(1, AppsDataInfo.getInstance(activity).getHomePage().getSearchBarColor().length());
		} else {
			this.searchBarColor = "f06a2a";
		}
		// expand a short "rgb" colour to "rrggbb"
		if (searchBarColor.length() < 6) {
			// For example, 'f80' becomes 'ff8800'.
			this.searchBarColor = new StringBuffer().append(searchBarColor.charAt(0))
					.append(searchBarColor.charAt(0))
					.append(searchBarColor.charAt(1))
					.append(searchBarColor.charAt(1))
					.append(searchBarColor.charAt(2))
					.append(searchBarColor.charAt(2)).toString();
		}
		this.netMoreList = getActivity().getIntent().getParcelableArrayListExtra("fragmentNetMoreList");
		this.netInfoList = getActivity().getIntent().getParcelableArrayListExtra("fragmentNetInfoList");
		// tabInfoList gets the info tabs without the first entry, then the more tabs. After that,
		// the first tab whose system name is More is removed.
		if (netInfoList != null&& netInfoList.size() > 0) {
			tabInfoList.addAll(netInfoList);
			tabInfoList.remove(0);
		}
		if (netMoreList != null && netMoreList.size() > 0) {
			tabInfoList.addAll(netMoreList);

		}
		for (int i = 0; i < tabInfoList.size(); i++) {
			if ("More".equals(tabInfoList.get(i).getSysTabName())) {
				tabInfoList.remove(tabInfoList.get(i));
				break;
			}
		}
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		// The fragment is the cancel listener, so cancelling the dialog calls
		// onCancelLoadingDialog.
		this.loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);

		titleView = new TitleView(activity);
		bottomViewpage = new BottomAutoPlayViewpage4(activity, this);
		bottomViewpage.configHW(750, 272);
		branchViewpage = new BranchAutoPlayViewpage3(activity, this);
		branchViewpage.configHW(750, 264);
		midView = new MidView(activity);
		// MidView gets the tab list built above and a reference back to this fragment.
		midView.setFragmentNetList(tabInfoList);
		midView.setFragment(this);

		touTiaoView = new TouTiaoView(activity);
		touTiaoView.setHomePageFragment(this);
		touTiaoView.initListData2();
		
		infomationView = new InfomationView(activity);
		infomationView.initView();
		infomationView.initListData();
		productClassView = new ProductClassGridView(activity, this);
		hotSaleView = new HotSaleLayout1View(activity, this);
		hotSaleMoreView = new HotSaleLayout2View(activity, this);
		recommendBranchView = new ShopListView(activity, this);
		// Sections shown before any data arrives. The first home load that parses clears this list
		// and rebuilds it.
		viewList = new ArrayList<LynxBaseView>();
		// The adapter is created with viewList itself, so later changes to the list show up after
		// notifyDataSetChanged.
		adapter = new LynxViewAdapter(viewList, activity);
		viewList.add(titleView);
		viewList.add(recommendBranchView);
		viewList.add(hotSaleView);
		viewList.add(hotSaleMoreView);
		viewList.add(bottomViewpage);
		statusColorIntent = new Intent("STATUCOLOR_ACTION");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater
				.inflate(R.layout.fragment_home_page_base_lynx_home_main4,
						container, false);
		initView(view);
		return view;
	}

	public void initView(View view) {
		ImageView QRCodeImage = (ImageView) view.findViewById(R.id.img_qrcode_17);
		LinearLayout searchBtn = (LinearLayout) view.findViewById(R.id.search_content);
		QRCodeImage.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		searchBar = (LinearLayout) view.findViewById(R.id.search_bar_17);
		// On screens 1920 pixels high, the search bar gets a 20 dp top margin.
		if (AppsSplashActivity.screenHeight == 1920) {
			RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) searchBar.getLayoutParams();
            rl.setMargins(0, DensityUtils.dip2px(activity, 20.0F), 0, 0);
            searchBar.setLayoutParams(rl);
        }

		// Hidden from the start and hidden again after every response or failure.
		topLayout = (LinearLayout) view.findViewById(R.id.top_layout);
		topLayout.setVisibility(View.GONE);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.homepage15_emtyView);
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.listView);
		listView = refreshListView.getRefreshableView();
		// The empty view shows while the adapter has no rows.
		listView.setEmptyView(emptyView);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		Log.v("hhhhhhhhhhhhhhhhhhhhhhhhhhhh", "1111111111111111");
		// The header shows refreshing until the first response or failure completes it.
		refreshListView.setRefreshing(false);
		// Pull-down and pull-up are handled by PullRefreshListener2, which changes pageIndex and
		// issues the requests.
		refreshListView.setOnRefreshListener(new PullRefreshListener2(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// When data is already loaded, the existing sections are reused and given the model again
		// without a network request. Otherwise the home page is fetched.
		if (homeModel != null){
			refreshListView.onRefreshComplete();
			adapter.setCount(viewList);
			for (int i = 0; i < viewList.size(); i++) {
				LynxBaseView baseView = viewList.get(i);
				LynxBaseViewLynx3 view = (LynxBaseViewLynx3) baseView;
				view.setmHomeModel(homeModel);

			}
			setViewRefeash(true);
			adapter.notifyDataSetChanged();
		} else {
			loadHomeData();
		}
		super.showNavigationBar(false);
	}

	/**
	 * Flags every current section for refresh; called after the sections have been given a model.
	 */
	public void setViewRefeash(boolean status) {
		for (int i = 0; i < viewList.size(); i++) {
			viewList.get(i).setRefeash(true);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 0 while the title view sits at the list top; positive once it has scrolled up.
		scrollOffset = (int) -titleView.getY();
		if (scrollOffset <= 500 && scrollOffset > 0) {
			// The alpha is half the offset, so at most 250. An offset of 100 gives 50, hex 32,
			// which with the default colour makes '#32f06a2a'.
			scrollAlpha = (int) (0.5 * scrollOffset);
			// single hex digit alpha needs a leading zero
			if (scrollAlpha < 16) {
				// For example, an offset of 20 gives alpha 10, hex 'a', which becomes '#0a'
				// followed by the colour.
				int color = Color.parseColor("#0" + Integer.toHexString(scrollAlpha) + searchBarColor);
				searchBar.setBackgroundColor(color);
				statusColorIntent.putExtra("COLOR_VALUE", color);
				activity.sendBroadcast(statusColorIntent);
			} else {
				int color = Color.parseColor("#" + Integer.toHexString(scrollAlpha) + searchBarColor);
				searchBar.setBackgroundColor(color);
				statusColorIntent.putExtra("COLOR_VALUE", color);
				activity.sendBroadcast(statusColorIntent);
			}
		}
		// Past 500 pixels, or once the first visible row index is 2 or more, the bar is fully
		// opaque with alpha ff.
		if (scrollOffset > 500 || firstVisibleItem > 1) {
			int color = Color.parseColor("#ff" + searchBarColor);
			searchBar.setBackgroundColor(color);
			statusColorIntent.putExtra("COLOR_VALUE", color);
			activity.sendBroadcast(statusColorIntent);
		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops with the title back at the top (state 0 is idle), the bar turns
		// fully transparent with alpha 00. This also replaces the shared intent with a new one.
		if (scrollState == 0 && titleView.getY() == 0) {
			int color = Color.parseColor("#00f06a2a");
			searchBar.setBackgroundColor(color);
			statusColorIntent = new Intent("STATUCOLOR_ACTION");
			statusColorIntent.putExtra("COLOR_VALUE", color);
			activity.sendBroadcast(statusColorIntent);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Leaving the fragment resets the bar and broadcasts a fully transparent colour.
		int color = Color.parseColor("#00000000");
		searchBar.setBackgroundColor(color);
		statusColorIntent.putExtra("COLOR_VALUE", color);
		activity.sendBroadcast(statusColorIntent);
	}

	@Override
	public void onClick(View view) {
		// The QR image opens the scanner fragment and the search area opens the search fragment,
		// both through navigationFragment.pushNext.
		switch (view.getId()) {
		case R.id.img_qrcode_17:
			SQScan_QRCodeLayout1Fragment fragment = new SQScan_QRCodeLayout1Fragment();
			navigationFragment.pushNext(fragment, true);
			break;
		case R.id.search_content:
			Home_PageLayoutBaseLynxSearchTextFragment fragment2 = new Home_PageLayoutBaseLynxSearchTextFragment();
			Bundle bundle = new Bundle();
			bundle.putString("customizeTabId", "dsfdsf");
			fragment2.setArguments(bundle);
			navigationFragment.pushNext(fragment2, true);
			break;
		default:
			break;
		}
	}
}
