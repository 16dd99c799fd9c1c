/*
 * Shows a pull-to-refresh list of information entries, optionally headed by a banner entry built
 * from at most five pages. onCreate picks the banner and list tab ids, from stored Lynx fragment
 * info or the "customizedTabId" argument, and builds both request URLs from the server base.
 * onCreateView hands pageList to the adapter and starts an automatic refresh. onResume requests
 * banner and list data when pageList is empty. The listener objects built in initAdvData and
 * initListData receive the replies. pageList is shared with the adapter; when its first element
 * reports isFirst() it is the banner, and clearData, DealAdvCacheView and DealListCacheData keep
 * that entry in front.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.member.Advertisement;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The argument-taking constructor suits the "ValidFragment" suppression; the empty constructor
 * above it is the one Android uses when it recreates the fragment.
 */
@SuppressLint({ "ValidFragment", "NewApi" })
public class Home_PageLayaoutBaseLynxFragmentIormation extends AppsRootFragment
		implements AdapterView.OnItemClickListener, LoadingCancelListener {

	protected AppsRefreshListView listView;
	protected AppsEmptyView emptyView;
	protected int position = -1;// 初始位置
	protected String categoryCode = ""; // 列表分类ID
	protected String loadedCategoryId = ""; // 上一次列表加载的分类ID
	// initListData sends currentPage + 1 as the "current" parameter, so page 0 is requested as 1.
	protected int currentPage = 0; // 当前列表显示的页（从0开始）

	private HttpRequest advRequest;
	private HttpRequest extraRequest;
	private HttpRequest listRequest;
	Home_PageLayaoutBaseLynxInfiormationListAdapter adapter;
	private boolean isRequesting = false;
	private boolean isLoadingMore = false;
	private boolean isCached = false;

	private String advUrl = null;// 广告URL
	String listUrl = null;// 列表URL

	// Holds the adapter's currentPage from onPause until onResume puts it back; onCreateView
	// resets it to 0.
	private int savedScroll = 0;
	Context context;
	String tabId;
	private String advTabId;
	String newsTabId;
	String infoName;
	SQPageInfo pageInfo;
	// Reused by DealAdvCacheView, which clears it on each call and hands it to the banner entry.
	ArrayList<Advertisement> advertisementList = new ArrayList<Advertisement>();
	// The same list object the adapter reads, so edits here appear after notifyDataSetChanged;
	// index 0 may hold the banner entry.
	LinkedList<SQPageInfo> pageList = new LinkedList<SQPageInfo>();
	private ArrayList<CategoryVO> categoryList = new ArrayList<CategoryVO>();
	private boolean isLastPage;

	public Home_PageLayaoutBaseLynxFragmentIormation() {
	}

	@SuppressLint("ValidFragment")
	public Home_PageLayaoutBaseLynxFragmentIormation(
			AppsFragmentActivity parentActivity, int viewID) {
		super(parentActivity, viewID);
	}

	/** 处理顶部ViewPager数据 **/
	public void DealAdvCacheView() {
		// The banner is rebuilt only when the OpenCache setting read here is true (false when
		// unset) and pageInfo is set.
		Boolean cacheBoolean = (Boolean) ConfigUtils.readConfig(context,
				"cache.data", "OpenCache", false,
				2);
		if (cacheBoolean && pageInfo != null) {
			List<SQPageInfo> pages = pageInfo.getPageInfolist();
			advertisementList.clear();
			// Takes at most the first five pages. With five or fewer, every page becomes an
			// advertisement; with more, indexes 0 to 4 are used and k = 5 breaks. For example, 8
			// pages give 5 advertisements.
			for (int k = 0; k < pages.size(); k++) {
				if (pages.size() <= 5) {
					SQPageInfo advTitle = pages.get(k);
					Advertisement advertisement = new Advertisement();
					advertisement.setPhotoimage(advTitle.getPicture1());
					advertisement.setTitle(advTitle.getTitle());
					advertisement.setURL(advTitle.getURL());
					advertisementList.add(advertisement);
				} else if (k > 4) {
					break;
				} else {
					SQPageInfo advTitle = pages.get(k);
					Advertisement advertisement = new Advertisement();
					advertisement.setPhotoimage(advTitle.getPicture1());
					advertisement.setTitle(advTitle.getTitle());
					advertisement.setURL(advTitle.getURL());
					advertisementList.add(advertisement);
				}
			}
			// A non-empty result replaces an existing banner at index 0 or is inserted in front of
			// the list; an empty result removes any existing banner.
			if (advertisementList.size() > 0) {
				SQPageInfo advInfo = new SQPageInfo();
				advInfo.setFirst(true);
				advInfo.setAdvertisementList(advertisementList);
				if (pageList.size() > 0 && pageList.get(0).isFirst()) {
					pageList.set(0, advInfo);
				} else {
					pageList.addFirst(advInfo);
				}
			} else {
				if (pageList.size() > 0 && pageList.get(0).isFirst() == true
						) {
					pageList.pollFirst();
				}
			}
			// adapter is created in onCreateView, so this must run after the view exists.
			adapter.notifyDataSetChanged();
		}
	}

	/** 处理列表数据 **/
	public void DealListCacheData() {
		pageInfo = ReadListCacheData();
		if (pageInfo != null) {
			currentPage = pageInfo.getCurrent();
			List<SQPageInfo> tmepPageInfoList = new ArrayList<SQPageInfo>();
			for (int k = 0; k < pageList.size(); k++) {
				if (pageList.get(k).isFirst() == false) {
					tmepPageInfoList.add(pageList.get(k));
				}
			}
			List<SQPageInfo> pageInfoList = pageInfo.getPageInfolist();
			SQPageInfo advSQPageInfo = null;
			if (pageList.size() > 0 && pageList.get(0).isFirst() == true) {
				advSQPageInfo = pageList.get(0);
			}
			// After these steps pageList holds the banner entry, if there was one, followed by the
			// pages from pageInfo; the earlier non-banner entries are dropped.
			tmepPageInfoList.clear();
			pageList.clear();
			if (advSQPageInfo != null) {
				pageList.add(advSQPageInfo);
			}
			pageList.addAll(tmepPageInfoList);
			pageList.addAll(pageInfoList);
			refreshListViewUI(true, true);
			adapter.notifyDataSetChanged();
		}
	}

	public SQPageInfo ReadListCacheData() {
		Boolean cacheBoolean = (Boolean) ConfigUtils.readConfig(context,
				"cache.data", "OpenCache", false,
				2);
		fragmentInfo.getCustomizeTabId();
		return null;
	}

	/** 清除列表数据 */
	public void clearData() {
		// Only the banner entry survives the clear; refreshListViewUI is then called with
		// isShowList false, which hides both the list and the empty view.
		SQPageInfo advSQPageInfo = null;
		if (pageList.size() > 0 && pageList.get(0).isFirst() == true) {
			advSQPageInfo = pageList.get(0);
		}
		pageList.clear();
		if (advSQPageInfo != null) {
			pageList.add(advSQPageInfo);
		}
		refreshListViewUI(true, false);
		adapter.notifyDataSetChanged();
	}


	/** 通过分类ID寻找position **/
	public int findPositionByCategoryID() {
		// Returns -1 when categoryCode is empty or no category code matches; the first matching
		// index wins.
		int positionByID = -1;
		if (TextUtils.isEmpty(categoryCode) == false) {
			if (categoryList.size() > 0) {
				for (int i = 0; i < categoryList.size(); i++) {
					CategoryVO categoryVO = categoryList.get(i);
					if (categoryVO.getCode().equals(categoryCode)) {
						positionByID = i;
						break;
					}
				}
			}
		}
		return positionByID;
	}

	/** 获取轮换图数据 **/
	@SuppressLint("NewApi")
	public void initAdvData(boolean isShowLoadingDialog) {
		Boolean cacheBoolean = (Boolean) ConfigUtils.readConfig(context,
				"cache.data", "OpenCache", false,
				2);
		// 广告数据根据当前tabId获取

		if (advRequest == null) {
			advRequest = new HttpRequest(context);
		}
		// The banner request always asks for page "1" of advTabId.
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", this.advTabId);
		params.put("current", "1");
		params.put("jsoncallback", "vzmappcallback");
		advRequest.post(new AdvDataListener(this,
				isShowLoadingDialog), advUrl, params);
	}

	/** 获取列表数据 **/
	public void initListData(boolean isShowLoadingDialog, boolean isRefresh) {
		Boolean cacheBoolean = (Boolean) ConfigUtils.readConfig(context,
				"cache.data", "OpenCache", false,
				2);
		// 列表数据根据上一个页面选择tabId获取
		if (listRequest == null) {
			listRequest = new HttpRequest(context);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", this.newsTabId);
		// 设置当前服务端APP的ID
		params.put(
				"appId",
				AppsProjectInfo.getInstance(context).appID);
		// A refresh resets to page 0, so the request asks for page 1. Otherwise it asks for the
		// page after currentPage; for example, currentPage 2 sends "3".
		if (isRefresh) {
			currentPage = 0;
		}
		params.put("current", "" + (currentPage + 1));
		params.put("categoryId", tabId);
		params.put("jsoncallback", "vzmappcallback");
		// Records the category sent with this request.
		loadedCategoryId=tabId;
		// The listener gets isRefresh and the OpenCache flag along with this fragment.
		listRequest.post(
				new ListDataListener(this,
						isRefresh, cacheBoolean), listUrl, params);
		Log.i("cx", "listUrl***----"+listUrl);
		Log.i("cx", "params****----"+params);
	}

	/** 取消网络请求 **/
	@Override
	public void onCancelLoadingDialog() {
		// Each request that exists is cancelled; any exception is printed instead of leaving the
		// loading-dialog callback.
		try {
			if (advRequest != null) {
				advRequest.cancelRequest();
			}
			if (extraRequest != null) {
				extraRequest.cancelRequest();
			}
			if (listRequest != null) {
				listRequest.cancelRequest();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be set with a "tabId" entry before onCreate.
		tabId = getArguments().getString("tabId"); // ID
		context = this.getActivity();
		// Stored advert fragment info wins; without it the "customizedTabId" argument is used.
		if(CommonUtils.getLynxAdversListFragmentInfo(context)!=null){
			advTabId =  CommonUtils.getLynxAdversListFragmentInfo(context).getCustomizeTabId();
		}else{
			advTabId =  getArguments().getString("customizedTabId");
		}
		// Unlike advTabId, the argument is also used when the stored news tab id is empty.
		if(CommonUtils.getLynxNewsListFragmentInfo(context)!=null){
			newsTabId =   CommonUtils.getLynxNewsListFragmentInfo(context).getCustomizeTabId();
			if(TextUtils.isEmpty(newsTabId)){
				newsTabId =  getArguments().getString("customizedTabId");
			}
		}else{
			newsTabId =  getArguments().getString("customizedTabId");
		}
		advUrl = new StringBuffer()
				.append(AppsDataInfo.getInstance(context).getServer())
				.append("/wc_mg/tabs_getPhotoInfoTabList.action").toString();
		listUrl = new StringBuffer()
				.append(AppsDataInfo.getInstance(context).getServer())
				.append("/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action").toString();
		infoName = getArguments().getString("inforName");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_home_page_base_lynxiniormation, container, false);
		// The adapter reads pageList directly instead of a copy.
		adapter = new Home_PageLayaoutBaseLynxInfiormationListAdapter(pageList, context);
		savedScroll = 0;
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyView);
		listView = (AppsRefreshListView) view.findViewById(R.id.layout2_listView);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.isOpenGestureDetector(true);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setRefreshListViewListener(new PageRefreshListener(this));
		// Starts a refresh through the PageRefreshListener set above, without waiting for a pull.
		listView.autoRefresh();

		return view;
	}

	@Override
	public void onDestroyView() {
		// The adapter's view pager is removed before the base class tears the view down.
		adapter.removeViewPager();
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions are one ahead of pageList indexes: position 1 maps to index 0.
		final int NewlistViewPosition = position - 1;
		// The banner entry opens nothing; other entries push a detail fragment built with their id
		// and infoName.
		if (pageList.get(NewlistViewPosition).isFirst() == false) {
			Home_PageLayaoutBaseLynxFragmentDetailIormation detail = new Home_PageLayaoutBaseLynxFragmentDetailIormation(
					navigationFragment, 0, pageList.get(NewlistViewPosition).getId());
			Bundle bundle = new Bundle();
			bundle.putString("inforName", infoName);
			detail.setArguments(bundle);
			navigationFragment.pushNext(detail, true);
		}
	}

	@Override
	public void onPause() {
		savedScroll = adapter.currentPage;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.currentPage = savedScroll;
		// With no data yet, the banner loads without a dialog and the list loads with one as a
		// non-refresh request; otherwise only the visible state is recomputed.
		if (pageList.size() == 0) {
			initAdvData(false);
			initListData(true, false);
		} else {
			refreshListViewUI(true, true);
		}
		setTitle(infoName);
	}

	/** 刷新UI **/
	public void refreshListViewUI(boolean isEmptyContent, boolean isShowList) {
		// This is the last page when pageList, banner entry excluded, reaches pageInfo.getCount(),
		// or when only the banner is present. For example, count 20 with a banner plus 19 items
		// gives 19, so it is not the last page.
		if ((pageInfo != null &&
				pageList != null && pageList.size() - (pageList.size() > 0 && pageList.get(0).isFirst() ? 1 : 0) >= pageInfo.getCount()) ||
				(pageList.size() > 0 && pageList.get(0).isFirst() == true
				&& pageList.size() <= 1)) {
			// On the last page, load-more stays enabled unless the banner is the only entry.
			isLastPage = true;
			listView.setIsLastPage(true);
			if (pageList.size() > 0 && pageList.get(0).isFirst() == true
					&& pageList.size() <= 1) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			isLastPage = false;
			listView.setIsLastPage(false);
			listView.setPullLoadEnable(true);
		}
		// With isShowList true, an empty pageList shows the empty view in its empty-content or
		// no-network state according to isEmptyContent. With isShowList false, both views are
		// hidden.
		if (isShowList) {
			if (pageList.size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				if (isEmptyContent) {
					emptyView.setEmptyContentShow();
				} else {
					emptyView.setNotNetShow();
				}
			} else {
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
		}
	}

}
