/*
 * Shows a merchant's detail page with three tabs: an HTML company introduction, a paged product
 * list and an HTML jobs description. On the first resume with no branch data, it posts a branch
 * request. A successful branch reply fills the header and tabs, chains a member request when a
 * member id is present, and reloads products from page 1. All three requests share one HttpRequest
 * and come back through httpRequestDidFinish or httpRequestDidFail, which tell them apart only by
 * comparing the URL with productsUrl, branchUrl or memberUrl. When the config cache flag is on,
 * raw replies are stored and the Deal*CacheView methods replay them after a failed request.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.database.CollectDao;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentNoShopDetail;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.utilities.LogUtils;
import com.quamerio.base.utilities.ReflectUtils;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsExpansListView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.LoadMoreListener;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.nh.MemberVo;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for clicks, HTTP results, load-dialog cancel, list load-more and
 * product clicks, so every callback reads and writes the same fields.
 */
@SuppressLint("ValidFragment")
public class LynxAbout_MerchantLayout1DetailFragment extends AppsNormalFragment implements View.OnClickListener, HttpRequestListener, LoadingCancelListener, LoadMoreListener, com.quamerio.shell.home_page.base.lynx.shop.ProductClickListener {

	AppsImageView picView; // 图片

	private ScrollView scrollView; // 公司，简介，应徽网页描述

	protected LoadingDialog loadingDialog;

	private TextView companyTab; // 公司Tab

	private TextView productsTab; // 产品Tab

	private TextView jobsTab; // 招聘Tab

	private WebView companyWebView; // 简介网页

	private WebView jobsWebView; // 应徽网页

	private LinearLayout operationBar; // 操作条

	private TextView collectButton; // 收藏按钮

	protected AppsExpansListView listView; // 产品列表

	protected AppsEmptyView emptyView; // 列表空白

	private AppsEmptyView allContentEmptyView; // 全部内容空白

	private RelativeLayout feedbackLayout;

	RelativeLayout locationLayout; // 位置

	RelativeLayout phoneLayout; // 电话

	private com.quamerio.shell.home_page.base.lynx.shop.ShopProductListAdapter adapter;

	private String server;

	private String productsUrl = null;

	private String branchUrl = null;

	private String memberUrl;

	/**
	 * Starts at 0, which equals TAB_PRODUCTS, so the products tab is the one shown first.
	 */
	private int currentTab = 0;

	/**
	 * The tab values are the indexes ChooseSelectViewVisibility switches on; products is 0,
	 * company 1, jobs 2.
	 */
	private final int TAB_COMPANY = 1;

	private final int TAB_PRODUCTS = 0;

	private final int TAB_JOBS = 2;

	/**
	 * 是否是最后一页
	 */
	protected boolean isLastPage;

	/**
	 * 记录当前获取第几页
	 */
	private int currentPage = 1;

	/**
	 * Created in onCreate only when the no-company case is not hit; while it stays null,
	 * onCreateView does not add the "more" button to the navigation bar.
	 */
	RelativeLayout.LayoutParams layoutParams;
	ShareManager sharedInstance;

	private RelativeLayout navigationView; // 导航条

	private View moreView; // "更多" 按钮

	private ImageView moreButton; // 按钮

	private View popupView;

	private TextView shareButton;

	private TextView smsButton;

	/**
	 * Built on the first "more" click and reused on later clicks, so its view and width stay those
	 * of the first inflate.
	 */
	PopupWindow popupWindow;

	private Resources resources;

	/**
	 * One request object is shared by the branch, member and product calls and is created lazily
	 * by whichever runs first.
	 */
	com.quamerio.base.utilities.HttpRequest httpRequest;

	/**
	 * Holds the most recently parsed product page; its current and count fields drive paging and
	 * the last-page flag.
	 */
	SpecialPhotoInfoTabVO productTabVo;

	/**
	 * Branch data for the merchant; while null, onResume posts the branch request, and once set,
	 * onResume only redraws from it.
	 */
	SQPageInfo pageInfo;

	/**
	 * Filled from the member reply or member cache; onResume skips a new member request when it is
	 * already set.
	 */
	private MemberVo memberVo;

	/**
	 * Share dialog built by showShareGridDialog; kept on the fragment so a dialog that is already
	 * showing is not shown again.
	 */
	Dialog dialog;
	FragmentActivity activity;

	/**
	 * Sent as the merchant id in the branch request and used as the key for reading the branch and
	 * product caches.
	 */
	private String tabContentId = null;
	/**
	 * Read in onCreateView from the product-list fragment info and sent with every product page
	 * request.
	 */
	private String customizeTabId;// 本客制化tabID

	/**
	 * Accumulates product items across pages; the adapter is built on this same list, so the list
	 * must exist (onCreate) before onCreateView runs.
	 */
	protected ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo> pageInfos;
	boolean collected = false;

	/**
	 * Read from config in onCreate; when false, every cache read returns null and no reply is
	 * saved.
	 */
	protected Boolean cacheEnabled = false;

	/**
	 * When true, a missing or unparsable merchant shows the no-company dialog instead of the empty
	 * view.
	 */
	public boolean fromSupplyDemand = false;

	@SuppressLint("ValidFragment")
	public LynxAbout_MerchantLayout1DetailFragment() {
		super();
	}

	/**
	 * Passes the root fragment and position to the base class; tabContentId stays null, so the
	 * branch request is sent without a merchant id.
	 */
	@SuppressLint("ValidFragment")
	public LynxAbout_MerchantLayout1DetailFragment(AppsRootFragment _RootFragment, int position) {
		super(_RootFragment, position);
	}

	/**
	 * The only constructor that sets tabContentId, which the branch request and cache lookups
	 * need.
	 */
	@SuppressLint("ValidFragment")
	public LynxAbout_MerchantLayout1DetailFragment(AppsRootFragment rootFragment, int position, String tabContentId) {
		super(rootFragment, position);
		this.tabContentId = tabContentId;
	}

	/**
	 * Leaves currentPage as it is, so load-more continues from the last page received.
	 */
	private void loadMemberVo() {
		// Created here as well as in loadProducts and onResume, because any of the three may send
		// the first request.
		if (httpRequest == null) {
			httpRequest = new com.quamerio.base.utilities.HttpRequest(activity);
		}
		Map<String, String> requstPostValueMap = new HashMap<String, String>();
		requstPostValueMap.put("customizetabId", fragmentInfo.getCustomizeTabId());
		requstPostValueMap.put("jsoncallback", "vzmappcallback");
		// Needs pageInfo to be non-null; every caller first checks that pageInfo has a non-empty
		// member id.
		requstPostValueMap.put("memberId", pageInfo.getMemberId());
		StringBuffer postContent = new StringBuffer();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
		}
		// The reply is handled by the memberUrl branch of httpRequestDidFinish or
		// httpRequestDidFail.
		httpRequest.post(this, memberUrl, requstPostValueMap);

	}

	/**
	 * 提交 获取产品列表 请求
	 * 
	 * @param page
	 */
	private void loadProducts(int page) {
		// Page numbers start at 1; page 1 makes the reply handler clear pageInfos before adding
		// items, while higher pages append.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> requstPostValueMap = new HashMap<String, String>();
		// 获取第几页
		requstPostValueMap.put("current", String.valueOf(page));

		// The first call from onCreateView usually runs before branch data exists, so it goes out
		// without branchInfoId; the branch reply then calls loadProducts(1) again with the id.
		if (pageInfo != null && pageInfo.getId() != null) {
			requstPostValueMap.put("branchInfoId", pageInfo.getId());
		}
		requstPostValueMap.put("customizeTabId", customizeTabId);
		requstPostValueMap.put("jsoncallback", "vzmappcallback");
		requstPostValueMap.put("status", "2");

		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
		}
		// Both outcomes are told apart from other requests by productsUrl.
		httpRequest.post(this, productsUrl, requstPostValueMap);

	}

	// Shows the share grid dialog once the share image has been loaded
	static void showShareGridDialog(LynxAbout_MerchantLayout1DetailFragment fragment, String shareTitle, String description, String webPageUrl, Bitmap bitmap, String shareImageUrl) {
		// The grid listener receives all share fields and the bitmap, so the dialog needs no more
		// fragment state.
		fragment.dialog = CommonUtils.showGridDialog1(fragment.activity, new ShareGridDialogListener(fragment, shareTitle, description, webPageUrl, bitmap, shareImageUrl));
		if (!fragment.dialog.isShowing()) {
			fragment.dialog.show();
		}
	}

	/**
	 * Shows a one-button dialog with the given text; the click listener gets the dialog so it can
	 * close it.
	 */
	private void showMessageDialog(String message) {
		MessageDialog messageDialog = new MessageDialog(activity, 1);
		messageDialog.show();
		messageDialog.setDialogMessage(message);
		messageDialog.setDialogBtClickinterfaceListen(new MessageDialogClickListener(this, messageDialog));
	}

	/**
	 * Same one-button dialog with the fixed no-company text, but it uses a different click
	 * listener from showMessageDialog.
	 */
	private void showNoCompanyDialog() {
		MessageDialog messageDialog = new MessageDialog(activity, 1);
		messageDialog.show();
		messageDialog.setDialogMessage(activity.getResources().getString(R.string.No_created_the_company_Yellow_Pages));
		messageDialog.setDialogBtClickinterfaceListen(new NoCompanyDialogClickListener(this, messageDialog));
	}

	/**
	 * Applies tab selection, colours and view visibility for the given index without changing
	 * currentTab; an unknown index does nothing.
	 */
	public void ChooseSelectViewVisibility(int index) {
		switch (index) {
		case TAB_COMPANY:
			companyTab.setBackgroundResource(R.drawable.sqmerchant_select);
			productsTab.setBackgroundColor(getResources().getColor(R.color.white));
			jobsTab.setBackgroundColor(getResources().getColor(R.color.white));
			setColor(companyTab);
			companyWebView.setVisibility(View.VISIBLE);
			jobsWebView.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			break;
		case TAB_PRODUCTS:
			companyTab.setBackgroundColor(getResources().getColor(R.color.white));
			productsTab.setBackgroundResource(R.drawable.sqmerchant_select);
			jobsTab.setBackgroundColor(getResources().getColor(R.color.white));
			setColor(productsTab);
			companyWebView.setVisibility(View.GONE);
			jobsWebView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			// Reuses items already loaded, including the last-page flag, so switching tabs does
			// not refetch; for example, index 0 with an empty list sends loadProducts(1).
			if (pageInfos.size() > 0) {
				adapter.setCount(pageInfos);
				listView.setAdapter(adapter);
				listView.setIsLastPage(isLastPage);
			} else {
				loadProducts(1);
			}
			break;
		case TAB_JOBS:
			companyTab.setBackgroundColor(getResources().getColor(R.color.white));
			productsTab.setBackgroundColor(getResources().getColor(R.color.white));
			jobsTab.setBackgroundResource(R.drawable.sqmerchant_select);
			setColor(jobsTab);
			companyWebView.setVisibility(View.GONE);
			jobsWebView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Replays the cached branch reply after the branch request failed; it does nothing unless
	 * caching is on. isEmpty picks the empty-content view (true) or the no-network view (false).
	 */
	public void DealFirstLevelCacheView(boolean isEmpty) {

		if (cacheEnabled) {
			SQPageInfo cachedInfo = ReadFirstCacheDate();
			if (cachedInfo != null) {
				pageInfo = cachedInfo;
				allContentEmptyView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				operationBar.setVisibility(View.VISIBLE);
				// Unlike the live reply path, this does not reload products from page 1.
				refreshViewUI();
				ChooseSelectViewVisibility(currentTab);
				// Chains the member request exactly as a live branch reply would.
				if (!TextUtils.isEmpty(pageInfo.getMemberId())) {
					loadMemberVo();
				}
			} else {
				// With no cache entry, the supply-demand flow shows the no-company dialog instead
				// of an empty page.
				if (fromSupplyDemand) {
					showNoCompanyDialog();
				} else {
					if (isEmpty) {
						allContentEmptyView.setVisibility(View.VISIBLE);
						scrollView.setVisibility(View.GONE);
						operationBar.setVisibility(View.GONE);
						emptyView.setEmptyContentShow();
					} else {
						allContentEmptyView.setVisibility(View.VISIBLE);
						scrollView.setVisibility(View.GONE);
						operationBar.setVisibility(View.GONE);
						allContentEmptyView.setNotNetShow();
					}
				}
			}
		}
	}

	/**
	 * Takes a cached member when one exists, then redraws with whatever member is held, so with
	 * caching off it still redraws an earlier member.
	 */
	public void DealMemberVoCacheView() {
		if (cacheEnabled) {
			MemberVo cachedMember = ReadMemberVoCacheDate();
			if (cachedMember != null) {
				memberVo = cachedMember;
			}
		}
		if (memberVo != null) {
			refreshCompanyOrPersonViewUI();
		}
	}

	/**
	 * Replays a cached product page after a failed page-1 request, using the same clear, append
	 * and last-page rules as the live products reply.
	 */
	public void DealProductsCacheView(boolean isEmpty) {
		if (cacheEnabled) {
			SpecialPhotoInfoTabVO vo = ReadProductsCacheDate();
			if (vo != null) {
				productTabVo = vo;
				if (null != productTabVo) {
					// The page number is taken from the cached page, so a later load-more
					// continues from it.
					currentPage = productTabVo.getCurrent();
				}
				if (null != productTabVo && null != productTabVo.getPageInfoList() && productTabVo.getPageInfoList().size() > 0) {
					if (currentPage == 1) {
						pageInfos.clear();
						adapter.notifyDataSetChanged();
					}
					pageInfos.addAll(productTabVo.getPageInfoList());
					adapter.setCount(pageInfos);
					listView.setAdapter(adapter);
				}
				// With count 12 and pages of 10, page 1 leaves 10 < 12 (not last), and page 2
				// brings 12 >= 12, which sets the last-page flag and stops onLoadMore.
				if (null != productTabVo && pageInfos.size() >= productTabVo.getCount()) {
					isLastPage = true;
					listView.setIsLastPage(isLastPage);
				} else {
					isLastPage = false;
					listView.setIsLastPage(isLastPage);
				}
			}
			if (pageInfos.size() > 0) {
				companyWebView.setVisibility(View.GONE);
				jobsWebView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			} else {
				// The empty view is only shown while the products tab is the selected one, so it
				// never covers the company or jobs page.
				if (currentTab == TAB_PRODUCTS) {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					if (isEmpty) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						emptyView.setEmptyContentShow();
					} else {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						emptyView.setNotNetShow();
					}
				}
			}

		}
	}

	/**
	 * Positions outside the loaded list are ignored; a valid one pushes a product detail page
	 * given the item's id under "mId" and its product name as the title.
	 */
	public void doOnClick(int possition) {
		if (pageInfos.size() <= 0 || possition >= pageInfos.size()) {
			return;
		}
		Bundle args = new Bundle();
		args.putSerializable("mId", pageInfos.get(possition).getId());
		args.putSerializable("title",pageInfos.get(possition).getProductName());
		LynxProductListLayout1FragmentNoShopDetail productDetailFragment = new LynxProductListLayout1FragmentNoShopDetail();
		productDetailFragment.setArguments(args);
		navigationFragment.pushNext(productDetailFragment, true);

	}

	/**
	 * The cache key is branchUrl plus tabContentId; returns null whenever caching is off.
	 */
	public SQPageInfo ReadFirstCacheDate() {
		SQPageInfo cachedInfo = null;
		if (cacheEnabled) {
			cachedInfo = CacheDatabase.defaultManager().ReadSQBranchesInforsfromDetailCache(activity, branchUrl, tabContentId);
		}
		return cachedInfo;
	}

	/**
	 * The cache key is memberUrl plus the member id, so pageInfo must already be set.
	 */
	public MemberVo ReadMemberVoCacheDate() {
		MemberVo cachedMember = null;
		if (cacheEnabled) {
			cachedMember = CacheDatabase.defaultManager().ReadMemberVoCache(activity, memberUrl, pageInfo.getMemberId());
		}
		return cachedMember;
	}

	/**
	 * Reads with productsUrl plus tabContentId as the key.
	 */
	public SpecialPhotoInfoTabVO ReadProductsCacheDate() {
		SpecialPhotoInfoTabVO vo = null;
		if (cacheEnabled) {
			vo = CacheDatabase.defaultManager().ReadSpecialPhotoInfoTabVOfromDetailCache(activity, productsUrl, tabContentId);
		}
		return vo;
	}

	/**
	 * Builds share text as branch name, a space, the filtered description cut to a budget,
	 * "......" and an app-name suffix. The budget is 140 word units, or 110 when the picture is
	 * already cached on disk, minus the word count of branch name plus suffix.
	 */
	public String getShareDesContent() {
		String shareDes = "";
		if (pageInfo != null) {
			String content = pageInfo.getShortDescription();// 详情

			String branchName = pageInfo.getBranchName();// 标题
			if (!TextUtils.isEmpty(content)) {
				// Strips HTML tags and then decodes HTML entities, so the count is made on plain
				// text.
				content = CommonUtils2.filterHtmlEncoding(CommonUtils2.filterHtmlTag(content));
			}

			String shareName = activity.getResources().getString(R.string.share_extra) + "\"" + AppsProjectInfo.getInstance(activity).getAppName().toString() + "\"!";
			int allwordLength = 140;
			boolean piczipFlag = false;
			String cachedPicPath = null;
			if (!TextUtils.isEmpty(pageInfo.getPic1())) {
				String cacheImagePath = BitmapCache.getInstance().getStoragePath(activity, activity.getPackageName() + "/" + "cachedImages");
				// The cached file name is the last path segment of pic1, e.g. "img/shop/a.jpg"
				// becomes "<cachedImages dir>/a.jpg".
				cachedPicPath = cacheImagePath + "/" + (pageInfo.getPic1().substring(pageInfo.getPic1().lastIndexOf("/") + 1));
			}
			File cachedPicFile = null;
			if (cachedPicPath != null)
				cachedPicFile = new File(cachedPicPath);
			if (cachedPicFile != null && cachedPicFile.exists()) {
				piczipFlag = true;
			}

			if (piczipFlag) {
				allwordLength = 110;
			}

			// For example, a cached picture gives 110; if branch name plus suffix count 30, the
			// budget becomes 80.
			allwordLength = allwordLength - CommonUtils2.getWordCount(branchName + shareName);

			String trimmedContent = content;
			if (!TextUtils.isEmpty(content)) {
				// Only content whose count exceeds the budget is cut, with splitString given twice
				// the budget (80 gives 160).
				if (CommonUtils2.getWordCount(content) > allwordLength) {
					trimmedContent = CommonUtils2.splitString(content, (allwordLength * 2));
				} else {
					trimmedContent = content;
				}
			}
			shareDes = branchName + " " + trimmedContent + "......" + shareName;

		}
		return shareDes;
	}

	/**
	 * Loads the share bitmap only from the local cached copy at the same path getShareDesContent
	 * checks; returns null if that file does not exist yet.
	 */
	public Bitmap getSharePic() {
		if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getPic1())) {
			String cacheImagePath = BitmapCache.getInstance().getStoragePath(activity, activity.getPackageName() + "/" + "cachedImages");
			File cachedPicFile = new File(cacheImagePath + "/" + (pageInfo.getPic1().substring(pageInfo.getPic1().lastIndexOf("/") + 1)));
			if (cachedPicFile.exists())
				return ImageLoader3.loadBitmapFromUrl(cachedPicFile.getPath());
			else
				return null;
		} else {
			return null;
		}
	}

	/**
	 * Returns pic1 exactly as stored in the branch data, or null when there is no branch data or
	 * pic1 is empty.
	 */
	public String getSharePicLocalPath() {
		if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getPic1())) {
			return pageInfo.getPic1();
		} else {
			return null;
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		if (url.equals(productsUrl)) {
			// Failures are shown only while the products tab is selected; a failed later page
			// leaves the items already loaded in place.
			if (currentTab == TAB_PRODUCTS) {
				// Only a page-1 failure falls back to the product cache; the no-network view
				// appears only when nothing has loaded.
				if (cacheEnabled && (currentPage == 1)) {
					DealProductsCacheView(false);
				} else {
					if (pageInfos.size() <= 0) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						emptyView.setNotNetShow();
					}
				}
			}
		} else if (url.equals(branchUrl)) {
			// Without caching, a failed branch request shows either the no-company dialog or the
			// no-network view.
			if (cacheEnabled) {
				DealFirstLevelCacheView(false);
			} else {
				if (fromSupplyDemand) {
					showNoCompanyDialog();
				} else {
					allContentEmptyView.setVisibility(View.VISIBLE);
					allContentEmptyView.setNotNetShow();
					scrollView.setVisibility(View.GONE);
				}
			}
		} else if (url.equals(memberUrl)) {
			// A failed member request is silent unless caching is on.
			if (cacheEnabled) {
				DealMemberVoCacheView();
			}
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String responseString) {
		onCancelLoadingDialog();

		// An empty reply only changes the screen for the branch request; empty product or member
		// replies just end with the dialog dismissed.
		if (TextUtils.isEmpty(responseString)) {
			if (url.equals(branchUrl)) {
				allContentEmptyView.setVisibility(View.VISIBLE);
				allContentEmptyView.setEmptyContentShow();
				scrollView.setVisibility(View.GONE);
				operationBar.setVisibility(View.GONE);
			}
			return;
		}
		if (url.equals(branchUrl)) {
			if (cacheEnabled) {
				// The raw reply is saved before parsing, so the cache holds exactly what the
				// server sent, even if parsing then fails.
				CacheDatabase.defaultManager().saveAndClear(activity, branchUrl, tabContentId, responseString, 1);
			}
			try {
				// A parse exception is only printed, so pageInfo keeps its earlier value, which is
				// null on a first load.
				pageInfo = SQPageInfo.createFromSQBranchesInforsJSON(CommonUtils.subStringToJSONObject(responseString));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (pageInfo != null) {
				allContentEmptyView.setVisibility(View.GONE);
				scrollView.setVisibility(View.VISIBLE);
				operationBar.setVisibility(View.VISIBLE);
				refreshViewUI();
				ChooseSelectViewVisibility(currentTab);
				if (!TextUtils.isEmpty(pageInfo.getMemberId())) {
					loadMemberVo();
				}
			} else {
				// The supply-demand flow stops here with the dialog and skips the product reload
				// below.
				if (fromSupplyDemand) {
					showNoCompanyDialog();
					return;
				} else {
					allContentEmptyView.setVisibility(View.VISIBLE);
					allContentEmptyView.setEmptyContentShow();
					scrollView.setVisibility(View.GONE);
					operationBar.setVisibility(View.GONE);

				}
			}
			// Runs after both the success and the empty-page paths, so products now load with
			// branchInfoId when the branch parsed.
			loadProducts(1);
		} else if (url.equals(memberUrl)) {

			LogUtils.i("responseData", responseString + " |");
			JSONObject json = CommonUtils.subStringToJSONObject(responseString);
			if (cacheEnabled)
				CacheDatabase.defaultManager().saveAndClear(activity, memberUrl, pageInfo.getMemberId(), responseString, 1);
			if (json != null) {
				memberVo = MemberVo.createFromJSON(json);
				if (memberVo != null) {
					refreshCompanyOrPersonViewUI();
				}
			}
		} else if (url.equals(productsUrl)) {
			try {
				productTabVo = SpecialPhotoInfoTabVO.createFromJSON(CommonUtils.subStringToJSONObject(responseString));

				if (null != productTabVo) {
					// The server's echo of the page number becomes currentPage, which onLoadMore
					// adds one to.
					currentPage = productTabVo.getCurrent();
				}
				if (cacheEnabled)
					if (pageInfo != null)
						CacheDatabase.defaultManager().saveAndClear(activity, productsUrl, pageInfo.getId(), responseString, 1);

				// Page 1 replaces the list, so a reload after the branch reply does not duplicate
				// the items from the first request.
				if (null != productTabVo && currentPage == 1) {
					pageInfos.clear();
					adapter.notifyDataSetChanged();
				}
				if (null != productTabVo && null != productTabVo.getPageInfoList() && productTabVo.getPageInfoList().size() > 0) {
					pageInfos.addAll(productTabVo.getPageInfoList());

					adapter.setCount(pageInfos);
					listView.setAdapter(adapter);
				}

				// Compares the running total with the server's total count to decide whether
				// load-more should stop.
				if (null != productTabVo && pageInfos.size() >= productTabVo.getCount()) {
					isLastPage = true;
					listView.setIsLastPage(isLastPage);
				} else {
					isLastPage = false;
					listView.setIsLastPage(isLastPage);
				}

				if (pageInfos.size() > 0) {
					companyWebView.setVisibility(View.GONE);
					jobsWebView.setVisibility(View.GONE);
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					// An empty result is only shown on the products tab, so it does not hide the
					// company or jobs page.
					if (currentTab == TAB_PRODUCTS) {
						emptyView.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						emptyView.setEmptyContentShow();
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Binds the layout's views; the two WebViews start hidden until a tab is chosen. Picture,
	 * location and phone share a DetailClickListener, and the other clickable views use this
	 * fragment's onClick.
	 */
	public void initView(View view) {
		picView = (AppsImageView) view.findViewById(R.id.imageView1);
		companyTab = ((TextView) view.findViewById(R.id.merchant_company_infor));
		productsTab = ((TextView) view.findViewById(R.id.merchant_products_infor));
		jobsTab = ((TextView) view.findViewById(R.id.merchant_jobs_infor));

		listView = ((AppsExpansListView) view.findViewById(R.id.products_listView));
		emptyView = ((AppsEmptyView) view.findViewById(R.id.emptyview_base));
		allContentEmptyView = (AppsEmptyView) view.findViewById(R.id.allcontent_emptyview_base);
		// Registers this fragment so that scrolling to the list end calls onLoadMore.
		listView.setMAppsExpansListViewLoadMoreListenter(this);
		feedbackLayout = (RelativeLayout) view.findViewById(R.id.user_feedback);
		feedbackLayout.setOnClickListener(this);
		scrollView = (ScrollView) view.findViewById(R.id.sq_aboutmerchant_scrollview);
		companyWebView = (WebView) view.findViewById(R.id.company_description);
		jobsWebView = (WebView) view.findViewById(R.id.jobs_description);
		companyWebView.setVisibility(View.GONE);
		jobsWebView.setVisibility(View.GONE);
		companyWebView.setHorizontalScrollBarEnabled(false);
		companyWebView.setVerticalScrollBarEnabled(true);
		jobsWebView.setHorizontalScrollBarEnabled(false);
		jobsWebView.setVerticalScrollBarEnabled(true);

		collectButton = (TextView) view.findViewById(R.id.collect_image);
		collectButton.setOnClickListener(this);

		operationBar = (LinearLayout) view.findViewById(R.id.qiye_operation_bar);

		productsTab.setOnClickListener(this);
		jobsTab.setOnClickListener(this);
		companyTab.setOnClickListener(this);
		locationLayout = (RelativeLayout) view.findViewById(R.id.merchant_location_bt);
		phoneLayout = (RelativeLayout) view.findViewById(R.id.merchant_phone);
		DetailClickListener deailClickListener = new DetailClickListener(this);
		picView.setOnClickListener(deailClickListener);
		locationLayout.setOnClickListener(deailClickListener);
		phoneLayout.setOnClickListener(deailClickListener);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The tab cases return early when their content is already visible, so tapping the selected
	 * tab does nothing.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myPosts:// 更多
			View parent = moreButton;
			if (null == popupWindow) {
				popupView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.merchan_group_list, null);
				// The width is fixed at 220 pixels, which the offset below reads back through
				// getWidth.
				popupWindow = new PopupWindow(popupView, 220, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			shareButton = (TextView) popupView.findViewById(R.id.qiye_share);
			smsButton = (TextView) popupView.findViewById(R.id.qiye_sms);
			shareButton.setOnClickListener(this);
			smsButton.setOnClickListener(this);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			getActivity().getSystemService(Context.WINDOW_SERVICE);

			// Centres the popup under the button and then moves it 10 pixels right; for example, a
			// 60-pixel button gives -110 + 30 + 10 = -70.
			int xOffset = -popupWindow.getWidth() / 2 + parent.getWidth() / 2 + 10;
			popupWindow.showAsDropDown(parent, xOffset, 4);
			popupWindow.setOnDismissListener(new EmailLengthListener(this));
			break;
		case R.id.user_feedback:
			if (pageInfo != null) {
				AppsFragmentActivity myActivity = (AppsFragmentActivity) activity;


				// The feedback form fragment is created by class name with the activity and
				// position 0, and each setter is only called if reflection finds it.
				AppsFragment flexi_Fragment = (AppsFragment) CommonUtils2.createInstanceByConstructor("com.quamerio.shell.tabs.flexi_form.layout1.Flexi_FormLayout1Fragment",
						new Class[] { AppsFragmentActivity.class, int.class }, new Object[] { myActivity, 0 });
				try {
					Method fromBranchSetter = ReflectUtils.getDeclaredMethod(flexi_Fragment, "setIsFromBranch", boolean.class);
					if (fromBranchSetter != null)
						fromBranchSetter.invoke(flexi_Fragment, true);

					Method branchNameSetter = ReflectUtils.getDeclaredMethod(flexi_Fragment, "setBranchName", String.class);
					if (branchNameSetter != null)
						branchNameSetter.invoke(flexi_Fragment, pageInfo.getBranchName());

				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

				// The form gets the flexi-form fragment info before it is pushed.
				AppsFragmentInfo tempInfo = CommonUtils.getAppsFragmentInfo(CommonUtils.getLynxFlexiFormFragmentInfo(activity));

				flexi_Fragment.fragmentInfo = tempInfo;

				navigationFragment.pushNext(flexi_Fragment, true);

				flexi_Fragment.fragmentInfo = tempInfo;

			}
			break;
		case R.id.qiye_sms:
			// Opens the SMS composer addressed to the branch phone with request code 1002;
			// exceptions such as a missing handler are only printed.
			if (pageInfo != null && !TextUtils.isEmpty(pageInfo.getPhone())) {
				try {
					Uri smsToUri = Uri.parse("smsto:");
					Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
					smsIntent.putExtra("address", pageInfo.getPhone());
					smsIntent.setType("vnd.android-dir/mms-sms");
					startActivityForResult(smsIntent, 1002);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.qiye_share:
			if (pageInfo != null) {
				String appName = getString(R.string.app_name);
				String shareTitle = pageInfo.getTitle(); // 标题
				// The share link goes through as the description; the listener receives the app
				// name and title along with it.
				String description = pageInfo.getShareLink();
				// The loading dialog is shown before the share bean is built; the listener is
				// handed this fragment.
				loadingDialog.show();
				WXShareBean.createWXShareBean(activity, false, new SharePopListener(this, appName, shareTitle, description));
			}
			break;
		case R.id.collect_image:
			// Users who are not logged in are sent to the member page and nothing is collected.
			if (!CommonUtils.isLogin(activity)) {
				CommonUtils.JumpToMember(activity);
				break;
			}
			if (pageInfo != null) {
				Map<String, String> entityInfo = new HashMap<String, String>();
				entityInfo.put("tabId", fragmentInfo.getCustomizeTabId());
				entityInfo.put("productId", pageInfo.getId());
				entityInfo.put("picture", pageInfo.getPic1());
				entityInfo.put("title", pageInfo.getBranchName());
				entityInfo.put("phone", pageInfo.getTel());
				entityInfo.put("address", pageInfo.getAddress());
				if (pageInfo.isAdvertisement()) {
					entityInfo.put("isAdvertisement", "true");
				} else {
					entityInfo.put("isAdvertisement", "false");
				}
				if (pageInfo.isRecommend()) {
					entityInfo.put("isRecommend", "true");
				} else {
					entityInfo.put("isRecommend", "false");
				}
				// The result decides the feedback: 1 shows the collected icon and success message,
				// 3 shows the uncollected icon and cancel message, 0 shows failure, and any other
				// value gives no feedback.
				int result = CollectDao.defaultDao().collect(activity, entityInfo);
				LogUtils.e("SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment: == entityInfo : ", entityInfo + " |");
				if (result == 1) {
					collected = true;
					collectButton.setBackgroundResource(R.drawable.merchan_collected);
					showMessageDialog(activity.getResources().getString(R.string.collect_success));
					Intent intent = new Intent();
					// The broadcast action is the package name plus " : reloadCollectListData", so
					// listeners must register that exact string.
					intent.setAction(activity.getPackageName() + " : reloadCollectListData");
					activity.sendBroadcast(intent);
				} else if (result == 3) {
					collectButton.setBackgroundResource(R.drawable.merchan_collect);
					showMessageDialog(activity.getResources().getString(R.string.collect_cancel_success));
					Intent intent = new Intent();
					intent.setAction(activity.getPackageName() + " : reloadCollectListData");
					activity.sendBroadcast(intent);
				} else if (result == 0) {
					showMessageDialog(activity.getResources().getString(R.string.collect_faile));
				}
			}
			break;
		case R.id.merchant_products_infor:
			// Acts only when neither the list nor its empty view is visible, then does the same
			// work as ChooseSelectViewVisibility(TAB_PRODUCTS) and also records currentTab.
			if (listView.getVisibility() != View.VISIBLE && emptyView.getVisibility() != View.VISIBLE) {
				currentTab = TAB_PRODUCTS;
				setColor(productsTab);
				companyTab.setBackgroundColor(getResources().getColor(R.color.white));
				productsTab.setBackgroundResource(R.drawable.sqmerchant_select);
				jobsTab.setBackgroundColor(getResources().getColor(R.color.white));
				companyWebView.setVisibility(View.GONE);
				jobsWebView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				if (pageInfos.size() > 0) {
					adapter.setCount(pageInfos);
					listView.setAdapter(adapter);
					listView.setIsLastPage(isLastPage);
				} else {
					loadProducts(1);
				}
			} else {
				return;
			}
			break;
		case R.id.merchant_company_infor:
			if (companyWebView.getVisibility() != View.VISIBLE) {
				currentTab = TAB_COMPANY;
				setColor(companyTab);
				companyTab.setBackgroundResource(R.drawable.sqmerchant_select);
				productsTab.setBackgroundColor(getResources().getColor(R.color.white));
				jobsTab.setBackgroundColor(getResources().getColor(R.color.white));
				companyWebView.setVisibility(View.VISIBLE);
				jobsWebView.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			} else {
				return;
			}
			break;
		case R.id.merchant_jobs_infor:
			if (jobsWebView.getVisibility() != View.VISIBLE) {
				currentTab = TAB_JOBS;
				companyTab.setBackgroundColor(getResources().getColor(R.color.white));
				productsTab.setBackgroundColor(getResources().getColor(R.color.white));
				jobsTab.setBackgroundResource(R.drawable.sqmerchant_select);
				setColor(jobsTab);
				companyWebView.setVisibility(View.GONE);
				jobsWebView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			} else {
				return;
			}
			break;
		default:
			break;
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Activity, cache flag, URLs and the product list are set before super.onCreate, so they
		// exist for every later callback.
		activity = getActivity();
		// Reads "OpenCache" from the "cache.data" config, defaulting to false.
		cacheEnabled = (Boolean) ConfigUtils.readConfig(activity, "cache.data", "OpenCache", false, 2);
		server = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		pageInfos = new ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo>();
		productsUrl = server + "/wc_mg/tabs_getZXProductListByCategory.action";
		branchUrl = server + "/wc_mg/tabs_getSingleBranchInfo.action";
		memberUrl = server + "/wc_mg/tabs_getMember.action";
		super.onCreate(savedInstanceState);

		// A supply-demand page without a merchant id shows the no-company dialog and leaves
		// layoutParams null, so no "more" button is added.
		if (fromSupplyDemand && TextUtils.isEmpty(tabContentId)) {
			showNoCompanyDialog();
		} else {
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			sharedInstance = ShareManager.getInstance();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the adapter on the shared pageInfos list and adds the "more" button to the
		// activity's navigation bar, which onDestroyView and onDestroy remove again.
		View view = inflater.inflate(R.layout.fragment_tabs_lynxinabout_merchant_layout1_detail_view, container, false);
		resources = activity.getResources();
		customizeTabId = CommonUtils.getLynxProductListFragmentInfo(activity).getCustomizeTabId();
		adapter = new com.quamerio.shell.home_page.base.lynx.shop.ShopProductListAdapter(pageInfos, activity);
		adapter.SetproductClickListen(this);
		navigationView = (RelativeLayout) ((AppsFragmentActivity) activity).appsFragmentGetNavigationView(); // 获取导航条
		moreView = inflater.inflate(R.layout.fragment_base_lynx__post_info_view_shop_more, null); // 获取按钮视图
		if (layoutParams != null) {
			navigationView.addView(moreView, layoutParams); // 将按钮添加到导航条
		}
		moreButton = ((ImageView) moreView.findViewById(R.id.myPosts)); // 获取按钮
		moreButton.setOnClickListener(this);
		// Views are bound before the first product request, because the reply handler uses
		// listView, emptyView and the adapter.
		initView(view);
		loadProducts(1);
		return view;
	}

	@Override
	public void onDestroy() {
		// Removes the button from the activity's navigation bar so it does not stay there after
		// this fragment is gone.
		if (navigationView != null && moreView != null) {
			navigationView.removeView(moreView);
		}

		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// Also removed when only the view is destroyed, because onCreateView adds a new button
		// each time it runs.
		if (navigationView != null && moreView != null) {
			navigationView.removeView(moreView);
		}
		super.onDestroyView();
	}

	@Override
	public void onLoadMore() {
		// Asks for the page after the last one the server reported, e.g. current 2 requests page
		// 3; nothing is sent once the last-page flag is set.
		if (!isLastPage) {
			loadProducts(currentPage + 1);
		}
	}

	@Override
	public void onResume() {
		// On the first visit this posts the branch request with tabContentId and the bar flag.
		// Later visits redraw from held data and fetch the member only if it is still missing.
		if (pageInfo == null) {
			if (httpRequest == null) {
				httpRequest = new HttpRequest(activity);
			}
			Map<String, String> requstPostValueMap = new HashMap<String, String>();
			requstPostValueMap.put("tabContentId", tabContentId);// 商家ID
			requstPostValueMap.put("jsoncallback", "vzmappcallback");
			requstPostValueMap.put("hasBar", CommonUtils.getHasBar(activity));
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
			}
			httpRequest.post(this, branchUrl, requstPostValueMap);
		} else {
			refreshViewUI();
			ChooseSelectViewVisibility(currentTab);
			if (memberVo != null)
				refreshCompanyOrPersonViewUI();
			else if (!TextUtils.isEmpty(pageInfo.getMemberId())) {
				loadMemberVo();
			}
		}
		super.onResume();
	}

	public void refreshCompanyOrPersonViewUI() {
		if (memberVo != null) {
			String type = memberVo.getType();
			TextUtils.isEmpty(type);
		}
	}

	/**
	 * Sets the title, loads the short description into the company WebView and the long one into
	 * the jobs WebView, loads the picture and updates the collect icon.
	 */
	public void refreshViewUI() {
		if (pageInfo != null) {
			setTitle(pageInfo.getBranchName());
			companyWebView.loadDataWithBaseURL("", pageInfo.getShortDescription(), "text/html", "UTF-8", "");
			jobsWebView.loadDataWithBaseURL("", pageInfo.getLongDescription(), "text/html", "UTF-8", "");
			if (!TextUtils.isEmpty(pageInfo.getPic1())) {
				// Inserts a size suffix before the extension; if dip2px gives 172 and 180,
				// "pic/a.jpg" becomes "pic/a_r172x180.jpg". The URL must contain a dot.
				String sizeSuffix = String.format("_r%dx%d", DensityUtils.dip2px(activity, 86.0f), DensityUtils.dip2px(activity, 90.0f));
				String url = pageInfo.getPic1();
				url = url.substring(0, url.lastIndexOf(".")) + sizeSuffix + url.substring(url.lastIndexOf("."), url.length());
				picView.startLoadImage(url, 0, true);
			} else {
				picView.setBackgroundDrawable(null);
			}
		}
		String id = pageInfo.getId();
		// The collect icon reflects whether this branch id is already saved in the collect store.
		if (CollectDao.defaultDao().isCollected(activity, id)) {
			collected = true;
			collectButton.setBackgroundResource(R.drawable.merchan_collected);
		} else {
			collectButton.setBackgroundResource(R.drawable.merchan_collect);
		}
	}

	/**
	 * Resets all three tabs to the unselected text colour, then gives the chosen tab the selected
	 * colour.
	 */
	public void setColor(TextView textView) {
		companyTab.setTextColor(0xff5c5a5b);
		productsTab.setTextColor(0xff5c5a5b);
		jobsTab.setTextColor(0xff5c5a5b);
		textView.setTextColor(0xff98142e);
	}

	public void setFromSQSupply_Demand(boolean fromSQSupply_Demand) {
		this.fromSupplyDemand = fromSQSupply_Demand;
	}

	/**
	 * Starts an asynchronous image load and passes all share fields, with the fragment, to
	 * ExitDialogListener, which receives the loader's result.
	 */
	public void showShareDialog(String shareTitle, String description, final String webPageUrl, String shareImageUrl, boolean isfromadapter) {
		ImageLoader.getInstance().loadImage(shareImageUrl, new ExitDialogListener(this, shareTitle, description, webPageUrl, shareImageUrl, isfromadapter));
	}
}
