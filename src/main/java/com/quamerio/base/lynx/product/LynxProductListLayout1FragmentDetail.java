/*
 * A product detail screen that loads one product from the server, fills in its views, and keeps
 * favorites and cart entries as local ShoppingCart rows. onCreate reads the product id and display
 * flags from the arguments and asks for the share link. onCreateView opens the database and binds
 * every view. onResume posts the detail request, and httpRequestDidFinish parses the reply into
 * dataInfo, attrs and productModeList before it calls initShoppingCosts, intShowView and
 * initCommentList in that order. Favorites and cart rows share one table and are told apart by a
 * type column, 1 or 2, and cart adds depend on a model chosen through setTargetMode.
 */
package com.quamerio.base.lynx.product;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.AppsShowPageAdapter;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.lynx.product.custom_view.PropertyView;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.utilities.ShareManager;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.MessageDialog;
import com.quamerio.base.views.TwoButtonDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;
import com.quamerio.base.vo.WXShareBean;
import com.quamerio.base.vo.mode.AttributeKeyListBean;
import com.quamerio.base.vo.mode.ProductMode;
import com.quamerio.base.vo.nh.AppsCommentInfors;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.shell.home_page.base.lynx.information.CommentViewBuilder;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that drives the detail page; it is its own click, page-change, HTTP-result and
 * loading-cancel listener, so a single onClick switch and httpRequestDidFinish handle the views
 * and the detail request.
 */
@SuppressLint("ValidFragment")
public class LynxProductListLayout1FragmentDetail extends AppsNormalFragment
		implements ViewPager.OnPageChangeListener, View.OnClickListener,
		HttpRequestListener, LoadingCancelListener {
	/**
	 * URL of the detail request, rebuilt on each initData call from ServerUrL.
	 */
	private String mUrL;
	private String ServerUrL;
	private Resources mResources;
	public String id;
	/**
	 * Overwritten in onCreate from the "purpose" argument; the layout itself is chosen from
	 * dataInfo.getPurpose() in intShowView.
	 */
	private String purpose = "1";
	private ScrollView mScrollView;
	private ViewPager viewPager;
	private AppsShowPageAdapter mAppsPageAdapter;
	private ArrayList<AppsImageView> AppsImageViewList;
	/**
	 * Options map handed to every AppsImageView.startLoadImage call for the gallery.
	 */
	HashMap<String, Object> lmap = new HashMap<String, Object>();
	private TextView mTextViewBack, mTextViewShare,
			mTextViewCollect;
	private ImageView mTextViewShop;
	private TextView mTextViewComment;
	private TextView mShowTitle, mTextViewUnit;
	private TextView mPrice, tv_price_pre, tv_sale_count, tv_storage_count,
			tv_visit_count;
	TextView textTransport;
	private TextView ImmediatelyBuy, mShoppingCart;
	private WebView mWebView;
	private AppsPageControl mAppsPageControl;
	/**
	 * When true, the products button pops back to the previous screen instead of pushing a new
	 * product list.
	 */
	public boolean mIsFromProductCerter = false;
	/**
	 * Gallery page last selected; intShowView restores it when the images are rebuilt.
	 */
	private int selectPosition = 0;
	private PropertyView propertyView;
	private AppsEmptyView mAppsEmptyView;
	Dialog share_dialog;
	private TextView detail_tv_qulity;
	private ImageView imgPhone;
	protected LoadingDialog loginDialog;
	int state = 0;
	private String customizeTabId;
	private RelativeLayout relative;
	private LinearLayout liner_contaitor_color, liner_contaitor_size,
			liner_title;
	LinearLayout liner_contaiter;
	/**
	 * Chosen color value; intShowView defaults it to the first listed color, and addShopingCar
	 * stores it and matches on it.
	 */
	String colors = "";
	String sizes = "";
	/**
	 * Stays -1 here; the collect, add-to-cart and buy cases skip all work when it equals 1.
	 */
	int status = -1;
	private TextView title_tv_contaitor_color, title_tv_contaitor_size;
	TextView detail_tv_color, detail_tv_size;
	private AppsRatingView mAppsRatingView, mAppsRatingView2;
	private RelativeLayout mRelativeLayout;
	View linearBuy;
	LinearLayout shoppingCostManager;
	private View imagePhone, txtBuy;
	private TextView txtMianyi;
	private LinearLayout shopLayout;
	/**
	 * Attribute keys parsed from "attributeKeyVOList" and given to propertyView in intShowView.
	 */
	private List<AttributeKeyListBean> attrs;
	private String showName;
	/**
	 * Set from the optional "isCenter" argument; with purpose 2 it widens the call button to 262
	 * by 40 dp.
	 */
	private boolean isCenter;
	private String telNum;
	private String title;
	/**
	 * Model the user chose; addShopingCar needs it for cart adds, and onResume clears it.
	 */
	private ProductMode targetMode;
	private View relativeModelOne, linearModelTwo,
			linearProductInfo;
	View callPhone;
	/**
	 * Values of the ShoppingCart type column: 2 for cart rows, 1 for favorites rows.
	 */
	public static int Tab_SHOPPINGCAR = 2;
	public static int Tab_Collect = 1;
	/**
	 * Stays null if getOrdersDao throws in onCreateView.
	 */
	private Dao<ShoppingCart, Integer> ShoppingCartDao = null;
	DatabaseHelper mDatabaseHelper;
	FragmentActivity mContext;
	/**
	 * Product parsed from the last good detail reply; null until the first reply, and most methods
	 * check it before use.
	 */
	SpecialPhotoInfoTabVO.SpecialPageInfo dataInfo;

	/**
	 * Results returned by addShopingCar, with -1 used on top of these when no model is chosen for
	 * a cart add.
	 */
	public static final int SaveExist = 1;
	public static final int SaveSucesss = 2;
	public static final int SaveFailure = 3;

	private List<String> list_color;
	private List<String> list_size;
	/**
	 * Read only in initView, so setIsFromBranch must be called before the view is created to hide
	 * the shop row.
	 */
	private boolean IsFromBranch = false;

	/**
	 * Parsed only from the first detail reply and kept afterwards; its first entry supplies the
	 * default price and shipping lookup.
	 */
	private List<ProductMode> productModeList;
	public boolean mIsFromMember = false;

	Bitmap bitmapcollect;
	AppsCommentInfors mAppsCommentInfors;
	private LinearLayout latestCommentLayout;
	private LinearLayout latestCommentGapLineLayout;

	ImageView detail_tv_img;

	/**
	 * Builds an ACTION_CALL intent on a tel: URI, which dials at once instead of opening the
	 * dialer and so needs the CALL_PHONE permission.
	 */
	final void callPhone(String numbers) {
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.parse("tel:" + numbers));
		mContext.startActivity(intent);
	}

	/**
	 * Routes every click wired to this fragment by view id; the buy row only reaches here while
	 * its listener is still this fragment, because intShowView replaces it for purpose 2.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:

			navigationFragment.pop();

			break;
		case R.id.collect:

			// With status 1 the collect button does nothing.
			if (status == 1) {

			} else {
				if (CommonUtils.isLogin(mContext)) {

					// 添加到收藏夹
					String memberId = (String) ConfigUtils.readConfig(mContext,
							"MicroMallloginFile",
							"memberId", null,
							5);
					// The favorite test matches on product id and type, so a second tap on a
					// stored favorite removes it and the icon is toggled back.
					if (!iSexistInCollectTab(memberId)) {
						int result = addShopingCar(1, memberId);
						// Only SaveSucesss, value 2, gives the toast and icon change; SaveExist
						// and SaveFailure leave the icon unchanged.
						if (result == 2) {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.micro_mall_collect_success),
									500).show();
							mTextViewCollect
									.setBackgroundResource(R.drawable.icon_sc_favorites_select);
							SendBroast();
						}
					} else {// 已经存在收藏夹,取消收藏
						// The remove path always shows the removed toast and broadcasts, even when
						// no row was found to delete.
						removeFromCollectTab(memberId);
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.micro_mall_collect_remove),
								500).show();
						mTextViewCollect
								.setBackgroundResource(R.drawable.icon_sc_favorites);
						SendBroast();
					}

				} else

				{
					// Not logged in: the login screen is opened and nothing is stored.
					CommonUtils.LoginMember(mContext);
				}
			}
			break;
		case R.id.shop_layout:
			// The shop detail needs both the branch id and the product name; if either is empty it
			// is still opened, with empty strings for both.
			if (dataInfo != null
					&& !TextUtils.isEmpty(dataInfo.getBranchInfoId())
					&& !TextUtils.isEmpty(dataInfo.getProductName())) {
				Home_PageLayaoutBaseLynxFragmentShopDetail detail = new Home_PageLayaoutBaseLynxFragmentShopDetail(
						this);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Id", dataInfo.getBranchInfoId());
				bundle.putSerializable("title", dataInfo.getProductName());
				detail.setArguments(bundle);
				navigationFragment.pushNext(detail, true);

			} else {

				Home_PageLayaoutBaseLynxFragmentShopDetail detail = new Home_PageLayaoutBaseLynxFragmentShopDetail(
						this);
				Bundle bundle = new Bundle();
				bundle.putSerializable("Id", "");
				bundle.putSerializable("title", "");
				detail.setArguments(bundle);
				navigationFragment.pushNext(detail, true);
			}
			break;
		case R.id.share:
			// Sharing needs the loaded product, so the tap is ignored before the first reply.
			if (dataInfo == null)
				return;
			String pImageUrl = null;
			// The first product image is the share picture; without one, the app icon under the
			// bundled asset folder is used.
			if ((dataInfo.getProductImageVOList() != null)
					&& (dataInfo.getProductImageVOList().size() > 0)) {

				SpecialPhotoInfoTabVO.ProductImageVO productImageVO = dataInfo
						.getProductImageVOList().get(0);
				pImageUrl = productImageVO.getImageURL();

			}

			if (TextUtils.isEmpty(pImageUrl))
				pImageUrl = "file:///android_asset/projectinfo/www/homepage/icon"
						+ AppsDataInfo
								.getInstance(mContext)
								.getAppIcon();
			// When the remark is empty the summary is passed on as it came, without the product
			// name or share text.
			String AppSummary = dataInfo.getRemark();
			String AppName = getString(R.string.app_name);
			if (!TextUtils.isEmpty(AppSummary)) {
				// Tags are stripped first, then HTML entities, so the length budget below counts
				// plain text.
				AppSummary = CommonUtils2.filterHtmlEncoding(CommonUtils2
						.filterHtmlTag(AppSummary));
				String des = dataInfo.getProductName();
				// The pattern "(XXX)" is a regex group, so it matches the plain text XXX and
				// replaces it with the quoted app name.
				String shareContent = mContext.getResources().getString(
						R.string.share_content)
						.replaceAll(
								"(XXX)",
								"\""
										+ AppsProjectInfo.getInstance(
												mContext)
												.getAppName() + "\"");

				// The summary must fit 140 counted characters beside the name and share text; if
				// those count 40, remain_chars is 100 and a 150-character summary is cut.
				int remain_chars = 140
						- CommonUtils2.getWordCount(des + " " + shareContent);
				if (AppSummary.length() > remain_chars) {
					// Continuing the example, 94 characters are kept, then six dots are added to
					// fill the 100; Math.max keeps the cut at zero when remain_chars is under 6.
					AppSummary = des
							+ " "
							+ AppSummary.substring(0, Math.max(0, remain_chars - 6))
							+ "......" + shareContent;
				} else {
					AppSummary = des + " " + AppSummary + shareContent;
				}
			}
			// shareLink is whatever the share-link request left in the field, possibly null if it
			// has not answered yet.
			showShareDialog(AppName, AppSummary, shareLink, pImageUrl);
			break;

		case R.id.add_shopping_car:

			if (status == 1) {

			} else if (dataInfo != null) {
				// Cart add with no member id; a return of -1 means a toast already asked for a
				// model choice.
				int addResult = addShopingCar(2, null);
				if (addResult == -1)
					break;
				String tipString;
				if (addResult == SaveSucesss) {
					tipString = mContext.getResources().getString(
							R.string.micro_mall_add_shopingcar);
				} else if (addResult == SaveFailure) {
					// An insert failure closes quietly with no dialog.
					break;
				} else
					tipString = mContext.getResources().getString(
							R.string.micro_mall_exist_shopingcar);

				// Both a new row and an existing one end in the same two-button dialog, differing
				// only in the message.
				TwoButtonDialog mTwoButtonDialog = new TwoButtonDialog(mContext);
				mTwoButtonDialog.show();
				mTwoButtonDialog.setDialogMessage(tipString);
				mTwoButtonDialog
						.setDialogLeftButText(R.string.micro_mall_stroll);
				mTwoButtonDialog
						.setDialogRightButText(R.string.micro_mall_shopingcar);
				mTwoButtonDialog
						.setDialogBtClickinterfaceListen(new DialogClickListener(
								this, mTwoButtonDialog));
			}
			break;

		case R.id.micromall_shoping_car:
			// fragmentIsExist gives a stack index or a negative value; an existing cart screen is
			// popped back to instead of being pushed twice.
			int item = navigationFragment
					.fragmentIsExist(LynxProductListLayout1CarFragment.class);
			if (item < 0) {
				// The copied info keeps the tab id, system tab name and layout it read, and only
				// the title changes.
				AppsFragmentInfo fragmentInfo = CommonUtils.getAppsFragmentInfo(this.fragmentInfo);
				fragmentInfo
						.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				fragmentInfo.setTitle(mContext.getResources().getString(
						R.string.micro_car));
				fragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
				fragmentInfo.setLayout(fragmentInfo.getLayout());
				LynxProductListLayout1CarFragment childfragment = new LynxProductListLayout1CarFragment(
						this.navigationFragment, 0);
				navigationFragment.pushNext(childfragment, true);
				// fragmentInfo is set after pushNext, so the pushed fragment must not need it
				// before its lifecycle runs.
				childfragment.fragmentInfo = fragmentInfo;
			} else {
				navigationFragment.pop(item);
			}
			break;

		case R.id.micromall_products:
			if (mIsFromProductCerter) {
				navigationFragment.pop();
			} else {
				AppsFragmentInfo fragmentInfo = CommonUtils.getAppsFragmentInfo(this.fragmentInfo);
				fragmentInfo
						.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
				fragmentInfo.setTitle(mContext.getResources().getString(
						R.string.micromall_products));
				fragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
				fragmentInfo.setLayout(fragmentInfo.getLayout());
				// The product list is created by class name through its no-argument constructor.
				AppsFragment childfragment = (AppsFragment) CommonUtils2
						.createInstanceByConstructor(
								"com.quamerio.shell.tabs.lynxproductlist.layout1.LynxProductListLayout1Fragment",
								new Class[0], new Object[0]);
				navigationFragment.pushNext(childfragment, true);
				childfragment.fragmentInfo = fragmentInfo;
			}
			break;

		case R.id.micromall_member:
			AppsFragmentInfo fragmentInfo = CommonUtils.getAppsFragmentInfo(this.fragmentInfo);
			fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			fragmentInfo.setTitle(mContext.getResources().getString(
					R.string.micro_member));
			fragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
			fragmentInfo.setLayout(fragmentInfo.getLayout());
			// Created by reflection like the product list, through its no-argument constructor.
			AppsFragment childfragment = (AppsFragment) CommonUtils2
					.createInstanceByConstructor(
							"com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment",
							new Class[0], new Object[0]);
			navigationFragment.pushNext(childfragment, true);
			childfragment.fragmentInfo = fragmentInfo;
			break;

		case R.id.tv_comment:

			// 跳转到评论列
			toCommentList();
			break;

		case R.id.mian_cell_textview1_buy_linear:
			if (status == 1) {

			} else {
				// Buying first adds the chosen model to the cart; only a missing model stops it,
				// while SaveExist or SaveFailure still go on to the cart.
				if (dataInfo != null) {
					int addResult = addShopingCar(2, null);
					if (addResult == -1)
						return;
				}
				// Reuses item and childfragment declared in earlier switch cases, which share one
				// scope.
				item = navigationFragment
						.fragmentIsExist(LynxProductListLayout1CarFragment.class);
				if (item < 0) {
					childfragment = new LynxProductListLayout1CarFragment(this.navigationFragment, 0);

					navigationFragment.pushNext(childfragment, true);
				} else {
					navigationFragment.pop(item);
				}

			}
			break;

		default:
			break;
		}
	}

	/**
	 * Opens the comment list for this product, passing the tab title and the product id taken from
	 * the arguments.
	 */
	public void toCommentList() {
		Bundle bundle = new Bundle();
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putString("id", id);
		LynxProductListLayout1FragmentDetailComment comment = new LynxProductListLayout1FragmentDetailComment(
				this.navigationFragment, 0);

		comment.setArguments(bundle);
		navigationFragment.pushNext(comment, true);
	}

	/**
	 * The action name ends in the app id, so only receivers registered with that same suffix hear
	 * favorite changes.
	 */
	public void SendBroast() {
		String LynxproductCollect = "lynxproductCollect"
				+ AppsProjectInfo.getInstance(mContext).appID;
		Intent lynxproductCollect = new Intent(LynxproductCollect);
		mContext.sendBroadcast(lynxproductCollect);
	}

	/**
	 * No-argument constructor, used when the system recreates the fragment.
	 */
	public LynxProductListLayout1FragmentDetail() {
		super();
	}

	/**
	 * Constructor giving the parent navigation root and a position id to the base fragment.
	 */
	@SuppressLint("ValidFragment")
	public LynxProductListLayout1FragmentDetail(AppsRootFragment root, int id) {
		super(root, id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext and the loading dialog are set before super.onCreate, so they exist for any
		// base-class code that runs there.
		mContext = getActivity();
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);

		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		super.onCreate(savedInstanceState);
		// "mId" is required, since getArguments() is used without a null check; "purpose",
		// "showName" and "telNum" may be null.
		id = (String) getArguments().get("mId");
		purpose = (String) getArguments().get("purpose");
		showName = (String) getArguments().get("showName");
		telNum = (String) getArguments().get("telNum");
		// isCenter stays false unless the argument is present; a present value must be a Boolean.
		Object isCenterArg = getArguments().get("isCenter");
		if(isCenterArg!=null)
		{
			isCenter = (boolean) isCenterArg;
			
		}
	
		customizeTabId = fragmentInfo.getCustomizeTabId();
		list_color = new ArrayList<String>();
		list_size = new ArrayList<String>();
		// Comment list URL is built once here and reused by every initCommentList call.
		commentUrl = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getCommentList.action").toString();

		// Broadcasts a fixed action on each creation for whoever listens to it.
		mContext.sendBroadcast(new Intent("STATUCOLOR_ACTION"));

		shareUtils = ShareManager.getInstance();

		// The share link is requested at creation so it is usually ready before the share button
		// is tapped.
		initShareLink();
	}

	/**
	 * Inflates the layout, makes a fresh image list and adapter, and reopens the database each
	 * time the view is rebuilt.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_base_lynx_products_detail_view, container,
				false);
		mResources = mContext.getResources();

		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		AppsImageViewList = new ArrayList<AppsImageView>();
		mAppsPageAdapter = new AppsShowPageAdapter(mContext, AppsImageViewList);
		// A helper left from an earlier view is closed before a new one opens, so only one is held
		// at a time.
		if (mDatabaseHelper != null) {
			mDatabaseHelper.close();
		}
		mDatabaseHelper = new DatabaseHelper(mContext);
		// If the DAO cannot be made, the error is printed and ShoppingCartDao stays null.
		try {
			ShoppingCartDao = mDatabaseHelper.getOrdersDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView(view);

		return view;
	}

	/**
	 * Posts the detail request with this fragment as the listener, so the reply lands in
	 * httpRequestDidFinish or httpRequestDidFail.
	 */
	protected void initData() {
		request = new HttpRequest(mContext);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("productId", id);
		map.put("useOfStore", "1");
		map.put("jsoncallback", "vzmappcallback");
		map.put("type", "1");
		mUrL = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getZXProductDetail.action").toString();
		if (null != loginDialog) {
			loginDialog.show(CommonUtils2
					.getString(mContext, R.string.str_loading));
		}
		// Replacing request means onDestroy cancels only the latest request held in the field.
		request.post(this, mUrL, map);

	}

	/**
	 * Shipping cost is looked up for one model and the stored city, except for purpose "2"
	 * products, which hide the cost block anyway.
	 */
	public void initShoppingCosts(ProductMode m) {
		if (!dataInfo.getPurpose().equals("2")) {
			String mId = m.getId();
			request = new HttpRequest(mContext);
			String userCity = (String) ConfigUtils.readConfig(mContext,
					"cache.data",
					"UserCity", "",
					5);
			// A stored city of zero or one character counts as unknown, and a no-location message
			// is shown instead of a request.
			if (userCity.length() <= 1) {
				TextView txt = (TextView) shoppingCostManager
						.findViewById(R.id.txt_no_data);
				txt.setText(mContext.getString(R.string.can_not_get_location_info));
				txt.setVisibility(View.VISIBLE);
			} else {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("modelId", mId);
				map.put("cityName", userCity);
				map.put("jsoncallback", "vzmappcallback");
				String url = new StringBuffer()
						.append(ServerUrL)
						.append("/wc_mg/tabs_culculateProdTransportFee.action")
						.toString();
				// The reply goes to a ShippingCostCallback holding this fragment and the city
				// name.
				request.post(new ShippingCostCallback(this, userCity), url, map);
			}
		}
	}

	/**
	 * Binds views and click targets once per view; content is filled later by intShowView after
	 * data arrives.
	 */
	public void initView(View view) {

		mScrollView = (ScrollView) view.findViewById(R.id.scrollview);

		viewPager = (ViewPager) view.findViewById(R.id.viewpage);

		mTextViewBack = (TextView) view.findViewById(R.id.back);
		mTextViewCollect = (TextView) view.findViewById(R.id.collect);
		mTextViewShare = (TextView) view.findViewById(R.id.share);

		mTextViewBack.setOnClickListener(this);
		mTextViewCollect.setOnClickListener(this);
		mTextViewShare.setOnClickListener(this);

		// The pager and its container are both set to screenWidth by screenWidth, giving a square
		// gallery.
		viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
				AppsSplashActivity.screenWidth, AppsSplashActivity.screenWidth));
		mRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.viewpage_relative);
		mRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
				AppsSplashActivity.screenWidth, AppsSplashActivity.screenWidth));
		viewPager.setAdapter(mAppsPageAdapter);
		mAppsPageControl = (AppsPageControl) view
				.findViewById(R.id.pagecontrol);
		viewPager.setOnPageChangeListener(this);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.base_detail_empty);

		mShowTitle = (TextView) view.findViewById(R.id.show_title);
		mPrice = (TextView) view.findViewById(R.id.price);
		ImmediatelyBuy = (TextView) view.findViewById(R.id.mian_cell_textview1_buy1);
		mShoppingCart = (TextView) view.findViewById(R.id.add_shopping_car);
		mTextViewUnit = (TextView) view.findViewById(R.id.detail_textview_unit);
		tv_price_pre = (TextView) view.findViewById(R.id.tv_price_pre);
		tv_sale_count = (TextView) view.findViewById(R.id.sale_count);
		tv_storage_count = (TextView) view.findViewById(R.id.storage_count);
		tv_visit_count = (TextView) view.findViewById(R.id.tv_visit_count);
		textTransport = (TextView) view.findViewById(R.id.text_transport);

		ImmediatelyBuy.setOnClickListener(this);
		mShoppingCart.setOnClickListener(this);
		mTextViewShop = (ImageView) view.findViewById(R.id.detail_shop);
		mTextViewComment = (TextView) view.findViewById(R.id.tv_comment);
		mTextViewComment.setOnClickListener(this);
		latestCommentLayout = (LinearLayout) view
				.findViewById(R.id.latestCommentLayout);
		latestCommentGapLineLayout = (LinearLayout) view
				.findViewById(R.id.latestCommentGapLineLayout);

		mWebView = (WebView) view.findViewById(R.id.webview);
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setVisibility(View.GONE);

		// The original price is drawn struck through.
		tv_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		title_tv_contaitor_color = (TextView) view
				.findViewById(R.id.title_tv_contaitor_color);
		title_tv_contaitor_size = (TextView) view
				.findViewById(R.id.title_tv_contaitor_size);
		detail_tv_color = (TextView) view.findViewById(R.id.detail_tv_color);
		detail_tv_size = (TextView) view.findViewById(R.id.detail_tv_size);
		detail_tv_qulity = (TextView) view.findViewById(R.id.detail_tv_qulity);
		detail_tv_img = (ImageView) view.findViewById(R.id.detail_tv_img);
		liner_contaitor_color = (LinearLayout) view
				.findViewById(R.id.liner_contaitor_color);
		liner_contaitor_size = (LinearLayout) view
				.findViewById(R.id.liner_contaitor_size);
		liner_contaiter = (LinearLayout) view.findViewById(R.id.liner_contaiter);
		liner_title = (LinearLayout) view.findViewById(R.id.liner_title);

		mAppsRatingView = (AppsRatingView) view
				.findViewById(R.id.degrees_view);
		mAppsRatingView2 = (AppsRatingView) view
				.findViewById(R.id.degrees_view1);
		txtMianyi = (TextView) view.findViewById(R.id.tv_mianyi);
		imgPhone = (ImageView) view.findViewById(R.id.img_phone);
		// The buy row starts with this fragment as its listener; intShowView may swap it for
		// purpose 2.
		callPhone = view
				.findViewById(R.id.mian_cell_textview1_buy_linear);
		callPhone.setOnClickListener(this);

		linearModelTwo = view.findViewById(R.id.liner_model_two);
		linearBuy = view.findViewById(R.id.lin_buy);
		relativeModelOne = view.findViewById(R.id.relative_mode_one);
		imagePhone = view
				.findViewById(R.id.img_phone);
		txtBuy = view
				.findViewById(R.id.mian_cell_textview1_buy1);
		propertyView = (PropertyView) view.findViewById(R.id.property_view);


		// propertyView gets a reference to this fragment.
		propertyView.setDetailFragment(this);
		shoppingCostManager = (LinearLayout) view
				.findViewById(R.id.linear_shopping_costs_manager);
		linearProductInfo = view.findViewById(R.id.linear_fragment_attr);
		shopLayout = (LinearLayout) view.findViewById(R.id.shop_layout);
		shopLayout.setOnClickListener(this);
		
		// Shop row visibility follows IsFromBranch as it stood when the view was built.
		if (IsFromBranch) {
			shopLayout.setVisibility(View.GONE);
		} else {
			shopLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills every view from dataInfo and picks the layout by purpose and status; it assumes
	 * dataInfo is non-null and the views are bound.
	 */
	public void intShowView() {
		try {

			mShowTitle.setText(dataInfo.getProductName());

			// Unit text is the currency mark, then "/", then the unit name; any error here is
			// swallowed and leaves the text unchanged.
			try {
				if (!TextUtils.isEmpty(dataInfo.getUnit())) {
					mTextViewUnit.setText(CommonUtils.filterCurrency(
							dataInfo.getCurrency(), mContext)
							+ "/"
							+ CommonUtils2.filterUnit(dataInfo.getUnit()
									.toString(), dataInfo.getUnit_text()
									.toString()));
				} else {
					mTextViewUnit.setText(CommonUtils.filterCurrency(
							dataInfo.getCurrency(), mContext));
				}
			} catch (Exception e) {

			}
			// Only the first character of the rating string is given to both rating views.
			if (!TextUtils.isEmpty(dataInfo.getRating())) {
				mAppsRatingView.setRating(dataInfo.getRating().charAt(0));
				mAppsRatingView2.setRating(dataInfo.getRating().charAt(0));
			}
			// Price is shown with two decimals, so "12.5" becomes "￥12.50"; setDefaultPrice later
			// replaces it when models exist.
			if (!TextUtils.isEmpty(dataInfo.getPrice())) {
				double price = Double.valueOf(dataInfo.getPrice());
				DecimalFormat formatter = new DecimalFormat("0.00");
				mPrice.setText("￥" + formatter.format(price));
			}
			mWebView.loadDataWithBaseURL(null, dataInfo.getRemark(),
					"text/html", "utf-8", null);

			mWebView.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The list is cleared and the adapter told before views are added again, so a refresh does
		// not stack old images.
		if (dataInfo.getImageArrList().size() > 0) {
			AppsImageViewList.clear();
			mAppsPageAdapter.notifyDataSetChanged();
			// 最多显示5张图片
			int biger = dataInfo.getImageArrList().size() > 5 ? 5
					: dataInfo.getImageArrList().size();
			// With 8 images, biger is 5 and only the first five become pages.
			for (int i = 0; i < biger; i++) {
				AppsImageView ImageView = new AppsImageView(mContext);
				ImageView.startLoadImage(dataInfo.getImageArrList().get(i),
						0, true, lmap);
				AppsImageViewList.add(ImageView);
			}

			// The page dots and pager return to selectPosition, so a refresh keeps the page the
			// user was on.
			if (AppsImageViewList.size() > 0) {
				mAppsPageAdapter.setCount(AppsImageViewList);
				mAppsPageControl.setPageSize(AppsImageViewList.size());
				mAppsPageControl.setCurrentPage(selectPosition);
				viewPager.setCurrentItem(selectPosition);
			}
			mAppsPageAdapter.notifyDataSetChanged();
		}
		// 判断是否存在在数据库的收藏栏里面
		if (CommonUtils.isLogin(mContext)) {
			// The favorite icon is set from the database only when logged in; logged out, the icon
			// is left as it was.
			boolean iSexist = iSexistInCollectTab((String) ConfigUtils
					.readConfig(mContext, "MicroMallloginFile",
							"memberId", null,
							5));
			if (iSexist == false) {
				mTextViewCollect
						.setBackgroundResource(R.drawable.icon_sc_favorites);
			} else {
				mTextViewCollect
						.setBackgroundResource(R.drawable.icon_sc_favorites_select);
			}
		}

		liner_title.setOnClickListener(new DetailExpandClickListener(this));
		// These locals hide the fields of the same name; only this.colors and this.sizes below
		// change the stored choice.
		String colors = dataInfo.getColors();
		String sizes = dataInfo.getSizes();
		if (!TextUtils.isEmpty(colors)) {
			// Comma-separated colors; "red,blue" gives two buttons and makes "red" the default
			// choice.
			String[] color_strings = colors.split(",");
			List<String> list_color = Arrays.asList(color_strings);
			LynxProductListLayoutDeailView deailView = new LynxProductListLayoutDeailView(
					mContext);
			deailView.setDatas(list_color);
			liner_contaitor_color.addView(deailView);
			if (list_color.size() > 0) {
				detail_tv_color.setText("颜色-" + list_color.get(0) + " ");
				this.colors = list_color.get(0);
				deailView
						.setOnButtonItemOnClickListener(new ColorItemClickListener(
								this, list_color));
			}
		} else {
			liner_contaitor_color.setVisibility(View.GONE);
			title_tv_contaitor_color.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(sizes)) {
			String[] size_strings = sizes.split(",");

			List<String> list_size = Arrays.asList(size_strings);
			LynxProductListLayoutDeailView deailView = new LynxProductListLayoutDeailView(
					mContext);
			deailView.setDatas(list_size);
			liner_contaitor_size.addView(deailView);
			if (list_size.size() > 0) {
				this.sizes = list_size.get(0);
				detail_tv_size.setText("尺寸-" + list_size.get(0));
				deailView
						.setOnButtonItemOnClickListener(new SizeItemClickListener(
								this, list_size));
			}
		} else {
			liner_contaitor_size.setVisibility(View.GONE);
			title_tv_contaitor_size.setVisibility(View.GONE);
		}
		// With neither colors nor sizes, the whole option block and its title are hidden.
		if (TextUtils.isEmpty(sizes) && TextUtils.isEmpty(colors)) {
			liner_contaiter.setVisibility(View.GONE);
			liner_title.setVisibility(View.GONE);
		}

		tv_sale_count.setText(dataInfo.getBuyCount());
		tv_visit_count.setText(dataInfo.getReadTimes());
		callPhone.setVisibility(View.VISIBLE);
		linearBuy.setVisibility(View.VISIBLE);
		// Purpose defaults to 1 when empty; a non-numeric value would throw from parseInt.
		int pur = 1;
		if (!TextUtils.isEmpty(dataInfo.getPurpose())) {
			pur = Integer.parseInt(dataInfo.getPurpose());
		}
		// Purpose 1 is the shop layout: the second model block is hidden and the buy text gets its
		// own listener.
		if (pur == 1) {
			linearModelTwo.setVisibility(View.GONE);
			txtBuy.setOnClickListener(new BuyClickListener(this));
		} else if (pur == 2) {
			linearBuy.setVisibility(View.GONE);
			ImmediatelyBuy.setText("电话咨询");
			imgPhone.setVisibility(View.VISIBLE);
			callPhone.setOnClickListener(new CallPhoneClickListener(this));
			relativeModelOne.setVisibility(View.GONE);

			if (!TextUtils.isEmpty(dataInfo.getShowName())) {
				txtMianyi.setText(dataInfo.getShowName());
			}
			tv_price_pre.setVisibility(View.GONE);
			
			if(isCenter)
			{
				callPhone.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 262),
							DensityUtils.dip2px(mContext, 40)));
			}
			
			imagePhone.setOnClickListener(new ImagePhoneClickListener(this));
			txtBuy.setOnClickListener(new ConsultBuyClickListener(this));
			shoppingCostManager.setVisibility(View.GONE);
			linearProductInfo.setVisibility(View.GONE);

		}
		// 添加属性
		propertyView.initData(attrs);
		propertyView.setModeList(productModeList);

		// Status "1" marks a product taken off sale; any value must parse as an integer.
		int isFrom = Integer.parseInt(dataInfo.getStatus());
		// enterFlag makes the off-sale dialog appear only once per fragment, though intShowView
		// runs on every resume and reply.
		if (isFrom == 1 && enterFlag == -1) {
			final MessageDialog dialog = new MessageDialog(mContext,1);
			dialog.show();
			dialog.setDialogMessage("商品已下架");
			dialog.setDialogBtClickinterfaceListen(new ProductClickListener(
					this, dialog));
			dialog.setOnDismissListener(new DetailDismissListener(this));
			enterFlag = 1;

		}
		// The buy buttons turn gray only when the product is off sale and setShopEnter gave a
		// value other than -1.
		if (isFrom == 1 && shopEnter != -1) {
			callPhone
					.setBackgroundResource(R.drawable.lynxproductlist_bg_border_detail_buy_gray);
			linearBuy
					.setBackgroundResource(R.drawable.lynxproductlist_bg_border_detail_buy_gray);
		}

		// Runs last, so the first model's price, original price and stock override the product
		// price set above.
		setDefaultPrice();

		// 滚动到顶部
		mScrollView.smoothScrollTo(0, 0);

	}

	/**
	 * Uses the first model only; with no models the product price from intShowView stays.
	 */
	public void setDefaultPrice() {
		if (productModeList != null && productModeList.size() > 0) {
			ProductMode m = productModeList.get(0);
			DecimalFormat formatter0 = new DecimalFormat("0.00");
			double price = Double.valueOf(m.getPrice());
			mPrice.setText("￥" + formatter0.format(price));
			tv_price_pre.setText("￥" + formatter0.format(m.getOriginalprice()));
			tv_storage_count.setText(m.getStock());

		}
	}

	/**
	 * Keeps the dots and selectPosition in step with the pager.
	 */
	@Override
	public void onPageSelected(int position) {
		selectPosition = position;
		mAppsPageControl.setCurrentPage(selectPosition);

	}

	/**
	 * Asks the pager's parent not to intercept touches while paging, so the surrounding scroll
	 * does not take horizontal swipes.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		viewPager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	@Override
	public void onPageScrollStateChanged(int scrollState) {
		viewPager.getParent().requestDisallowInterceptTouchEvent(true);
	}

	/**
	 * Link used in the share text; read by the share case of onClick.
	 */
	String shareLink;

	/**
	 * -1 until the off-sale dialog has been shown once, then 1.
	 */
	private int enterFlag = -1;

	/**
	 * -1 unless setShopEnter is called; any other value lets intShowView gray out an off-sale
	 * product's buttons.
	 */
	private int shopEnter = -1;

	/**
	 * Shared by initShareLink, initData and initShoppingCosts, each of which may replace it.
	 */
	HttpRequest request;

	String commentUrl;

	/**
	 * Made on the first initCommentList call and reused afterwards.
	 */
	private HttpRequest commentRequest;

	ShareManager shareUtils;

	/**
	 * Posts the share-link request for this product; the reply goes to an EmailEmptyListener
	 * holding this fragment.
	 */
	private void initShareLink() {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", id);
		params.put("jsoncallback", "vzmappcallback");
		params.put("barLinkOrder", "");
		params.put("hasBar", CommonUtils.getHasBar(mContext));
		String url = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getShareLink.action").toString();
		request.post(new EmailEmptyListener(this), url, params);
	}

	/**
	 * Builds the grid share dialog around a listener carrying the text, link, bitmap and image
	 * URL, then shows it unless it is already showing.
	 */
	final void showShareDialogNow(String AppName, String AppSummary,
			String shareLink, Bitmap lBitmap, String pImageUrl,
			boolean requestNewWx) {
		share_dialog = CommonUtils.showGridDialog1(mContext,
				new EmailFormatListener(this, AppName, AppSummary,
						shareLink, lBitmap, pImageUrl));

		if (share_dialog.isShowing() == false) {
			share_dialog.show();
		}
	}

	/**
	 * Loads the share image asynchronously through Universal Image Loader and hands everything to
	 * an EmailLengthListener when loading ends.
	 */
	final void startShowShareDialog(final String AppName,
			final String AppSummary, final String shareLink,
			final String imageUrl, final boolean requestNewWx) {
		ImageLoader.getInstance().loadImage(imageUrl,
				new EmailLengthListener(this, AppName, AppSummary, shareLink, imageUrl, requestNewWx));

	}

	/**
	 * Handles only the detail reply; the shipping, share-link and comment requests have their own
	 * listeners.
	 */
	@Override
	public void httpRequestDidFinish(HttpRequest request, String url,
			String result) {
		Log.i("data------", result);
		onCancelLoadingDialog();
		if (TextUtils.isEmpty(result)) {
			return;
		}
		try {
			// The reply may be wrapped in a JSONP callback; subStringToJSONObject returns null
			// when no object is found.
			JSONObject json = CommonUtils.subStringToJSONObject(result);
			if (json != null) {
				// dataInfo is set before the attribute and model keys are read, so a missing key
				// throws but still leaves the page rendered from dataInfo.
				dataInfo = SpecialPhotoInfoTabVO.SpecialPageInfo
						.createFromJSON(json);
				attrs = JSON.parseArray(json.getString("attributeKeyVOList"),
						AttributeKeyListBean.class);
				// Models are parsed only when the list is null, so later replies keep the list
				// from the first reply.
				if (productModeList == null) {
					productModeList = JSON.parseArray(
							json.getString("productModelList"),
							ProductMode.class);
				}
				// Shipping is looked up for the first model once the list is known.
				if (productModeList.size() > 0) {
					initShoppingCosts(productModeList.get(0));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Comments are requested only after the page is drawn; with no product, an empty view with
		// a not-found message replaces the page.
		if (null != dataInfo) {
			intShowView();
			initCommentList();
		} else {
			mScrollView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setEmptyContentShow("商品已过期不存在");
			shopLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Any request failure swaps the page for the no-network empty view and hides the shop row.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		mScrollView.setVisibility(View.GONE);
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setNotNetShow();
		shopLayout.setVisibility(View.GONE);
	}

	/**
	 * Hides the navigation bar and clears the title each time the page returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(false);
		setTitle("");
		// With cached data the page is drawn at once from it and then refreshed from the server;
		// otherwise only the request goes out.
		if (dataInfo != null) {
			intShowView();
			initData();
			initCommentList();

		} else
			initData();
		// The model choice is cleared on every resume, so a cart add afterwards asks the user to
		// choose again.
		targetMode = null;
	}

	/**
	 * True when a favorites row for this product exists, matched by record id and type 1; false
	 * with no product or on a database error.
	 */
	public boolean iSexistInCollectTab(String memberId) {
		if (dataInfo == null) {
			return false;
		} else {
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("recordId", dataInfo.getId());
			values.put("type", Tab_Collect);
			try {
				List<ShoppingCart> reslitList = ShoppingCartDao
						.queryForFieldValues(values);
				if (reslitList != null && reslitList.size() > 0) {
					return true;
				} else
					return false;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Deletes only the first matching favorites row; with no product or no match nothing changes.
	 */
	public void removeFromCollectTab(String memberId) {
		if (dataInfo == null) {

		} else {
			Map<String, Object> values = new HashMap<String, Object>();
			values.put("recordId", dataInfo.getId());
			values.put("type", Tab_Collect);
			try {
				List<ShoppingCart> reslitList = ShoppingCartDao
						.queryForFieldValues(values);
				if (reslitList != null && reslitList.size() > 0) {
					ShoppingCartDao.deleteById(reslitList.get(0).getId());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Type 1 writes a favorite row and type 2 a cart row, matching Tab_Collect and
	 * Tab_SHOPPINGCAR. Returns -1 when a cart add has no chosen model, SaveSucesss when a row is
	 * inserted, SaveFailure when the insert reports no row or an SQLException occurs, and
	 * SaveExist otherwise. That includes a matching row already stored or a null dataInfo.
	 */
	public int addShopingCar(int type, String memberId) {// 1 收藏 2,购物车
		// type 1 falls back to targetMode or the first model, while type 2 requires targetMode and
		// returns -1 without it.
		ProductMode mode = null;
		if (type == 1) {
			if (targetMode != null) {
				mode = targetMode;
			} else {
				// Purpose "2" favorites are stored without a model.
				if (!dataInfo.getPurpose().equals("2")) {
					if (productModeList.size() > 0)
						mode = productModeList.get(0);
				}
			}
		} else if (type == 2) {
			if (targetMode == null) {
				Toast.makeText(mContext,
						mContext.getString(R.string.please_make_choice),
						Toast.LENGTH_SHORT).show();
				// Scrolls to y 600 after the toast so the option area is brought into view.
				mScrollView.smoothScrollTo(0, 600);
				return -1;
			} else {
				mode = targetMode;
			}
		}
		try {
			if (null != dataInfo) {
				// 先查询数据库里是否已经有了
				Map<String, Object> values = new HashMap<String, Object>();
				values.put("recordId", dataInfo.getId());
				values.put("type", type);
				String tagString = null;
				// With a model, the row is matched on modeId too, and its comma-separated
				// attributes become a JSON list, "a,b" giving ["a","b"].
				if (null != mode) {

					List<String> list_tag = new ArrayList<String>();
					String[] tag = mode.getOriginalAttr().split(",");
					for (int i = 0; i < tag.length; i++) {
						list_tag.add(tag[i]);
					}
					tagString = JSON.toJSONString(list_tag);
					values.put("modeId", mode.getId());

				}
				// Color and size join the match only when the product lists them, so the same
				// model in another color is a separate row.
				if (!TextUtils.isEmpty(dataInfo.getColors())) {
					values.put("colors", colors);
				}
				if (!TextUtils.isEmpty(dataInfo.getSizes())) {
					values.put("sizes", sizes);
				}

				List<ShoppingCart> reslitList = ShoppingCartDao
						.queryForFieldValues(values);
				// Any matching row means SaveExist and nothing is written.
				if (reslitList != null && reslitList.size() > 0) {
					return SaveExist;
				}
				// 添加
				ShoppingCart purchases = new ShoppingCart();

				if (!TextUtils.isEmpty(dataInfo.getSizes())) {
					purchases.setSizes(sizes);
				}
				if (!TextUtils.isEmpty(dataInfo.getColors())) {
					purchases.setColors(colors);
				}
				if (!TextUtils.isEmpty(dataInfo.getUnit())) {
					purchases.setUnit(dataInfo.getUnit());
				}
				if (!TextUtils.isEmpty(dataInfo.getUnit_text())) {
					purchases.setUnit_text(dataInfo.getUnit_text());
				}
				// The price comes from the shown text: "￥12.50" splits into "12.50", stored as
				// 12.5; the text must contain the ￥ mark.
				if (!TextUtils.isEmpty(mPrice.getText().toString())) {
					purchases.setPrice(Float.valueOf(mPrice.getText()
							.toString().split("￥")[1]));
				}
				if (null != tagString) {
					purchases.setDiscrible(tagString);
				}
				purchases.setTitle(dataInfo.getProductName());
				if (null != mode) {
					purchases.setModeId(mode.getId());
					purchases.setModelName(mode.getModelName());
				}
				purchases.setType(type);
				if (!TextUtils.isEmpty(memberId)) {
					purchases.setMemberId(memberId);
				}

				if (!TextUtils.isEmpty(dataInfo.getBranchName())) {
					purchases.setBranchName(dataInfo.getBranchName());
				}
				if (!TextUtils.isEmpty(dataInfo.getPrice())) {
					purchases.setProductCode(dataInfo.getProductCode());
				}
				if (null != dataInfo.getProductImageVOList()
						&& (dataInfo.getProductImageVOList().size() > 0)
						&& (!TextUtils.isEmpty(dataInfo.getProductImageVOList()
								.get(0).getImageURL()))) {
					purchases.setImageUrl(dataInfo.getProductImageVOList()
							.get(0).getImageURL());
				}

				if (!TextUtils.isEmpty(dataInfo.getRating())) {
					purchases.setRating(dataInfo.getRating());

				}
				purchases.setRecordId(dataInfo.getId());
				if (!TextUtils.isEmpty(dataInfo.getBranchInfoId())) {
					purchases.setBranchInfoId(dataInfo.getBranchInfoId());
				}

				if (!TextUtils.isEmpty(dataInfo.getProductName())) {
					purchases.setProductName(dataInfo.getProductName());
				}

				if (!TextUtils.isEmpty(dataInfo.getPurpose())) {
					purchases.setPurpose(dataInfo.getPurpose());
				}
				if (!TextUtils.isEmpty(dataInfo.getShowName())) {
					purchases.setShowName(dataInfo.getShowName());
				}
				// Every new row starts with amount 1.
				purchases.setAmount(1);
				// ORMLite create returns the number of rows written, so 1 means success and 0
				// failure.
				int id = ShoppingCartDao.create(purchases);
				if (id > 0) {
					return SaveSucesss;
				} else
					return SaveFailure;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return SaveFailure;
		}

		// Reached only when dataInfo is null.
		return SaveExist;
	}

	/** 封装分享的信息后再调用分享 **/
	public void showShareDialog(String mMessage, String mContent,
			String mTargetUrl, String imgUrl) {
		// The loading dialog stays up while the share bean is built; the PhoneLengthListener
		// receives the result along with the text, link and image URL.
		loginDialog.show();
		WXShareBean.createWXShareBean(mContext, false, new PhoneLengthListener(this, mMessage, mContent, mTargetUrl, imgUrl));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A detail reply still on its way would read the closed database, so it is dropped.
		if (request != null) {
			request.cancelRequest();
		}
		// Closes the helper opened in onCreateView.
		if (mDatabaseHelper != null) {
			mDatabaseHelper.close();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImageLoader3 imageLoader = this.imageLoader;
	}

	/**
	 * Dismisses the loading dialog; called on cancel and after the detail reply or failure.
	 */
	@Override
	public void onCancelLoadingDialog() {
		if (null != loginDialog) {
			loginDialog.dismiss();
		}

	}

	/**
	 * Requests page 1 of this product's comments; the reply goes to a SubmitSuccessListener
	 * holding this fragment.
	 */
	public void initCommentList() {
		if (commentRequest == null) {
			commentRequest = new HttpRequest(mContext);

		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("productId", id);
		params.put("current", "1");
		params.put("jsoncallback", "vzmappcallback");
		if (null != loginDialog) {
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.str_loading));
		}
		// Posts to commentUrl, built in onCreate from the server address.
		commentRequest.post(new SubmitSuccessListener(this), commentUrl,
				params);
	}

	/**
	 * Rebuilds the latest-comment block from mAppsCommentInfors, one view per comment.
	 */
	@SuppressLint("NewApi")
	public void refreshCommentView() {
		// Old comment views are removed first so repeated refreshes do not stack them.
		latestCommentLayout.removeAllViews();
		if (mAppsCommentInfors != null && mAppsCommentInfors.getPageList() != null) {
			List<CommentVO> pageList = mAppsCommentInfors.getPageList();
			for (int i = 0; i < pageList.size(); i++) {
				CommentVO commentVO = pageList.get(i);
				View commentView = (new CommentViewBuilder()).getView(
						mContext, commentVO);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				latestCommentLayout.addView(commentView, lp);
			}
			// The view-all button is added below the comments only when at least one comment
			// exists.
			if (mAppsCommentInfors.getPageList().size() > 0) {
				Button button = new Button(mContext);
				button.setPadding(0, 0, 0, 0);
				button.setBackground(mContext.getResources().getDrawable(
						R.drawable.backgroud_no_solid_red));
				button.setText("查看全部评论");
				button.setTextColor(0xffff3000);
				button.setTextSize(14);
				button.setGravity(Gravity.CENTER);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						DensityUtils.dip2px(mContext, 150),
						DensityUtils.dip2px(mContext, 30));
				lp.gravity = Gravity.CENTER;
				lp.bottomMargin = DensityUtils.dip2px(mContext, 5);
				lp.topMargin = DensityUtils.dip2px(mContext, 20);
				latestCommentLayout.addView(button, lp);
				button.setOnClickListener(new DateEmptyListener(this));
			}
		}
		// The gap line follows the same rule as the button: visible only with at least one
		// comment.
		if (mAppsCommentInfors != null
				&& mAppsCommentInfors.getPageList() != null
				&& mAppsCommentInfors.getPageList().size() > 0) {
			latestCommentGapLineLayout.setVisibility(View.VISIBLE);
		} else {
			latestCommentGapLineLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Must be set before onCreateView to affect the shop row.
	 */
	public void setIsFromBranch(boolean isFromBranch) {
		this.IsFromBranch = isFromBranch;

	}

	public boolean isIsFromBranch() {
		return this.IsFromBranch;

	}

	/**
	 * Sets the chosen model used by addShopingCar and setPrice.
	 */
	public void setTargetMode(ProductMode targetMode) {
		this.targetMode = targetMode;
	}

	/**
	 * Shows the chosen model's price, original price and stock with two decimals; without a chosen
	 * model nothing changes.
	 */
	public void setPrice() {
		if (targetMode != null) {
			DecimalFormat formatter = new DecimalFormat("0.00");
			mPrice.setText("￥" + formatter.format(targetMode.getPrice()));
			tv_price_pre.setText("￥"
					+ formatter.format(targetMode.getOriginalprice()));
			tv_storage_count.setText(targetMode.getStock());
		}

	}

	/**
	 * Any value other than -1 lets intShowView gray out buttons for an off-sale product.
	 */
	public void setShopEnter(int enter) {
		this.shopEnter = enter;
	}

	public int getShopEnter() {
		return shopEnter;
	}

}
