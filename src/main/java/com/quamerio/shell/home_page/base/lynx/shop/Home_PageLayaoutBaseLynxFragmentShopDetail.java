/*
 * Shows one shop's detail page with three tabs: products, company description and jobs
 * description. onResume requests the shop record when none is loaded. httpRequestDidFinish tells
 * the three replies apart by their URL. A shop reply fills mSQEnterprise, redraws the page, asks
 * for the member record when there is a memberId, and then asks for product page 1. Product
 * replies add pages to mProductList, and onLoadMore asks for the next page until isLastPage is
 * set. When OpenCache is on, each reply body is saved, and httpRequestDidFail replays the saved
 * copy. onCreateView adds an extra view to the activity's navigation bar, and onDestroyView and
 * onDestroy remove it.
 */
package com.quamerio.shell.home_page.base.lynx.shop;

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
import android.util.Log;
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.lynx.product.LynxProductListLayout1FragmentDetail;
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
import com.quamerio.base.views.ItemClickListener;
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
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.database.CollectDao;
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
 * The fragment registers itself as the click listener for its own views and popup items, as the
 * HTTP callback for all three requests, as the cancel listener of the loading dialog, and as the
 * list's load-more listener. That last link is made in initView and leads to onLoadMore.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayaoutBaseLynxFragmentShopDetail extends
        AppsNormalFragment implements View.OnClickListener, HttpRequestListener,
        LoadingCancelListener, ItemClickListener, ProductClickListener {
    /**
     * Covers the whole page. It is shown, with the scroll view and operation bar hidden, when no
     * shop could be loaded.
     */
    private AppsEmptyView AllContentAppsEmptyView;
    /**
     * Server base address read in onCreate; the three endpoint URLs below are built by appending
     * paths to it.
     */
    private String ServerUrL;
    /**
     * Inflated into the activity's navigation bar, not into this fragment's layout, so it must be
     * removed in onDestroyView and onDestroy.
     */
    private View SettingView;
    /**
     * Member endpoint; also the cache key, together with the shop's memberId.
     */
    private String UserURL;
    private ImageView browseImageView;
    private String customizeTabIdPeople;
    private String customizeTabIdPro;
    private String id;
    /**
     * Set true once the number of loaded products reaches the server's total count; onLoadMore
     * requests nothing more while it is true.
     */
    protected boolean isLastPage;
    /**
     * Shown before each request and dismissed at the start of every success or failure callback.
     */
    protected LoadingDialog loginDialog;
    /**
     * Set only by the one-argument constructor; onCreate calls setShopEnter(1) on it when it is
     * present.
     */
    private LynxProductListLayout1FragmentDetail parantFragment;
    RelativeLayout.LayoutParams lp;
    private ProductAdapter mAdapter;
    protected AppsEmptyView mAppsEmptyView;
    private TextView mCollectImage;
    private WebView mCompanyWebView;
    FragmentActivity mContext;
    AppsImageView mImageView;
    private WebView mJobsWebView;
    private LinearLayout mLinearLayoutBar;
    protected AppsExpansListView mListView;
    private MemberVo mMemberVo;
    private TextView mPerOrCompanyTextView;
    /**
     * Accumulates product pages. It is cleared only when a non-empty page whose current is 1
     * arrives, so later pages append to it. The adapter is built over this same list.
     */
    protected ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo> mProductList;
    private RelativeLayout mRelativeLayoutFeedbcak;
    /**
     * Parsed shop record. It stays null until a shop reply or cached copy is parsed, and onResume
     * uses that null to decide whether to fetch.
     */
    SQPageInfo mSQEnterprise;
    private ScrollView mScrollView;
    private TextView mTextViewCompany;
    private TextView mTextViewJobsInfor;
    private TextView mTextViewProductInfor;
    private TextView merchan;
    RelativeLayout merchant_location_btTextView;
    RelativeLayout merchant_phoneTextView;
    private RelativeLayout navigationBarLayout;
    private View popView;
    PopupWindow popupWindow;
    private TextView product;
    HttpRequest request;
    private Resources resources;
    private String shareLink;
    ShareManager shareUtils;
    Dialog share_dialog;
    String title;
    /**
     * Last product page parsed from the network or the cache; its current and count drive paging.
     */
    SpecialPhotoInfoTabVO vo;
    /**
     * Product list endpoint; also the cache key, together with the shop id.
     */
    private String SecordtUrl = null;
    /**
     * Shop endpoint; also the cache key, together with mId. The HTTP callbacks take a parameter
     * with the same name, so they compare against this.url.
     */
    private String url = null;
    /**
     * Currently chosen tab, compared with the three constants below; it is kept so onResume and
     * the cache path can restore the same tab.
     */
    private int SelectView = 0;
    private final int CompanyViewSelect = 1;
    private final int ProductSelect = 0;
    private final int JobSelect = 2;
    /**
     * Page number the server last reported. onLoadMore asks for current + 1, and a value of 1 in a
     * reply makes the list reset.
     */
    private int current = 1;
    /**
     * Copy of the "Id" argument taken in onCreate; used as the shop cache key and checked for
     * emptiness in the supply/demand case.
     */
    private String mId = null;
    boolean isExist = false;
    /**
     * Read from configuration in onCreate. While false, nothing is read from or written to
     * CacheDatabase.
     */
    protected Boolean mOpenCache = Boolean.valueOf(false);
    /**
     * When true, a missing shop opens the exit dialog instead of the empty view. It must be set
     * before onCreate to affect the empty-id check.
     */
    public boolean IsFromSQSupply_Demand = false;
    private ImageView tvTomyPost;

    /**
     * Passes the root fragment and index on to the base fragment; parantFragment stays null.
     */
    @SuppressLint("ValidFragment")
    public Home_PageLayaoutBaseLynxFragmentShopDetail(
            AppsRootFragment rootFragment, int index) {
        super(rootFragment, index);
    }

    /**
     * Keeps the parent so that onCreate can report the shop entry to it.
     */
    @SuppressLint("ValidFragment")
    public Home_PageLayaoutBaseLynxFragmentShopDetail(LynxProductListLayout1FragmentDetail parantFragment) {
        this.parantFragment = parantFragment;
    }

    /**
     * All three constructors rely on onCreate reading the "Id" and "title" entries from
     * getArguments().
     */
    @SuppressLint("ValidFragment")
    public Home_PageLayaoutBaseLynxFragmentShopDetail() {
    }

    /**
     * Shows a one-button message dialog with the given text; DialogClickListener handles the
     * button and gets the dialog passed in.
     */
    private void createDialog(String String) {
        MessageDialog messageDialog = new MessageDialog(this.mContext, 1);
        messageDialog.show();
        messageDialog.setDialogMessage(String);
        messageDialog.setDialogBtClickinterfaceListen(new DialogClickListener(this, messageDialog));
    }

    /**
     * Used whenever the shop cannot be shown and IsFromSQSupply_Demand is set; ExitDialogListener
     * handles the button.
     */
    private void createExitFragmentDialog() {
        MessageDialog messageDialog = new MessageDialog(this.mContext, 1);
        messageDialog.show();
        messageDialog.setDialogMessage(this.mContext.getResources().getString(R.string.No_created_the_company_Yellow_Pages));
        messageDialog.setDialogBtClickinterfaceListen(new ExitDialogListener(this, messageDialog));
    }

    /**
     * Fetches the member record for the shop's memberId. mSQEnterprise must be non-null.
     */
    private void initMemberData() {
        // One HttpRequest is created lazily and shared by the shop, member and product calls; the
        // URL each reply comes back with is what tells them apart.
        if (this.request == null) {
            this.request = new HttpRequest(this.mContext);
        }

        Map<String, String> memberdatas = new HashMap<String, String>();

        // customizeTabIdPeople comes from the shop-name list fragment info read in onCreate.
        memberdatas.put("customizetabId", this.customizeTabIdPeople);
        memberdatas.put("jsoncallback", "vzmappcallback");
        // Precondition: mSQEnterprise is non-null; both callers check that it is set and that its
        // memberId is non-empty.
        memberdatas.put("memberId", this.mSQEnterprise.getMemberId());
        StringBuffer params = new StringBuffer();
        if (this.loginDialog != null) {
            this.loginDialog.show(CommonUtils2.getString(this.mContext, R.string.str_loading));
        }
        // The reply arrives in the UserURL branch of httpRequestDidFinish, or in
        // DealMemberVoCacheView on failure when caching is on.
        this.request.post(this, this.UserURL, memberdatas);
    }

    /**
     * Shows the loading dialog and hands the share title, text, link and picture to
     * WXShareBean.createWXShareBean. The PhoneLengthListener callback carries them on from there.
     */
    private void initShareParams(final String Title, final String Tcontent, final String url, final String pic) {
        loginDialog.show();
        WXShareBean.createWXShareBean(mContext, false, new PhoneLengthListener(this, Title, Tcontent, url, pic));

    }



    private void showPopupWindow(View v) {
        // The popup and its layout are inflated only once and then reused; the two item listeners
        // are bound again on every call.
        if (this.popupWindow == null) {
            this.popView = ((LayoutInflater) getActivity().getSystemService("layout_inflater")).inflate(R.layout.merchan_group_list, null);
            this.popupWindow = new PopupWindow(this.popView, 220, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        this.product = ((TextView) this.popView.findViewById(R.id.qiye_share));
        this.merchan = ((TextView) this.popView.findViewById(R.id.qiye_sms));

        this.product.setOnClickListener(this);
        this.merchan.setOnClickListener(this);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        // Setting a background drawable together with focusable and outside-touchable makes taps
        // outside the popup dismiss it.
        this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
        getActivity().getSystemService(Context.WINDOW_SERVICE);
        // Centres the popup under the anchor and shifts it 10 px to the right. With the popup at
        // its 220 px width and a 60 px icon, xpos = -110 + 30 + 10 = -70.
        int xpos = -popupWindow.getWidth() / 2
                + v.getWidth() / 2 + 10;
        //显示窗口
        this.popupWindow.showAsDropDown(v, xpos, 4);
        // EmailEmptyListener receives the dismiss event for this fragment.
        this.popupWindow.setOnDismissListener(new EmailEmptyListener(this));
    }

    /**
     * CommonUtils.showGridDialog1 builds the share grid dialog. EmailFormatListener gets the
     * title, content, url, bitmap and local picture path for whichever share target the user
     * picks.
     */
    final void showShareDialogNow(final String title, final String content, final String url,
                                  final Bitmap bitmap, final String picLocalPath, final boolean isShowDialog) {
        this.share_dialog = CommonUtils.showGridDialog1(this.mContext, new EmailFormatListener(this, title, content, url, bitmap, picLocalPath));
        // Calls show only when the returned dialog is not already on screen.
        if (!this.share_dialog.isShowing())
            this.share_dialog.show();
    }

    /**
     * Values follow ProductSelect 0, CompanyViewSelect 1 and JobSelect 2, and any other value does
     * nothing.
     */
    public void ChooseSelectViewVisibility(int select) {
        // Each case highlights one tab with the select drawable, whitens the other two, recolours
        // the texts through setColor, and shows only that tab's content view. The product empty
        // view is always hidden here.
        switch (select) {
            case 0:
                this.mTextViewProductInfor.setBackgroundResource(R.drawable.sqmerchant_select);
                this.mTextViewCompany.setBackgroundColor(getResources().getColor(R.color.white));
                this.mTextViewJobsInfor.setBackgroundColor(getResources().getColor(R.color.white));
                setColor(this.mTextViewProductInfor);
                this.mCompanyWebView.setVisibility(View.GONE);
                this.mJobsWebView.setVisibility(View.GONE);
                this.mListView.setVisibility(View.VISIBLE);
                mAppsEmptyView.setVisibility(View.GONE);
                // The product tab reuses loaded items when there are any. Otherwise it asks for
                // page 1, so the first switch to this tab after a cached shop load triggers the
                // product request.
                if (this.mProductList.size() > 0) {
                    this.mAdapter.setCount(this.mProductList);
                    this.mListView.setAdapter(this.mAdapter);
                    this.mListView.setIsLastPage(this.isLastPage);

                } else
                    this.InProductData(1);
                break;

            case 2:
                this.mTextViewJobsInfor.setBackgroundResource(R.drawable.sqmerchant_select);
                this.mTextViewCompany.setBackgroundColor(getResources().getColor(R.color.white));
                this.mTextViewProductInfor.setBackgroundColor(getResources().getColor(R.color.white));
                setColor(this.mTextViewJobsInfor);
                this.mCompanyWebView.setVisibility(View.GONE);
                this.mJobsWebView.setVisibility(View.VISIBLE);
                this.mListView.setVisibility(View.GONE);
                mAppsEmptyView.setVisibility(View.GONE);
                break;
            case 1:
                this.mTextViewCompany.setBackgroundResource(R.drawable.sqmerchant_select);
                this.mTextViewProductInfor.setBackgroundColor(getResources().getColor(R.color.white));
                this.mTextViewJobsInfor.setBackgroundColor(getResources().getColor(R.color.white));
                setColor(this.mTextViewCompany);
                this.mCompanyWebView.setVisibility(View.VISIBLE);
                this.mJobsWebView.setVisibility(View.GONE);
                this.mListView.setVisibility(View.GONE);
                mAppsEmptyView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 一级缓存，处理缓存区域，有缓存，更新界面
     */
    public void DealFirstLevelCacheView(boolean b) {
        // The failure handler calls this with false, so the no-network view is the one shown when
        // no cached shop exists.
        if (mOpenCache.booleanValue()) {
            // Looks up the saved shop reply by the shop URL and mId; this returns null whenever
            // caching is off or nothing was saved.
            SQPageInfo pageInfo = ReadFirstCacheDate();
            if (pageInfo != null) {
                this.mSQEnterprise = pageInfo;
                AllContentAppsEmptyView.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                mLinearLayoutBar.setVisibility(View.VISIBLE);
                // Redraws the page the same way a live shop reply does. Products are then
                // requested only through ChooseSelectViewVisibility, when the product tab is
                // chosen and the list is empty.
                refreshViewUI();
                ChooseSelectViewVisibility(SelectView);
                if (!TextUtils.isEmpty(mSQEnterprise.getMemberId())) {
                    //填充数据MemberVo
                    initMemberData();
                }
            } else if (IsFromSQSupply_Demand) {
                createExitFragmentDialog();
            } else if (b) {

                AllContentAppsEmptyView.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                mLinearLayoutBar.setVisibility(View.GONE);
                mAppsEmptyView.setEmptyContentShow();
            } else {
                AllContentAppsEmptyView.setVisibility(View.VISIBLE);
                mScrollView.setVisibility(View.GONE);
                mLinearLayoutBar.setVisibility(View.GONE);
                AllContentAppsEmptyView.setNotNetShow();
            }
        }
    }

    public void DealMemberVoCacheView() {
        // 三是否开启缓存，如果开启，读取缓存数据，有缓存更新界面
        if (mOpenCache.booleanValue()) {
            // Only a cached record that is found replaces mMemberVo. ReadMemberVoCacheDate needs
            // mSQEnterprise non-null, which holds here because a member request is only made after
            // a shop is loaded.
            MemberVo memberVo = ReadMemberVoCacheDate();
            if (memberVo != null) {
                mMemberVo = memberVo;
            }
        }

        // Even when caching is off or nothing is cached, a member record already held from an
        // earlier reply is drawn again.
        if (mMemberVo != null) {
            refreshCompanyOrPersonViewUI();
        }
    }

    /**
     * 三是否开启缓存，如果开启，读取缓存数据，有缓存更新界面
     */
    public void DealProductsCacheView(boolean b) {
        if (mOpenCache.booleanValue()) {
            // Replays the saved product reply for the current shop. The steps mirror the
            // SecordtUrl branch of httpRequestDidFinish, so both must change together.
            SpecialPhotoInfoTabVO specialPhotoInfoTabVO = ReadProductsCacheDate();
            if (specialPhotoInfoTabVO != null) {
                vo = specialPhotoInfoTabVO;
                if (vo != null) {
                    current = vo.getCurrent();
                }
                if (vo != null && vo.getPageInfoList() != null
                        && vo.getPageInfoList().size() > 0) {
                    // Page 1 replaces the list instead of adding to it, so replaying the first
                    // page does not duplicate items.
                    if (current == 1) {
                        this.mProductList.clear();
                        this.mAdapter.notifyDataSetChanged();
                    }
                    mProductList.addAll(vo.getPageInfoList());
                    mAdapter.setCount(mProductList);
                    mListView.setAdapter(mAdapter);
                }

                // With a count of 25, a 25-item list sets isLastPage and stops load-more; a
                // 10-item list leaves it false.
                if (vo != null && mProductList.size() >= vo.getCount()) {
                    isLastPage = true;
                    mListView.setIsLastPage(isLastPage);
                } else {
                    isLastPage = false;
                    mListView.setIsLastPage(isLastPage);
                }

            }

            // Any items at all show the list. Otherwise the empty view appears only when the
            // product tab is the current one, and b chooses between the empty-content state and
            // the no-network state.
            if (mProductList.size() > 0) {
                mCompanyWebView.setVisibility(View.GONE);
                mJobsWebView.setVisibility(View.GONE);
                mAppsEmptyView.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            } else if (SelectView == ProductSelect) {
                mAppsEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                if (b) {
                    mAppsEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    mAppsEmptyView.setEmptyContentShow();
                } else {
                    mAppsEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    mAppsEmptyView.setNotNetShow();
                }
            }
        }

    }

    /**
     * page is the 1-based page to fetch. The loaded shop's id selects the shop, and
     * customizeTabIdPro selects the product tab. Example: when onLoadMore runs after page 2,
     * current=3 is posted.
     */
    protected void InProductData(int page) {
        if (request == null) {
            request = new HttpRequest(mContext);
        }
        Map<String, String> map = new HashMap<String, String>();
        String showCount = String.valueOf(page);
        map.put("current", showCount);
        // Precondition: mSQEnterprise is non-null. The callers reach this method only after a shop
        // has been parsed.
        map.put("branchInfoId", mSQEnterprise.getId());
        map.put("customizeTabId", customizeTabIdPro);
        map.put("status", "2");
        map.put("jsoncallback", "vzmappcallback");
        if (loginDialog != null)
            loginDialog.show(CommonUtils2.getString(mContext,
                    R.string.str_loading));
        // The reply goes to the SecordtUrl branch of httpRequestDidFinish; a failure on page 1
        // with caching on goes to DealProductsCacheView.
        request.post(this, SecordtUrl, map);
    }

    /**
     * Shop request keyed by the "Id" argument. A reply starts the chain that also loads the member
     * record and the products.
     */
    protected void IntData() {
        if (request == null) {
            request = new HttpRequest(mContext);
        }
        Map maps = new HashMap();
        maps.put("tabContentId", id);
        maps.put("jsoncallback", "vzmappcallback");
        // The hasBar value comes from CommonUtils.getHasBar for the current context.
        maps.put("hasBar", CommonUtils.getHasBar(this.mContext));
        if (loginDialog != null)
            loginDialog.show(CommonUtils2.getString(mContext,
                    R.string.str_loading));
        request.post(this, url, maps);
        Log.i("cx", "url+++++产品--" + url);
        Log.i("cx", "params+++++产品--" + maps);
    }

    /**
     * Returns null when caching is off, without touching the database.
     */
    public SQPageInfo ReadFirstCacheDate() {
        SQPageInfo sqBranchesInforsfromDetailCache = null;
        if (mOpenCache.booleanValue()) {
            sqBranchesInforsfromDetailCache = CacheDatabase.defaultManager().ReadSQBranchesInforsfromDetailCache(mContext, url, mId);
        }
        return sqBranchesInforsfromDetailCache;
    }

    /**
     * Precondition: mSQEnterprise is non-null when caching is on, because its memberId is the
     * cache key.
     */
    public MemberVo ReadMemberVoCacheDate() {
        MemberVo memberVo = null;
        if (mOpenCache.booleanValue()) {
            memberVo = CacheDatabase.defaultManager().ReadMemberVoCache(mContext, UserURL, mSQEnterprise.getMemberId());
        }
        return memberVo;
    }

    /**
     * 返回产品的缓存数据
     */
    public SpecialPhotoInfoTabVO ReadProductsCacheDate() {
        SpecialPhotoInfoTabVO specialPhotoInfoTabVO = null;
        if (mOpenCache.booleanValue()) {
            // Without a loaded shop there is no key, so the result stays null.
            if (mSQEnterprise != null) {
                specialPhotoInfoTabVO = CacheDatabase.defaultManager().ReadSpecialPhotoInfoTabVOfromDetailCache(mContext, SecordtUrl, mSQEnterprise.getId());
            }
        }
        return specialPhotoInfoTabVO;
    }

    /**
     * The action name is "lynxShopCollect" followed by the app id, so for appID 42 it is
     * "lynxShopCollect42"; receivers must register the same string.
     */
    public void SendBroast() {
        String CollectSendBroastStr = "lynxShopCollect" + AppsProjectInfo.getInstance(mContext).appID;
        Intent intent = new Intent(CollectSendBroastStr);
        this.mContext.sendBroadcast(intent);
    }

    @Override
    public void doOnClick(int chicked) {
    }

    /**
     * Builds "shopName intro...... suffix", where the suffix names the app. The intro has HTML
     * tags and encodings stripped. If it is longer than the remaining word budget, twice that
     * budget is passed to CommonUtils2.splitString. Without a loaded shop the result is an empty
     * string.
     */
    public String getShareDesContent() {
        String shareText = "";
        if (mSQEnterprise != null) {
            String productIntro = mSQEnterprise.getShortDescription();
            String shareLink = mSQEnterprise.getBranchName();
            if ((!TextUtils.isEmpty(productIntro))) {
                productIntro = CommonUtils2.filterHtmlTag(productIntro);
                productIntro = CommonUtils2.filterHtmlEncoding(productIntro);


            }
            String shopName = mSQEnterprise.getBranchName();
            String fromSQApp = mContext.getResources().getString(R.string.share_extra) + "\"" + AppsProjectInfo.getInstance(mContext).getAppName().toString() + "\"!";
            // The budget starts at 140 words and drops to 110 when the shop picture is already in
            // the local image cache.
            int wordBudget = 140;
            File file = null;
            if (!TextUtils.isEmpty(mSQEnterprise.getPic1())) {
                String thumbnailCacheDirectory = BitmapCache.getInstance().getStoragePath(mContext, mContext.getPackageName() + "/cachedImages");
                // The cached picture's file name is the last path segment of pic1; for
                // ".../img/b.jpg" it is "b.jpg". getSharePic and getSharePicLocalPath use the same
                // rule.
                file = new File(thumbnailCacheDirectory + "/" + mSQEnterprise.getPic1().substring(mSQEnterprise.getPic1().lastIndexOf("/") + 1));
            }
            if ((file != null) && (file.exists())) {
                wordBudget = 110;
            }

            // 计算需要分享的描述的字数
            wordBudget -= CommonUtils2.getWordCount(shopName + fromSQApp);

            shareText = shopName + " " + (!TextUtils.isEmpty(productIntro) && (CommonUtils2.getWordCount(productIntro) > wordBudget) ? CommonUtils2.splitString(productIntro, wordBudget * 2) : productIntro) + "......" + fromSQApp;

        }
        return shareText;
    }

    /**
     * Only reads an image that is already cached on disk. It returns null when there is no shop,
     * no picture, or no cached file, and never downloads.
     */
    public Bitmap getSharePic() {
        Bitmap bitmap = null;
        if (mSQEnterprise != null && !TextUtils.isEmpty(mSQEnterprise.getPic1())) {
            String thumbnailCacheDirectory = BitmapCache.getInstance().getStoragePath(mContext, mContext.getPackageName() + "/cachedImages");
            File file = new File(thumbnailCacheDirectory + "/" + mSQEnterprise.getPic1().substring(mSQEnterprise.getPic1().lastIndexOf("/") + 1));
            if (file.exists()) {
                bitmap = ImageLoader3.loadBitmapFromUrl(file.getPath());
            }
        }
        return bitmap;
    }

    /**
     * Same lookup as getSharePic, but returns the file path instead of decoding the image; null in
     * the same cases.
     */
    public String getSharePicLocalPath() {
        String path = null;
        if (mSQEnterprise != null && !TextUtils.isEmpty(mSQEnterprise.getPic1())) {
            String thumbnailCacheDirectory = BitmapCache.getInstance().getStoragePath(mContext, mContext.getPackageName() + "/cachedImages");
            File file = new File(thumbnailCacheDirectory + "/" + mSQEnterprise.getPic1().substring(mSQEnterprise.getPic1().lastIndexOf("/") + 1));
            if (file.exists()) {
                path = file.getPath();
            }
        }
        return path;
    }

    @Override
    public void httpRequestDidFail(HttpRequest httpRequest, String url) {
        // Dismisses the loading dialog first, whichever request failed.
        onCancelLoadingDialog();
        if (url.equals(SecordtUrl)) {
            if (SelectView == ProductSelect) {
                // A failed first page with caching on falls back to the saved products. Any other
                // failure shows the no-network view only when the list is empty, so a failed later
                // page keeps the items already shown.
                if (mOpenCache.booleanValue() && current == 1) {
                    // 走这个说明第一次加载，需要考虑缓存的情况
                    DealProductsCacheView(false);
                } else if (mProductList.size() <= 0) {
                    mAppsEmptyView.setVisibility(View.VISIBLE);
                    mListView.setVisibility(View.GONE);
                    mAppsEmptyView.setNotNetShow();
                }
            }

        } else if (url.equals(this.url)) {
            // With caching on, the cache path also handles the supply/demand exit dialog and the
            // empty views. Without caching, this branch does so directly.
            if (mOpenCache.booleanValue()) {
                //处理一级缓存区域
                DealFirstLevelCacheView(false);
            } else if (IsFromSQSupply_Demand) {
                createExitFragmentDialog();
            } else {
                AllContentAppsEmptyView.setVisibility(View.VISIBLE);
                AllContentAppsEmptyView.setNotNetShow();
                mScrollView.setVisibility(View.GONE);
            }

        } else if (url.equals(UserURL)) {
            // A failed member request without caching changes nothing on screen.
            if (mOpenCache.booleanValue()) {
                DealMemberVoCacheView();
            }

        }

    }

    /**
     * Responses are told apart by comparing the request URL with url (shop), UserURL (member) and
     * SecordtUrl (products). The response text arrives in body. An empty response only matters
     * for the shop request, where it shows "no shop"; empty member or product responses are
     * ignored.
     */
    @Override
    public void httpRequestDidFinish(HttpRequest httpRequest, String url,
                                     String body) {
        // The loading dialog is dismissed before any parsing, so a parse failure cannot leave it
        // open.
        onCancelLoadingDialog();
        if (TextUtils.isEmpty(body)) {
            if (url.equals(this.url)) {
                AllContentAppsEmptyView.setVisibility(View.VISIBLE);
                AllContentAppsEmptyView.setEmptyContentShow();
                mScrollView.setVisibility(View.GONE);
                mLinearLayoutBar.setVisibility(View.GONE);
                Toast.makeText(this.mContext, mContext.getResources().getString(R.string.no_shop), Toast.LENGTH_SHORT).show();
            }
        } else if (url.equals(this.url)) {
            JSONObject shareobj;

            // The raw body is stored before parsing, and DealFirstLevelCacheView later replays
            // exactly this text.
            if (mOpenCache.booleanValue()) {
                CacheDatabase.defaultManager().saveAndClear(mContext, url, mId, body, 1);
            }
            // If parsing throws, mSQEnterprise keeps its previous value, which is null on a first
            // load, so the branches below show the exit dialog or the empty view.
            try {
                shareobj = CommonUtils.subStringToJSONObject(body);
                mSQEnterprise = SQPageInfo.createFromSQBranchesInforsJSON(shareobj);
                shareLink = shareobj.optString("shareLink");

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (this.mSQEnterprise != null) {
                AllContentAppsEmptyView.setVisibility(View.GONE);
                mScrollView.setVisibility(View.VISIBLE);
                mLinearLayoutBar.setVisibility(View.VISIBLE);
                refreshViewUI();
                // The previously chosen tab is restored. For the product tab with an empty list,
                // this already requests page 1 before the call below.
                ChooseSelectViewVisibility(SelectView);
                if (!TextUtils.isEmpty(this.mSQEnterprise.getMemberId())) {
                    initMemberData();
                }
            } else if (IsFromSQSupply_Demand) {
                createExitFragmentDialog();
                return;
            } else {
                AllContentAppsEmptyView.setVisibility(View.VISIBLE);
                AllContentAppsEmptyView.setEmptyContentShow();
                mScrollView.setVisibility(View.GONE);
                mLinearLayoutBar.setVisibility(View.GONE);
                return;
            }

            // Reached only when a shop was parsed. Product page 1 is requested after the member
            // request; both go through the same HttpRequest.
            InProductData(1);

        } else if (url.equals(UserURL)) {
            JSONObject memberJson;
            LogUtils.i("responseData", body + " |");
            // The body is stored under the shop's memberId whether or not it parses. A null JSON
            // object leaves mMemberVo unchanged.
            memberJson = CommonUtils.subStringToJSONObject(body);
            if (mOpenCache.booleanValue()) {
                CacheDatabase.defaultManager().saveAndClear(this.mContext, UserURL, mSQEnterprise.getMemberId(), body, 1);
            }
            if (memberJson != null) {
                this.mMemberVo = MemberVo.createFromJSON(memberJson);
                if (this.mMemberVo != null) {
                    refreshCompanyOrPersonViewUI();
                }
            }
        } else if (url.equals(SecordtUrl)) {
            try {
                JSONObject jsonObject = CommonUtils.subStringToJSONObject(body);
                this.vo = SpecialPhotoInfoTabVO.createFromJSON(jsonObject);
                if (this.vo != null) {
                    // current follows the page number in the reply, not the page that was
                    // requested, and onLoadMore builds on it.
                    this.current = vo.getCurrent();
                }
                if (mOpenCache.booleanValue() && mSQEnterprise != null) {
                    CacheDatabase.defaultManager().saveAndClear(mContext, SecordtUrl, mSQEnterprise.getId(), body, 1);
                }

                if (this.vo != null && this.vo.getPageInfoList() != null && this.vo.getPageInfoList().size() > 0) {
                    // Example with 25 products in pages of 10: page 1 resets the list to 10 items,
                    // page 2 makes it 20, and page 3 makes it 25, which reaches the count and sets
                    // isLastPage.
                    if (this.current == 1) {
                        this.mProductList.clear();
                        this.mAdapter.notifyDataSetChanged();
                    }

                    this.mProductList.addAll(vo.getPageInfoList());
                    this.mAdapter.setCount(this.mProductList);
                    this.mListView.setAdapter(this.mAdapter);
                }
                // A reply that fails to parse into a page sets isLastPage to false, so load-more
                // stays available.
                if (this.vo != null && mProductList.size() >= vo.getCount()) {

                    this.isLastPage = true;
                    this.mListView.setIsLastPage(isLastPage);
                } else {
                    this.isLastPage = false;
                    this.mListView.setIsLastPage(isLastPage);
                }
                // Same visibility rules as the cache path, except an empty list here always shows
                // the empty-content state, because the server did answer.
                if (this.mProductList.size() > 0) {
                    this.mCompanyWebView.setVisibility(View.GONE);
                    this.mJobsWebView.setVisibility(View.GONE);
                    this.mAppsEmptyView.setVisibility(View.GONE);
                    this.mListView.setVisibility(View.VISIBLE);
                } else if (SelectView == ProductSelect) {
                    this.mAppsEmptyView.setVisibility(View.VISIBLE);
                    this.mListView.setVisibility(View.GONE);
                    this.mAppsEmptyView.setEmptyContentShow();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds the layout views and their listeners. It must run before any HTTP callback, since
     * every callback writes to these views; onCreateView calls it before onResume starts the first
     * request.
     */
    public void initView(View view) {
        this.mImageView = (AppsImageView) view.findViewById(R.id.imageView1);
        this.mTextViewCompany = (TextView) view.findViewById(R.id.merchant_company_infor);
        this.mTextViewProductInfor = (TextView) view.findViewById(R.id.merchant_products_infor);
        this.mTextViewJobsInfor = (TextView) view.findViewById(R.id.merchant_jobs_infor);
        this.mListView = ((AppsExpansListView) view.findViewById(R.id.products_listView));
        mAppsEmptyView = ((AppsEmptyView) view.findViewById(R.id.emptyview_base));
        AllContentAppsEmptyView = ((AppsEmptyView) view.findViewById(R.id.allcontent_emptyview_base));
        // Routes the list's load-more events to onLoadMore.
        mListView.setMAppsExpansListViewLoadMoreListenter(this);
        mScrollView = ((ScrollView) view.findViewById(R.id.sq_aboutmerchant_scrollview));
        this.mCompanyWebView = ((WebView) view.findViewById(R.id.company_description));
        this.mJobsWebView = ((WebView) view.findViewById(R.id.jobs_description));
        // Both web views stay hidden until a tab is chosen by a click or by
        // ChooseSelectViewVisibility.
        this.mCompanyWebView.setVisibility(View.GONE);
        this.mJobsWebView.setVisibility(View.GONE);
        this.mCompanyWebView.setHorizontalScrollBarEnabled(false);
        this.mCompanyWebView.setVerticalScrollBarEnabled(true);
        this.mJobsWebView.setHorizontalScrollBarEnabled(false);
        this.mJobsWebView.setVerticalScrollBarEnabled(true);
        this.mCollectImage = ((TextView) view.findViewById(R.id.collect_image));
        this.mCollectImage.setOnClickListener(this);
        mLinearLayoutBar = (LinearLayout) view.findViewById(R.id.qiye_operation_bar);
        this.mRelativeLayoutFeedbcak = ((RelativeLayout) view.findViewById(R.id.user_feedback));
        this.mRelativeLayoutFeedbcak.setOnClickListener(this);
        this.mTextViewCompany.setOnClickListener(this);
        this.mTextViewProductInfor.setOnClickListener(this);
        this.mTextViewJobsInfor.setOnClickListener(this);

        merchant_location_btTextView = (RelativeLayout) view.findViewById(R.id.merchant_location_bt);
        merchant_phoneTextView = (RelativeLayout) view.findViewById(R.id.merchant_phone);
        // The shop image, the location row and the phone row share a single NameEmptyListener
        // bound to this fragment.
        NameEmptyListener mNameEmptyListener = new NameEmptyListener(this);
        mImageView.setOnClickListener(mNameEmptyListener);
        merchant_location_btTextView.setOnClickListener(mNameEmptyListener);
        merchant_phoneTextView.setOnClickListener(mNameEmptyListener);
    }

    @Override
    public void onCancelLoadingDialog() {
        if (this.loginDialog != null)
            this.loginDialog.dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            // The navigation bar's more icon opens the share/SMS popup anchored under itself.
            case R.id.myPosts:
                showPopupWindow(this.tvTomyPost);
                break;
            case R.id.collect_image:
                // Users who are not logged in are sent to the member screen instead of collecting.
                if (!CommonUtils.isLogin(this.mContext)) {
                    CommonUtils.JumpToMember(this.mContext);
                } else {
                    if (mSQEnterprise != null) {
                        Map entityInfo = new HashMap();
                        // The stored entry uses the shop list tab id and the shop's own fields.
                        // The two boolean flags are stored as the strings "true" and "false".
                        entityInfo.put("tabId", CommonUtils.getLynxShopNameListFragmentInfo(this.mContext).getCustomizeTabId());
                        Log.d("gdc", "------->CustomizeTabId--" + "商铺" + CommonUtils.getLynxShopNameListFragmentInfo(this.mContext).getCustomizeTabId());
                        entityInfo.put("productId", mSQEnterprise.getId());
                        entityInfo.put("picture", mSQEnterprise.getPic1());
                        entityInfo.put("title", mSQEnterprise.getBranchName());
                        entityInfo.put("phone", mSQEnterprise.getTel());
                        entityInfo.put("address", mSQEnterprise.getAddress());
                        if (mSQEnterprise.isAdvertisement()) {
                            entityInfo.put("isAdvertisement", "true");
                        } else {
                            entityInfo.put("isAdvertisement", "false");
                        }
                        if (mSQEnterprise.isRecommend()) {
                            entityInfo.put("isRecommend", "true");
                        } else {
                            entityInfo.put("isRecommend", "false");
                        }
                        // The branches treat 1 as collected, 3 as removed and 0 as failed. Other
                        // values change nothing and show no dialog.
                        int ret = CollectDao.defaultDao().collect(this.mContext, entityInfo);
                        LogUtils.e("SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment: == entityInfo : ", entityInfo.toString() + " |");
                        if (ret == 1) {
                            this.isExist = true;
                            this.mCollectImage.setBackgroundResource(R.drawable.merchan_collected);
                            createDialog(this.mContext.getResources().getString(R.string.collect_success));
                            // Broadcasts the collect change, after both adding and removing, so
                            // receivers of the collect action can refresh.
                            SendBroast();
                        } else if (ret == 3) {
                            this.mCollectImage.setBackgroundResource(R.drawable.merchan_collect);
                            createDialog(this.mContext.getResources().getString(R.string.collect_cancel_success));
                            SendBroast();
                        } else if (ret == 0) {
                            createDialog(this.mContext.getResources().getString(R.string.collect_faile));
                        }
                    }
                }
                break;
            case R.id.merchant_products_infor:
                // Acts only when neither the list nor the product empty view is showing, meaning
                // another tab is active. Apart from recording SelectView, it repeats the product
                // case of ChooseSelectViewVisibility.
                if (mListView.getVisibility() != View.VISIBLE && mAppsEmptyView.getVisibility() != View.VISIBLE) {
                    SelectView = ProductSelect;
                    this.mTextViewProductInfor.setBackgroundResource(R.drawable.sqmerchant_select);
                    this.mTextViewJobsInfor.setBackgroundColor(getResources().getColor(R.color.white));
                    this.mTextViewCompany.setBackgroundColor(getResources().getColor(R.color.white));
                    setColor(this.mTextViewProductInfor);
                    this.mCompanyWebView.setVisibility(View.GONE);
                    this.mJobsWebView.setVisibility(View.GONE);
                    this.mListView.setVisibility(View.VISIBLE);
                    mAppsEmptyView.setVisibility(View.GONE);
                    if (this.mProductList.size() > 0) {
                        this.mAdapter.setCount(this.mProductList);
                        this.mListView.setAdapter(this.mAdapter);
                        this.mListView.setIsLastPage(isLastPage);
                    } else {
                        InProductData(1);
                    }
                }
                break;
            case R.id.merchant_company_infor:
                // Switching tabs never reloads anything: the web views keep the HTML that
                // refreshViewUI loaded into them.
                if (mCompanyWebView.getVisibility() != View.VISIBLE) {
                    SelectView = CompanyViewSelect;
                    this.mTextViewCompany.setBackgroundResource(R.drawable.sqmerchant_select);
                    this.mTextViewJobsInfor.setBackgroundColor(getResources().getColor(R.color.white));
                    this.mTextViewProductInfor.setBackgroundColor(getResources().getColor(R.color.white));
                    setColor(this.mTextViewCompany);
                    this.mCompanyWebView.setVisibility(View.VISIBLE);
                    this.mJobsWebView.setVisibility(View.GONE);
                    this.mListView.setVisibility(View.GONE);
                    mAppsEmptyView.setVisibility(View.GONE);
                }
                break;
            case R.id.merchant_jobs_infor:
                if (mJobsWebView.getVisibility() != View.VISIBLE) {
                    SelectView = JobSelect;
                    this.mTextViewJobsInfor.setBackgroundResource(R.drawable.sqmerchant_select);
                    this.mTextViewProductInfor.setBackgroundColor(getResources().getColor(R.color.white));
                    this.mTextViewCompany.setBackgroundColor(getResources().getColor(R.color.white));
                    setColor(this.mTextViewJobsInfor);
                    this.mCompanyWebView.setVisibility(View.GONE);
                    this.mJobsWebView.setVisibility(View.VISIBLE);
                    this.mListView.setVisibility(View.GONE);
                    mAppsEmptyView.setVisibility(View.GONE);
                }
                break;
            case R.id.user_feedback:
                if (mSQEnterprise != null) {
                    AppsFragmentActivity mAppsFragmentActivity = (AppsFragmentActivity) this.mContext;

                    // The feedback form fragment is created by class name with an
                    // (AppsFragmentActivity, int) constructor, passing this activity and 0.
                    AppsFragment mContcatUsLayout1FragmentDetail = (AppsFragment) CommonUtils2.createInstanceByConstructor("com.quamerio.shell.tabs.flexi_form.layout1.Flexi_FormLayout1Fragment",
                            new Class[]{AppsFragmentActivity.class, int.class},
                            new Object[]{mAppsFragmentActivity, Integer.valueOf(0)});


                    Method setCheck;
                    Method setCheck2;
                    try {
                        // Both setters are looked up by reflection and called only when found. A
                        // form class without them still opens, just without the shop context.
                        setCheck2 = ReflectUtils.getDeclaredMethod(mContcatUsLayout1FragmentDetail, "setIsFromBranch", new Class[]{boolean.class});
                        if (setCheck2 != null) {
                            setCheck2.invoke(mContcatUsLayout1FragmentDetail, true);
                        }
                        setCheck = ReflectUtils.getDeclaredMethod(mContcatUsLayout1FragmentDetail, "setBranchName", new Class[]{String.class});
                        if (setCheck != null) {
                            setCheck.invoke(mContcatUsLayout1FragmentDetail, mSQEnterprise.getBranchName());
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }

                    AppsFragmentInfo mAppsFragmentInfo = CommonUtils.getAppsFragmentInfo(CommonUtils.getLynxFlexiFormFragmentInfo(this.mContext));


                    // The form gets the flexi-form fragment info before it is pushed onto the
                    // navigation stack.
                    mContcatUsLayout1FragmentDetail.fragmentInfo = mAppsFragmentInfo;
                    navigationFragment.pushNext(mContcatUsLayout1FragmentDetail, true);
                    mContcatUsLayout1FragmentDetail.fragmentInfo = mAppsFragmentInfo;
                }
                break;
            case R.id.qiye_share:
                if (mSQEnterprise != null) {
                    // Shares with the app name as title, the branch name as text, the link from
                    // the shop reply, and the shop's first picture.
                    initShareParams(getString(R.string.app_name), mSQEnterprise.getBranchName(), shareLink, mSQEnterprise.getPic1());
                }
                break;
            case R.id.qiye_sms:
                if (mSQEnterprise != null && !TextUtils.isEmpty(mSQEnterprise.getPhone())) {
                    try {
                        // Opens the SMS composer addressed to the shop's phone number. Any
                        // exception, for example when no app handles the intent, is printed and
                        // ignored.
                        Uri smsToUri = Uri.parse("smsto:");
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
                        mIntent.putExtra("address", mSQEnterprise.getPhone());
                        mIntent.setType("vnd.android-dir/mms-sms");
                        startActivityForResult(mIntent, 1002);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context, cache flag, server address and endpoint URLs are all set before
        // super.onCreate and before any view or request needs them.
        mContext = getActivity();
        mOpenCache = (Boolean) ConfigUtils
                .readConfig(mContext, "cache.data", "OpenCache", false, 2);
        ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
        loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
        // Precondition: arguments are set and contain "Id"; a null arguments bundle would throw
        // here.
        id = getArguments().getString("Id");
        mId = id;
        title = getArguments().getString("title");
        mProductList = new ArrayList<SpecialPhotoInfoTabVO.SpecialPageInfo>();
        StringBuffer mStringBuffer = new StringBuffer();
        // 产品
        SecordtUrl = mStringBuffer.append(ServerUrL)
                .append("/wc_mg/tabs_getZXProductListByCategory.action").toString();
        // 商铺
        url = new StringBuffer().append(ServerUrL)
                .append("/wc_mg/tabs_getSingleBranchInfo.action").toString();
        // 人
        UserURL = new StringBuffer().append(ServerUrL)
                .append("/wc_mg/tabs_getMember.action").toString();
        // The product and shop list tab ids come from the app's fragment configuration. They are
        // sent as customizeTabId with product requests and as customizetabId with member requests.
        customizeTabIdPro = CommonUtils.getLynxProductListFragmentInfo(
                mContext).getCustomizeTabId();
        customizeTabIdPeople = CommonUtils
                .getLynxShopNameListFragmentInfo(mContext).getCustomizeTabId();

        super.onCreate(savedInstanceState);
        // When opened from supply/demand without an id, only the exit dialog is shown. The parent
        // notification and the share manager setup are skipped.
        if (IsFromSQSupply_Demand && TextUtils.isEmpty(mId)) {
            createExitFragmentDialog();
        } else {
            if (parantFragment != null)
                parantFragment.setShopEnter(1);

            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            shareUtils = ShareManager.getInstance();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter wraps mProductList, which onCreate created, so onCreate must run first;
        // later list changes reach it through setCount.
        View view = inflater.inflate(R.layout.fragment_home_page_base_lynxinshop_detail, container, false);
        this.resources = this.mContext.getResources();
        id = (String) getArguments().get("Id");
        title = (String) getArguments().get("title");
        mAdapter = new ProductAdapter(mProductList, mContext);
        mAdapter.SetproductClickListen(this);
        // The activity must be an AppsFragmentActivity; its navigation view receives SettingView,
        // which is removed again when the view is destroyed, so views from earlier visits do not
        // pile up.
        navigationBarLayout = (RelativeLayout) ((AppsFragmentActivity) mContext).appsFragmentGetNavigationView();

        SettingView = inflater.inflate(R.layout.fragment_base_lynx__post_info_view_shop_more, null);
        lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        navigationBarLayout.addView(SettingView, lp);

        // The more icon in the added bar view opens the share/SMS popup through onClick.
        tvTomyPost = (ImageView) SettingView.findViewById(R.id.myPosts);
        tvTomyPost.setOnClickListener(this);
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Removes the navigation bar view here as well, in case onDestroyView did not already
        // remove it.
        if (navigationBarLayout != null && SettingView != null)
            navigationBarLayout.removeView(SettingView);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (this.navigationBarLayout != null && SettingView != null)
            navigationBarLayout.removeView(SettingView);
        super.onDestroyView();
    }

    @Override
    public void onLoadMore() {
        if (!isLastPage) {
            InProductData(current + 1);
        }
    }

    @Override
    public void onResume() {
        // The first visit loads the shop from the network. Later visits redraw from memory and
        // fetch the member record only if it is still missing.
        if (mSQEnterprise == null) {
            IntData();
        } else {
            refreshViewUI();
            ChooseSelectViewVisibility(SelectView);
            if (mMemberVo != null) {
                refreshCompanyOrPersonViewUI();
            } else if (!TextUtils.isEmpty(mSQEnterprise.getMemberId())) {
                //填充数据MemberVo
                initMemberData();
            }
        }
        super.onResume();
        if (mSQEnterprise != null) {
            setTitle(mSQEnterprise.getBranchName());
        } else {
            // Without a loaded shop, the title falls back to the fixed string "店铺".
            setTitle("店铺");
        }
    }

    public void refreshCompanyOrPersonViewUI() {
        // the person/company label is never inflated in this layout
        if (this.mMemberVo != null && !TextUtils.isEmpty(mMemberVo.getType()) && mPerOrCompanyTextView != null) {
            mPerOrCompanyTextView.setVisibility(View.VISIBLE);
            // A member type of "1" shows the person label; any other non-empty type shows the
            // enterprise label.
            if (mMemberVo.getType().equals("1"))
                mPerOrCompanyTextView.setText(R.string.sq_person);
            else
                mPerOrCompanyTextView.setText(R.string.sq_enterprise);
        }

    }

    public void refreshViewUI() {
        if (this.mSQEnterprise != null) {
            setTitle(this.mSQEnterprise.getBranchName());
            // The company tab shows the short description and the jobs tab shows the long
            // description, both loaded as HTML text.
            this.mCompanyWebView.loadDataWithBaseURL("", this.mSQEnterprise.getShortDescription(), "text/html", "UTF-8", "");

            this.mJobsWebView.loadDataWithBaseURL("", this.mSQEnterprise.getLongDescription(), "text/html", "UTF-8", "");
            if (!TextUtils.isEmpty(mSQEnterprise.getPic1())) {
                // The image URL gets a size suffix in pixels inserted before the extension. At
                // density 2.0 the suffix is "_r172x180", and ".../b.jpg" becomes
                // ".../b_r172x180.jpg". pic1 must contain a dot, since substring with index -1
                // throws.
                String sizeSuffix = String.format("_r%dx%d", new Object[]{Integer.valueOf(DensityUtils.dip2px(this.mContext, 86.0F)), Integer.valueOf(DensityUtils.dip2px(this.mContext, 90.0F))});
                String Image = this.mSQEnterprise.getPic1();
                String imageUrl = Image.substring(0, Image.lastIndexOf(".")) + sizeSuffix + Image.substring(Image.lastIndexOf("."), Image.length());
                this.mImageView.startLoadImage(imageUrl, 0, true);
            } else {
                this.mImageView.setBackgroundDrawable(null);
                if (this.browseImageView != null) {
                    this.browseImageView.setVisibility(View.VISIBLE);
                }
            }
        }

        // mSQEnterprise must be non-null here as well, since its id is looked up to choose the
        // collected or uncollected icon.
        if (CollectDao.defaultDao().isCollected(mContext, mSQEnterprise.getId())) {
            isExist = true;
            this.mCollectImage.setBackgroundResource(R.drawable.merchan_collected);
        } else {
            this.mCollectImage.setBackgroundResource(R.drawable.merchan_collect);
        }
    }

    /**
     * Gives all three tab texts the same colour, then gives the chosen one a second colour; the
     * values are packed ARGB ints.
     */
    public void setColor(TextView textView) {
        this.mTextViewCompany.setTextColor(-10724773);
        this.mTextViewProductInfor.setTextColor(-10724773);
        this.mTextViewJobsInfor.setTextColor(-10724773);
        textView.setTextColor(-6810578);
    }

    /**
     * Must be called before onCreate for the empty-id exit check to apply; later calls affect only
     * the failure and empty-reply paths.
     */
    public void setFromSQSupply_Demand(boolean fromSQSupplyDemand) {
        this.IsFromSQSupply_Demand = fromSQSupplyDemand;
    }


    /**
     * Universal Image Loader fetches bitmapUrl asynchronously. EmailLengthListener then receives
     * the loaded image along with the share title, content, url and flag.
     */
    public void showShareDialog(String title, String content, String url, String bitmapUrl, final boolean flag) {
        ImageLoader.getInstance().loadImage(bitmapUrl, new EmailLengthListener(this, title, content, url, bitmapUrl, flag));
    }


}
