/*
 * Shows one product's detail page and lets the user save it as a favorite or cart entry in a local
 * database. onCreate builds the server URLs, and onCreateView opens the database and binds the
 * views. Each onResume posts the product id to the detail action. A parsed reply becomes dataInfo,
 * which intShowView draws as an image pager, prices, HTML remark and color and size choosers,
 * before the comment list and share link are requested. The chooser's current color and size live
 * in the colors and sizes fields, and addShopingCar reads them when it writes a ShoppingCart row.
 */
package com.quamerio.base.lynx.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.j256.ormlite.dao.Dao;
import com.quamerio.base.AppsFragment;
import com.quamerio.base.AppsFragmentContainerActivity;
import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.AppsShowPageAdapter;
import com.quamerio.base.config.AppSwitches;
import com.quamerio.base.database.DatabaseHelper;
import com.quamerio.base.database.entity.ShoppingCart;
import com.quamerio.base.lynx.car.LynxProductListLayout1CarFragment;
import com.quamerio.base.utilities.BitmapCache;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.views.AppsPageControl;
import com.quamerio.base.views.AppsRatingView;
import com.quamerio.base.views.AppsViewPagerScrollView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.TwoButtonDialog;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsFragmentInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO.SpecialPageInfo;
import com.quamerio.base.vo.mode.ProductMode;
import com.quamerio.base.vo.nh.AppsCommentInfors;
import com.quamerio.base.vo.nh.CommentVO;
import com.quamerio.shell.home_page.base.lynx.information.CommentViewBuilder;
import com.quamerio.shell.home_page.base.lynx.shop.Home_PageLayaoutBaseLynxFragmentShopDetail;
import com.quamerio.shell.taianlvyou1218.AppsSplashActivity;
import com.quamerio.taianlvyou1218.R;

import java.io.File;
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
 * 无店铺的产品详情
 */
@SuppressLint("ValidFragment")
public class LynxProductListLayout1FragmentNoShopDetail extends AppsNormalFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, HttpRequestListener,
        LoadingCancelListener {

	private String customizeTabId;
	private ArrayList<AppsImageView> AppsImageViewList;
	private ViewPager viewPager;
	private TextView mTextViewShare;
	private TextView mTextViewBack;
	private TextView mTextViewCollect, mTextViewComment;
	private TextView ImmediatelyBuy;
	private TextView mShoppingCart;
	private AppsViewPagerScrollView mScrollView;
	/**
	 * Shared by the detail request and the share-link request; getShareLink reuses it when it
	 * exists, and onDestroy cancels it.
	 */
	HttpRequest request;
	private AppsRatingView mAppsRatingView;
	private TextView mShowTitle;
	/**
	 * mPrice shows the current price; tv_price_pre shows the original price and is drawn struck
	 * through.
	 */
	private TextView mPrice, tv_price_pre, tv_sale_count, tv_visit_count,
			tv_storage_count;

	private LinearLayout latestCommentGapLineLayout;

	private LinearLayout latestCommentLayout;// 用来展示最新评论
	private AppsEmptyView mAppsEmptyView;
	/**
	 * Detail action URL, rebuilt by initData on each load.
	 */
	private String mUrL;
	public boolean mIsFromProductCerter = false;
	public boolean mIsFromMember = false;
	private TextView mTextViewShop;
	private String whichTemplate;

	/**
	 * One dialog is shared by the detail, share-link and comment requests, so the first reply to
	 * arrive dismisses it for all of them.
	 */
	protected LoadingDialog loginDialog;
	private AppsShowPageAdapter mAppsPageAdapter;
	private TextView mTextViewUnit;
	private AppsPageControl mAppsPageControl;
	// 用来记录选择的图片的位置
	private int selectPosition = 0;
	/**
	 * Base server address from AppsDataInfo; every action URL in this class is built by appending
	 * a path to it.
	 */
	private String ServerUrL;

	/**
	 * Owned by this fragment: onCreateView closes any earlier helper before opening a new one, and
	 * onDestroy closes it.
	 */
	DatabaseHelper mDatabaseHelper;
	Bitmap bitmapcollect;
	/**
	 * Passed unchanged to each AppsImageView.startLoadImage call when the pager images are built.
	 */
	HashMap<String, Object> lmap = new HashMap<String, Object>();

	/**
	 * Stays null when getOrdersDao throws in onCreateView. Its rows hold both favorites and cart
	 * entries, told apart by the type column.
	 */
	private Dao<ShoppingCart, Integer> ShoppingCartDao = null;// 购物车

	private HttpRequest commentRequest;
	String commentUrl;
	private WebView mWebView;
	/**
	 * Result codes returned by addShopingCar and checked in onClick.
	 */
	public static final int SaveExist = 1;
	public static final int SaveSucesss = 2;
	public static final int SaveFailure = 3;

	String id;
	private Resources mResources;
	/**
	 * Values stored in the ShoppingCart type column. addShopingCar is called with the literals 1
	 * and 2, which match these.
	 */
	public static int Tab_Collect = 1;// 收藏夹
	public static int Tab_SHOPPINGCAR = 2;// 购物车

	/**
	 * Parsed detail reply. It is only replaced by a successful parse, so a failed parse keeps the
	 * previous product.
	 */
	private SpecialPageInfo dataInfo;
	AppsCommentInfors mAppsCommentInfors;

	TextView detail_tv_color;
	private TextView title_tv_contaitor_color;
	TextView detail_tv_size;
	private TextView title_tv_contaitor_size;
	private TextView detail_tv_qulity;
	ImageView detail_tv_img;
	private LinearLayout liner_contaitor_color;
	private LinearLayout liner_contaitor_size;
	LinearLayout liner_contaiter;
	private LinearLayout liner_title;

	private List<String> list_color;
	private List<String> list_size;

	FragmentActivity mContext;
	/**
	 * shareLinkUrl is built in getShareLink. shareLink stays null until a share-link reply carries
	 * a shareLink key.
	 */
	private String shareLinkUrl;
	private String shareLink;

	@SuppressWarnings("unused")
	private String title;

	int state = 0;

	/**
	 * Passes the owning root fragment and a type to the base class, the same way the cart and
	 * comment fragments are built in onClick.
	 */
	@SuppressLint("ValidFragment")
	public LynxProductListLayout1FragmentNoShopDetail(
			AppsRootFragment pageRoot, int type) {
		super(pageRoot, type);
	}

	public LynxProductListLayout1FragmentNoShopDetail() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// mContext, the template name, the loading dialog and ServerUrL are all set before
		// super.onCreate runs.
		mContext = getActivity();
		whichTemplate = AppsDataInfo.getInstance(mContext).getHomePageLayout();
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		super.onCreate(savedInstanceState);
		// The arguments must carry the product id under "mId"; that id is posted by the detail,
		// share-link and comment requests.
		id = (String) getArguments().get("mId");
		customizeTabId = fragmentInfo.getCustomizeTabId();
		 list_color = new ArrayList<String>();
		 list_size = new ArrayList<String>();
		// The comment URL is fixed once here, while the detail URL is rebuilt on each load.
		commentUrl = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getCommentList.action").toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(
				R.layout.fragment_base_lynxiniormation_products_no_shop_detail_view,
				container, false);
		mResources = mContext.getResources();
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		AppsImageViewList = new ArrayList<AppsImageView>();
		mAppsPageAdapter = new AppsShowPageAdapter(mContext, AppsImageViewList);
		// onCreateView can run again for the same fragment instance when its view is recreated, so
		// the previous helper is closed before a new one is opened.
		if (mDatabaseHelper != null) {
			mDatabaseHelper.close();
		}
		mDatabaseHelper = new DatabaseHelper(mContext);
		try {
			// On failure the exception is only printed and ShoppingCartDao stays null.
			ShoppingCartDao = mDatabaseHelper.getOrdersDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initView(convertView);
		return convertView;
	}

	public boolean isIsFromBranch() {
		return IsFromBranch;
	}

	public void setIsFromBranch(boolean isFromBranch) {
		IsFromBranch = isFromBranch;
	}

	private boolean IsFromBranch = false;

	public void initView(View view) {
		mScrollView = (AppsViewPagerScrollView) view.findViewById(R.id.scrollview);
		viewPager = (ViewPager) view.findViewById(R.id.viewpage);
		mTextViewBack = (TextView) view.findViewById(R.id.back);
		mTextViewCollect = (TextView) view.findViewById(R.id.collect);
		mTextViewShare = (TextView) view.findViewById(R.id.share);
		mTextViewBack.setOnClickListener(this);
		mTextViewCollect.setOnClickListener(this);
		mTextViewShare.setOnClickListener(this);

		int width = AppsSplashActivity.screenWidth;
		// The image area keeps a fixed aspect ratio relative to the splash-measured screen width;
		// for a width of 1080 px the product is 881.99…, which is truncated to 881 px.
		int heigh = (int) (width * 0.81666666f);
		ViewGroup.LayoutParams params = null;
		params = new RelativeLayout.LayoutParams(width, heigh);
		viewPager.setLayoutParams(params);
		// The pager's wrapper gets the same width and height so the page dots sit over the image
		// area.
		mRelativeLayout = (RelativeLayout) view
				.findViewById(R.id.viewpage_relative);
		LinearLayout.LayoutParams rela_params = new LinearLayout.LayoutParams(
				width, heigh);
		mRelativeLayout.setLayoutParams(rela_params);
		viewPager.setAdapter(mAppsPageAdapter);
		mAppsPageControl = (AppsPageControl) view.findViewById(R.id.pagecontrol);
		viewPager.setOnPageChangeListener(this);
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.base_detail_empty);

		mShowTitle = (TextView) view.findViewById(R.id.show_title);
		mPrice = (TextView) view.findViewById(R.id.price);
		mAppsRatingView = (AppsRatingView) view.findViewById(R.id.degrees_view);

		ImmediatelyBuy = (TextView) view.findViewById(R.id.mian_cell_textview1_buy1);
		mShoppingCart = (TextView) view.findViewById(R.id.add_shopping_car);

		mTextViewUnit = (TextView) view.findViewById(R.id.detail_textview_unit);

		tv_price_pre = (TextView) view.findViewById(R.id.tv_price_pre);
		tv_sale_count = (TextView) view.findViewById(R.id.sale_count);
		tv_storage_count = (TextView) view.findViewById(R.id.storage_count);
		tv_visit_count = (TextView) view.findViewById(R.id.tv_visit_count);

		ImmediatelyBuy.setOnClickListener(this);
		mShoppingCart.setOnClickListener(this);

		mTextViewComment = (TextView) view.findViewById(R.id.tv_comment);
		mTextViewComment.setOnClickListener(this);
		view.findViewById(R.id.detail_shop).setOnClickListener(this);

		latestCommentLayout = (LinearLayout) view
				.findViewById(R.id.latestCommentLayout);

		latestCommentGapLineLayout = (LinearLayout) view
				.findViewById(R.id.latestCommentGapLineLayout);

		mWebView = (WebView) view.findViewById(R.id.webview);
		// The WebView background is transparent. The view stays hidden until
		// intShowView loads the remark HTML.
		mWebView.setBackgroundColor(Color.TRANSPARENT);
		mWebView.setVisibility(View.GONE);
		// Adds the strike-through flag to the original-price text.
		tv_price_pre.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Back, share and favorite icons are loaded from the bundled assets. The favorite bitmap
		// is kept in bitmapcollect so the "not added" icon can be restored after a removal.
		Bitmap image = BitmapCache
				.getInstance()
				.getBitmap(mContext,
						"assets/projectinfo/www/css/icon-sc-back.png");
		BitmapDrawable bmpDraw = new BitmapDrawable(image);

		mTextViewBack.setBackgroundDrawable(bmpDraw);
		image= BitmapCache.getInstance()
					.getBitmap(mContext,
							"assets/projectinfo/www/css/icon-sc-share.png");
		BitmapDrawable bmpDraw1 = new BitmapDrawable(image);
		mTextViewShare.setBackgroundDrawable(bmpDraw1);
		 bitmapcollect = BitmapCache.getInstance()
				.getBitmap(mContext,
						"assets/projectinfo/www/css/icon-sc-favorites.png");
		BitmapDrawable bmpDraw2 = new BitmapDrawable(bitmapcollect);
		mTextViewCollect.setBackgroundDrawable(bmpDraw2);

		title_tv_contaitor_color = (TextView) view
				.findViewById(R.id.title_tv_contaitor_color);
		title_tv_contaitor_size=(TextView)view.findViewById(R.id.title_tv_contaitor_size);
		detail_tv_color = (TextView) view.findViewById(R.id.detail_tv_color);
		detail_tv_size = (TextView) view.findViewById(R.id.detail_tv_size);
		detail_tv_qulity = (TextView) view.findViewById(R.id.detail_tv_qulity);
		detail_tv_img = (ImageView) view.findViewById(R.id.detail_tv_img);

		liner_contaitor_color = (LinearLayout) view
				.findViewById(R.id.liner_contaitor_color);
		liner_contaitor_size = (LinearLayout) view
				.findViewById(R.id.liner_contaitor_size);
		liner_contaiter = (LinearLayout) view
				.findViewById(R.id.liner_contaiter);

		liner_title = (LinearLayout) view.findViewById(R.id.liner_title);

	}

	/**
	 * Posts the product id with useOfStore=1 to the detail action; the reply arrives in
	 * httpRequestDidFinish with mUrL as filterUrl.
	 */
	protected void initData() {
		request = new HttpRequest(mContext);
		Map<String, String> map = new HashMap<String, String>();
		map.put("productId", id);
		map.put("useOfStore", "1");
		map.put("jsoncallback", "vzmappcallback");
		mUrL = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getZXProductDetail.action").toString();

		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.str_loading));
		}
		request.post(this, mUrL, map);
	}

	//获取分享的link
	private void getShareLink() {
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("productId", id);
		map.put("jsoncallback", "vzmappcallback");
		map.put("barLinkOrder", "");
		// hasBar depends on the home-page template: layout14 sends 2, layout15 sends 3, layout16
		// sends 4, and any other template leaves the parameter out.
		if ("layout14".equals(whichTemplate)) {
			map.put("hasBar", "2");
		} else if ("layout15".equals(whichTemplate)) {
			map.put("hasBar", "3");
		} else if ("layout16".equals(whichTemplate)) {
			map.put("hasBar", "4");
		}

		shareLinkUrl = new StringBuffer().append(ServerUrL)
				.append("/wc_mg/tabs_getShareLink.action").toString();
		if (loginDialog != null) {
			loginDialog.show(CommonUtils2
					.getString(mContext, R.string.str_loading));
		}
		request.post(this, shareLinkUrl, map);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request,
			String filterUrl) {
		// The dialog is dismissed before the failure is handled.
		onCancelLoadingDialog();
		// Any failed request other than the share-link request replaces the whole page with the
		// no-network view.
		if (filterUrl == shareLinkUrl) {
			return;
		}
		mScrollView.setVisibility(View.GONE);
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsEmptyView.setNotNetShow();

	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String filterUrl, String data) {
		Log.i("data------", data);
		onCancelLoadingDialog();
		// An empty reply only dismisses the dialog; it neither changes the page nor requests the
		// share link.
		if (!TextUtils.isEmpty(data)) {

			if (filterUrl == shareLinkUrl) {

				try {
					// Only the shareLink key is read; a reply without it leaves the previous value
					// in place.
					JSONObject softInfo = CommonUtils.subStringToJSONObject(data);
					if (softInfo != null && softInfo.has("shareLink")) {
						shareLink = softInfo.getString("shareLink");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {

				try {
					JSONObject softInfo = CommonUtils
							.subStringToJSONObject(data);
					if (softInfo != null) {
						// createFromJSON can throw JSONException, which is printed. In that case
						// dataInfo keeps whatever an earlier load set.
						dataInfo = SpecialPageInfo.createFromJSON(softInfo);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// With product data the page is drawn and comments are requested. Without it the
				// scroll view is swapped for the empty-content view.
				if (dataInfo != null) {
					intShowView();
					initCommentList();
				} else {
					mScrollView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setEmptyContentShow();
				}

				// Each non-empty detail reply, even one that produced no product, is followed by a
				// share-link request.
				getShareLink();
			}

		}
	}

	/**
	 * Currently selected color and size. intShowView seeds them with the first entry of each list,
	 * and the chooser listeners update them. Both stay "" for a product without that option.
	 */
	String colors = "";
	String sizes = "";

	/**
	 * 收藏
	 */
	public void SendBroast() {
		// The action is "lynxproductCollect" followed by the app ID, so receivers registered for
		// that exact action string can react to a favorites change.
		String value = "lynxproductCollect"
				+ AppsProjectInfo.getInstance(mContext).appID;
		Intent intent = new Intent(value);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 是否加入购物车，，成功还是失败
	 * 收藏
	 * @return
	 */
	public int addShopingCar(int type, String mMemberId) {
		// Returns SaveSucesss only when a new row is created and SaveFailure when an SQLException
		// occurs. Every other path returns SaveExist: a matching row already exists, dataInfo is
		// null, or create reports 0 rows.
		int code = SaveExist;
		try {
			if (dataInfo != null) {
				// 查询商品是否已存在该类别的表中
				Map<String, Object> map = new HashMap<String, Object>();
				// The duplicate check matches product id and type, and adds the selected color and
				// size only when the product offers them. A product with colors "red,blue" can
				// therefore have one cart row per color.
				map.put("recordId", dataInfo.getId());
				map.put("type", type);

				if (!TextUtils.isEmpty(dataInfo.getColors())) {
					map.put("colors", colors);
				}
				if (!TextUtils.isEmpty(dataInfo.getSizes())) {
					map.put("sizes", sizes);
				}
				List<ShoppingCart> orderList = ShoppingCartDao
						.queryForFieldValues(map);
				if (orderList != null && orderList.size() > 0) {
					return SaveExist;
				} else {
					ShoppingCart orders = new ShoppingCart();

					if (!TextUtils.isEmpty(dataInfo.getSizes())) {
						orders.setSizes(sizes);
					}
					if (!TextUtils.isEmpty(dataInfo.getColors())) {
						orders.setColors(colors);
					}
					if (!TextUtils.isEmpty(dataInfo.getUnit())) {
						orders.setUnit(dataInfo.getUnit());
					}
					if (!TextUtils.isEmpty(dataInfo.getUnit_text())) {
						orders.setUnit_text(dataInfo.getUnit_text());
					}
					if (!TextUtils.isEmpty(dataInfo.getPrice())) {
						// Float.valueOf throws NumberFormatException on a non-numeric price
						// string; only SQLException is caught below.
						orders.setPrice(Float.valueOf(dataInfo.getPrice()));
					}
					// 取与所选颜色、尺寸相符的规格，否则取第一个规格
					ProductMode mode = null;
					List<ProductMode> modes = dataInfo.getProductModeList();
					if (modes != null && modes.size() > 0) {
						mode = modes.get(0);
						for (ProductMode m : modes) {
							List<String> attrs = Arrays.asList(m.getOriginalAttr().split(","));
							if ((TextUtils.isEmpty(colors) || attrs.contains(colors))
									&& (TextUtils.isEmpty(sizes) || attrs.contains(sizes))) {
								mode = m;
								break;
							}
						}
					}
					if (mode != null) {
						// The chosen mode's price replaces the product price set above. Its
						// attribute list is stored as a JSON array string in the description
						// field.
						orders.setPrice(mode.getPrice());
						orders.setDiscrible(JSON.toJSONString(Arrays.asList(mode.getOriginalAttr().split(","))));
						orders.setModeId(mode.getId());
						orders.setModelName(mode.getModelName());
					}
					orders.setProductName(dataInfo.getProductName());
					orders.setPurpose(dataInfo.getPurpose());
					orders.setShowName(dataInfo.getShowName());
					// Each new row starts with amount 1.
					orders.setAmount(1);

					orders.setType(type);
					if (!TextUtils.isEmpty(mMemberId)) {
						orders.setMemberId(mMemberId);
					}
					if (!TextUtils.isEmpty(dataInfo.getPrice())) {
						// The category code is stored only when the product has a price.
						orders.setProductCode(dataInfo.getCategoryCode());
					}
					orders.setTitle(dataInfo.getProductName());
					orders.setBranchInfoId(dataInfo.getBranchInfoId());
					orders.setBranchName(dataInfo.getBranchName());
					if (dataInfo.getProductImageVOList() != null && dataInfo.getProductImageVOList().size() > 0) {
						if (!TextUtils.isEmpty(dataInfo.getProductImageVOList().get(0).getImageURL())) {
							// The first product image URL becomes the row's image.
							orders.setImageUrl(dataInfo.getProductImageVOList().get(0).getImageURL());
						}
						
					}

					if (!TextUtils.isEmpty(dataInfo.getRating())) {
						orders.setRating(dataInfo.getRating());
					}
					
					orders.setRecordId(dataInfo.getId());
					if (ShoppingCartDao.create(orders) > 0) {
						code = SaveSucesss;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			code = SaveFailure;
		}
		return code;
	}

	public void intShowView() {

		try {
			// Missing fields make the setters throw; the outer catch prints the exception and
			// skips the rest of this block, including loading the remark HTML.
			mShowTitle.setText(dataInfo.getProductName());
			try {
				if (!TextUtils.isEmpty(dataInfo.getUnit())) {
					// With a unit the label reads currency + "/" + unit text; without one it shows
					// only the currency. Failures here are ignored so the price below is still
					// set.
					mTextViewUnit.setText(CommonUtils.filterCurrency(dataInfo
							.getCurrency(), mContext)
							+ "/"
							+ CommonUtils2.filterUnit(
									dataInfo.getUnit().toString(), dataInfo
											.getUnit_text().toString()));
				}else{
					mTextViewUnit.setText(CommonUtils.filterCurrency(dataInfo
							.getCurrency(), mContext));
				}
			} catch (Exception e) {
			}
			if(!TextUtils.isEmpty(dataInfo.getPrice())){
				// Any text set here is replaced by the two-decimal format below; a price of "12.5"
				// ends up shown as 12.50.
				double dPrice = Double.valueOf(dataInfo.getPrice());
				mPrice.setText(String.valueOf(dPrice));
			}
		
			if (!TextUtils.isEmpty(dataInfo.getRating())) {
				// The first character of the rating string is passed to the rating view.
				mAppsRatingView.setRating(dataInfo.getRating().charAt(0));
			}
			if(!TextUtils.isEmpty(dataInfo.getPrice())){
				double dPrice = Double.valueOf(dataInfo.getPrice());
				DecimalFormat    df   = new DecimalFormat("0.00");
				mPrice.setText(df.format(dPrice));
			}
			// The remark is loaded as HTML with no base URL, and the WebView is made visible only
			// after this call.
			mWebView.loadDataWithBaseURL(null, dataInfo.getRemark(), "text/html", "utf-8", null);
			mWebView.setVisibility(View.VISIBLE);
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The image list is cleared and rebuilt from dataInfo on each draw. Because onResume can
		// draw twice for one product, this keeps images from being duplicated.
		if (dataInfo.getImageArrList().size() > 0) {
			AppsImageViewList.clear();
			mAppsPageAdapter.notifyDataSetChanged();
			for (int i = 0; i < dataInfo.getImageArrList().size(); i++) {
				AppsImageView mAppsImageView = new AppsImageView(mContext);
				mAppsImageView.startLoadImage(
						dataInfo.getImageArrList().get(i), 0, true, lmap);
				AppsImageViewList.add(mAppsImageView);
			}
			if (AppsImageViewList.size() > 0) {
				mAppsPageAdapter.setCount(AppsImageViewList);
				mAppsPageControl.setPageSize(AppsImageViewList.size());
				// The saved selectPosition is restored on both the dots and the pager.
				mAppsPageControl.setCurrentPage(selectPosition);
				viewPager.setCurrentItem(selectPosition);
			}
			mAppsPageAdapter.notifyDataSetChanged();
		}

		// The favorite icon reflects the local favorites table only for a logged-in member;
		// otherwise the default icon from initView stays.
		if (CommonUtils.isLogin(mContext)) {
			String userid = (String) ConfigUtils.readConfig(mContext,
					"MicroMallloginFile",
					"memberId", null,
					5);
			if (!iSexistInCollectTab(userid)) {
				BitmapDrawable bmpDraw2 = new BitmapDrawable(bitmapcollect);
				mTextViewCollect.setBackgroundDrawable(bmpDraw2);
			} else {
				mTextViewCollect
						.setBackgroundResource(R.drawable.icon_sc_favorites_added);
			}
		}

		liner_title.setOnClickListener(new DetailToggleClickListener(this));
		

		// These locals hold the raw comma lists from the product and shadow the selection fields;
		// this.colors and this.sizes are set explicitly below.
		String colors = dataInfo.getColors();
		String sizes = dataInfo.getSizes();

		if (!TextUtils.isEmpty(colors)) {
			// For "red,blue" the chooser gets [red, blue], the summary shows "颜色-red " and red
			// becomes the selected color.
			List<String> list = Arrays.asList(colors.split(","));
			LynxProductListLayoutDeailView contaitor = new LynxProductListLayoutDeailView(
					mContext);
			contaitor.setDatas(list);
			liner_contaitor_color.removeAllViews();
			liner_contaitor_color.addView(contaitor);
			if (list.size() > 0) {
				detail_tv_color.setText("颜色-" + list.get(0) + " ");
				this.colors = list.get(0);
				contaitor.setOnButtonItemOnClickListener(new ColorClickListener(this, list));
			}

		} else {
			// A product without colors hides both the color chooser and its title.
			liner_contaitor_color.setVisibility(View.GONE);
			title_tv_contaitor_color.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(sizes)) {
			List<String> list = Arrays.asList(sizes.split(","));
			LynxProductListLayoutDeailView contaitor = new LynxProductListLayoutDeailView(
					mContext);
			contaitor.setDatas(list);
			liner_contaitor_size.removeAllViews();
			liner_contaitor_size.addView(contaitor);
			if (list.size() > 0) {
				this.sizes = list.get(0);
				detail_tv_size.setText("尺寸-" + list.get(0));
				contaitor.setOnButtonItemOnClickListener(new SizeClickListener(this, list));
			}

		} else {
			liner_contaitor_size.setVisibility(View.GONE);
			title_tv_contaitor_size.setVisibility(View.GONE);
		}
		// With neither colors nor sizes, the whole chooser and its toggle title are hidden.
		if(TextUtils.isEmpty(sizes)&&TextUtils.isEmpty(colors)){
			liner_contaiter.setVisibility(View.GONE);
			liner_title.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(dataInfo.getOriginalPrice())) {
			// The original price is formatted the same way as the current price, followed by a
			// space and the currency and unit label.
			double dPrice = Double.valueOf(dataInfo.getOriginalPrice());
			DecimalFormat    df   = new DecimalFormat("0.00");
			try {
				if (!TextUtils.isEmpty(dataInfo.getUnit())) {
					tv_price_pre.setText(df.format(dPrice)
							+ " "
							+ CommonUtils.filterCurrency(
									dataInfo.getCurrency(), mContext) + "/"
							+ CommonUtils2.filterUnit(
									dataInfo.getUnit().toString(), dataInfo
											.getUnit_text().toString()));
				}else{
					tv_price_pre.setText(df.format(dPrice)
							+ " "
							+ CommonUtils.filterCurrency(
									dataInfo.getCurrency(), mContext));
				}
			} catch (Exception e) {
			}
			
		}

		// Sales, visit and stock counts are passed straight from the parsed strings to the
		// TextViews.
		tv_sale_count.setText(dataInfo.getBuyCount());
		tv_visit_count.setText(dataInfo.getReadTimes());
		tv_storage_count.setText(dataInfo.getQuantity());
	}

	private RelativeLayout mRelativeLayout;

	@Override
	public void onClick(View view) {
		AppsFragment mTabFragment;
		int index;

		switch (view.getId()) {
		case R.id.back:
			navigationFragment.pop();
			break;
		case R.id.collect:
			// A logged-out user is sent to login instead. A logged-in user toggles the product:
			// add it when absent, remove it when present.
			if (CommonUtils.isLogin(mContext)) {
				String userid = (String) ConfigUtils.readConfig(mContext,
						"MicroMallloginFile",
						"memberId", null,
						5);
				if (!iSexistInCollectTab(userid)) {
					// A save that does not return SaveSucesss leaves the icon unchanged and shows
					// no message.
					int type = addShopingCar(1, userid);
					if (type == SaveSucesss) {
						Toast.makeText(
								mContext,
								mContext.getResources().getString(
										R.string.micro_mall_collect_success),
								500).show();
						mTextViewCollect
								.setBackgroundResource(R.drawable.icon_sc_favorites_added);

						SendBroast();
					}
				} else {
					// Removal is announced and broadcast even if no row was found to delete.
					removeFromCollectTab(userid);
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									R.string.micro_mall_collect_remove), 500)
							.show();
					BitmapDrawable bmpDraw2 = new BitmapDrawable(bitmapcollect);
					mTextViewCollect.setBackgroundDrawable(bmpDraw2);
					SendBroast();
				}
			} else {
				CommonUtils.LoginMember(mContext);
			}
			break;
		case R.id.share:
			// With shareMode 1 the system share sheet is used; any other mode passes the server
			// share link and the first image URL to the activity's share dialog.
			if (AppSwitches.shareMode == 1) {
				if (dataInfo != null) {

					Intent intent = new Intent(Intent.ACTION_SEND);
					// 设置分享的标题
					intent.setType("image/*");
					intent.putExtra(Intent.EXTRA_SUBJECT, dataInfo
							.getProductName());

					intent.putExtra(Intent.EXTRA_TITLE, dataInfo
							.getProductName());

					// 设置分享的内容图片

					String url = null;
					if ( dataInfo.getProductImageVOList() != null &&  dataInfo.getProductImageVOList().size() > 0) {
						url =  dataInfo.getProductImageVOList().get(0).getImageURL();
					}

					File file = null;
					if (!TextUtils.isEmpty(url)) {
						String filePath = BitmapCache.getInstance()
								.getStoragePath(
										mContext,
										mContext.getPackageName()
												+ "/cachedImages");

						// The image is attached only if a cached copy exists: for a URL ending in
						// /p/a.jpg the file looked for is cachedImages/a.jpg.
						int a = url.lastIndexOf("/");
						String name = url.substring(a + 1);
						file = new File(filePath + "/" + name);
						if (file.exists()) {
							Uri imageUri = Uri.fromFile(file);
							intent.putExtra(Intent.EXTRA_STREAM, imageUri);
						}
					}

					// 设置分享的内容文字

					String strContent = dataInfo.getRemark();

					String strTitle = dataInfo.getProductName();
					if (!TextUtils.isEmpty(strContent)) {
						String strContentRemove = CommonUtils2
								.filterHtmlTag(strContent);// 去掉标签

						strContentRemove = CommonUtils2
								.filterHtmlEncoding(strContentRemove);// 过滤特殊字符
						String action = mContext.getResources().getString(
								R.string.share_content);
						// replaceAll treats "(XXX)" as a regex group, so each plain XXX in the
						// template string becomes the quoted app name.
						action = action.replaceAll("(XXX)",
								"\""
										+ AppsProjectInfo.getInstance(mContext)
												.getAppName() + "\"");
						String subTitle = "";
						int intLenth = 0;
						if (file != null && file.exists()) {
							// The text budget is 140 minus the word count of title plus action, or
							// 110 when an image is attached. With a count of 40 and no image the
							// budget is 100, so a 150-character remark keeps its first 94
							// characters followed by "......".
							intLenth = 110 - CommonUtils2
									.getWordCount(strTitle + " " + action);
						} else {
							intLenth = 140 - CommonUtils2
									.getWordCount(strTitle + " " + action);
						}

						if (strContentRemove.length() > intLenth) {
							subTitle = strTitle
									+ " "
									+ strContentRemove.substring(0,
											intLenth - 6) + "......"
									+ action;
						} else {
							subTitle = strTitle + " " + strContentRemove
									+ action;
						}

						intent.putExtra("sms_body", subTitle);
						intent.putExtra(Intent.EXTRA_TEXT, subTitle);
					}
					mContext
							.startActivityForResult(Intent.createChooser(
									intent, dataInfo.getProductName()), 11);

				}
			} else {
				try{
					// shareLink is whatever the last share-link reply stored; a
					// NullPointerException from missing data is printed rather than raised.
					if(dataInfo.getProductImageVOList() != null  && dataInfo.getProductImageVOList().size() > 0){
					((AppsFragmentContainerActivity) mContext).showShareDialog(
							getResources().getString(R.string.app_name),
							dataInfo.getProductName(), shareLink,
							dataInfo.getProductImageVOList().get(0).getImageURL());
					}else{
						((AppsFragmentContainerActivity) mContext).showShareDialog(
								getResources().getString(R.string.app_name),
								dataInfo.getProductName(), shareLink, null);
					}
				}catch(NullPointerException e){
					e.printStackTrace();
				}
				
			}
			break;

		case R.id.tv_comment:
			// 全部评论
			toCommentList();
			break;
		case R.id.detail_shop:
			// The shop page is opened even without branch data, in that case with an empty Id and
			// title.
			if (dataInfo != null && !TextUtils.isEmpty(dataInfo.getBranchInfoId())
					&& !TextUtils.isEmpty(dataInfo.getProductName())) {
				Home_PageLayaoutBaseLynxFragmentShopDetail shopDetail = new Home_PageLayaoutBaseLynxFragmentShopDetail();
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("Id", dataInfo.getBranchInfoId());
				bundle1.putSerializable("title", dataInfo.getProductName());
				shopDetail.setArguments(bundle1);
				navigationFragment.pushNext(shopDetail, true);
				
			}else {
				Home_PageLayaoutBaseLynxFragmentShopDetail shopDetail = new Home_PageLayaoutBaseLynxFragmentShopDetail();
				Bundle bundle1 = new Bundle();
				bundle1.putSerializable("Id", "");
				bundle1.putSerializable("title", "");
				shopDetail.setArguments(bundle1);
				navigationFragment.pushNext(shopDetail, true);
			}

			break;
		case R.id.add_shopping_car:
			if (dataInfo != null) {

				int intType = addShopingCar(2, null);
				String action;
				// A database failure closes no dialog and shows nothing. A new row shows the
				// "added" message, and any other result shows the "already in cart" message.
				if (intType == SaveSucesss) {
					action = mContext.getResources().getString(
							R.string.micro_mall_add_shopingcar);
				} else if (intType == SaveFailure) {
					break;
				} else {
					action = mContext.getResources().getString(
							R.string.micro_mall_exist_shopingcar);
				}
				final TwoButtonDialog mTwoButtonDialog = new TwoButtonDialog(
						mContext);
				mTwoButtonDialog.show();
				mTwoButtonDialog.setDialogMessage(action);
				mTwoButtonDialog.setDialogLeftButText(R.string.micro_mall_stroll);
				mTwoButtonDialog.setDialogRightButText(R.string.micro_mall_shopingcar);
				mTwoButtonDialog.setDialogBtClickinterfaceListen(new CartDialogClickListener(this, mTwoButtonDialog));
			}
			break;
		case R.id.mian_cell_textview1_buy1:
			if (dataInfo != null) {
				// The cart save result is ignored; the buy button always moves on to the cart
				// page.
				addShopingCar(2, null);
			}
			// If a cart fragment is already on the navigation stack, the stack is popped back to
			// it; otherwise a new one is pushed.
			index = navigationFragment
					.fragmentIsExist(LynxProductListLayout1CarFragment.class);
			if (index < 0) {
				mTabFragment = new LynxProductListLayout1CarFragment(
						navigationFragment, 0);
				navigationFragment.pushNext(mTabFragment, true);
			} else {
				navigationFragment.pop(index);
			}
			break;
		case R.id.micromall_products:
			// Coming from the product center, going back is enough. Otherwise the product list
			// fragment is created by reflection from its class name.
			if (mIsFromProductCerter) {
				navigationFragment.pop();
			} else {
				AppsFragmentInfo fragmentInfo = CommonUtils.getAppsFragmentInfo(this.fragmentInfo);
				fragmentInfo.setCustomizeTabId(fragmentInfo
						.getCustomizeTabId());
				fragmentInfo.setTitle(mContext.getResources().getString(
						R.string.micromall_products));
				fragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
				fragmentInfo.setLayout(fragmentInfo.getLayout());
				mTabFragment = (AppsFragment) CommonUtils2
						.createInstanceByConstructor(
								"com.quamerio.shell.tabs.lynxproductlist.layout1.LynxProductListLayout1Fragment",
								new Class[0], new Object[0]);
				navigationFragment.pushNext(mTabFragment, true);
				// fragmentInfo, a copy of this page's info retitled for the target page, is
				// assigned after pushNext.
				mTabFragment.fragmentInfo = fragmentInfo;
			}
			break;
		case R.id.micromall_shoping_car:
			index = navigationFragment
					.fragmentIsExist(LynxProductListLayout1CarFragment.class);
			if (index < 0) {
				AppsFragmentInfo fragmentInfo = CommonUtils.getAppsFragmentInfo(this.fragmentInfo);
				fragmentInfo.setCustomizeTabId(fragmentInfo
						.getCustomizeTabId());
				fragmentInfo.setTitle(mContext.getResources().getString(
						R.string.micro_car));
				fragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
				fragmentInfo.setLayout(fragmentInfo.getLayout());
				mTabFragment = new LynxProductListLayout1CarFragment(
						navigationFragment, 0);
				navigationFragment.pushNext(mTabFragment, true);
				mTabFragment.fragmentInfo = fragmentInfo;
			} else {
				navigationFragment.pop(index);
			}
			break;
		case R.id.micromall_member:
			AppsFragmentInfo fragmentInfo = CommonUtils.getAppsFragmentInfo(this.fragmentInfo);
			fragmentInfo.setCustomizeTabId(fragmentInfo.getCustomizeTabId());
			fragmentInfo.setTitle(mContext.getResources().getString(
					R.string.micro_member));
			fragmentInfo.setSysTabName(fragmentInfo.getSysTabName());
			fragmentInfo.setLayout(fragmentInfo.getLayout());
			// The member page is created by reflection and pushed in the same way.
			mTabFragment = (AppsFragment) CommonUtils2
					.createInstanceByConstructor(
							"com.quamerio.shell.tabs.member.layout1.MemberLayout1Fragment",
							new Class[0], new Object[0]);
			navigationFragment.pushNext(mTabFragment, true);
			mTabFragment.fragmentInfo = fragmentInfo;
			break;
		default:
			break;
		}
	}

	/**
	 * 从收藏夹中删除该条记录
	 */
	public void removeFromCollectTab(String mMemberId) {
		// Rows are matched on product id and favorite type only, and just the first match is
		// deleted.
		if (dataInfo != null) {
			// 查询商品是否已存在该类别的表中
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("recordId", dataInfo.getId());
			map.put("type", Tab_Collect);

			try {
				List<ShoppingCart> orderList = ShoppingCartDao
						.queryForFieldValues(map);
				if (orderList != null && orderList.size() > 0) {
					ShoppingCartDao.deleteById(orderList.get(0).getId());
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 评论列表
	 */
	public void initCommentList() {
		// The comment request has its own HttpRequest and a CommentListListener, so its reply does
		// not pass through httpRequestDidFinish.
		if (commentRequest == null) {
			commentRequest = new HttpRequest(mContext);
		}
		Map<String, String> map = new HashMap<String, String>();

		map.put("productId", id);
		// Only the first page of comments is requested.
		map.put("current", "1");
		map.put("jsoncallback", "vzmappcallback");
		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.str_loading));
		}
		commentRequest.post(new CommentListListener(this), commentUrl, map);

	}

	/**
	 * 此收藏夹是否已经添加过该商品
	 */
	public boolean iSexistInCollectTab(String mMemberId) {
		boolean isExist = false;
		// Returns false when there is no product data or the query fails; matching is by product
		// id and favorite type only.
		if (dataInfo != null) {
			// 查询商品是否已存在该类别的表中
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("recordId", dataInfo.getId());
			map.put("type", Tab_Collect);
			try {
				List<ShoppingCart> orderList = ShoppingCartDao
						.queryForFieldValues(map);
				if (orderList != null && orderList.size() > 0) {
					isExist = true;
				}

			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return isExist;
	}

	// 重新刷新评论列表
	public void refreshCommentView() {

		// The layout is emptied first so a repeated call rebuilds the list instead of appending to
		// it.
		latestCommentLayout.removeAllViews();
		if (mAppsCommentInfors != null
				&& mAppsCommentInfors.getPageList() != null) {
			List<CommentVO> mAppsCommentList = mAppsCommentInfors.getPageList();

			for (int i = 0; i < mAppsCommentList.size(); i++) {
				CommentVO model = mAppsCommentList.get(i);

				CommentViewBuilder builder = new CommentViewBuilder();
				// CommentViewBuilder produces one full-width row per comment.
				View v = builder.getView(mContext, model);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				latestCommentLayout.addView(v, params);

			}

			// The "all comments" button, 227 by 40 dp with 5 dp top and bottom margins, is added
			// only when at least one comment exists.
			if (mAppsCommentInfors.getPageList().size() > 0) {
				// 全部评论
				Button mButton = new Button(mContext);
				mButton.setPadding(0, 0, 0, 0);
				mButton.setText(mContext.getResources().getString(
						R.string.sqphoto_info_base_comment_all_title));
				mButton.setGravity(Gravity.CENTER);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						DensityUtils.dip2px(mContext, 227f),
						DensityUtils.dip2px(mContext, 40f));
				params.gravity = Gravity.CENTER;
				params.bottomMargin = DensityUtils.dip2px(mContext, 5f);
				params.topMargin = DensityUtils.dip2px(mContext, 5f);
				latestCommentLayout.addView(mButton, params);

				mButton.setOnClickListener(new CommentAllClickListener(this));

			}
		}

		// The gap line is shown only for a non-empty comment list and hidden for a null or empty
		// one.
		if (mAppsCommentInfors != null
				&& mAppsCommentInfors.getPageList() != null) {
			if (mAppsCommentInfors.getPageList().size() > 0) {
				latestCommentGapLineLayout.setVisibility(View.VISIBLE);
			} else {
				latestCommentGapLineLayout.setVisibility(View.GONE);
			}
		} else {
			latestCommentGapLineLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 全部评论
	 */
	public void toCommentList() {
		Bundle bundle = new Bundle();
		// The comment page receives this page's title and the product id.
		bundle.putString("title", fragmentInfo.getTitle());
		bundle.putString("id", id);
		LynxProductListLayout1FragmentDetailComment mRootFragment = new LynxProductListLayout1FragmentDetailComment(
				navigationFragment, 0);
		mRootFragment.setArguments(bundle);
		navigationFragment.pushNext(mRootFragment, true);

	}

	@Override
	public void onPageScrollStateChanged(int index) {
		// Smooth scrolling of the outer scroll view is turned off on any pager scroll-state change
		// and turned back on while pages scroll.
		mScrollView.setSmoothScrollingEnabled(false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mScrollView.setSmoothScrollingEnabled(true);
	}

	@Override
	public void onPageSelected(int index) {
		// The selection is saved so a later intShowView can restore it.
		this.selectPosition = index;
		mAppsPageControl.setCurrentPage(selectPosition);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A detail reply still on its way would read the closed database, so it is dropped.
		if (request != null) {
			request.cancelRequest();
		}
		if (mDatabaseHelper != null) {
			mDatabaseHelper.close();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		showNavigationBar(false);
		setTitle("");
		// With data already loaded, the page is redrawn at once from the cached product and then
		// refreshed from the server. The detail reply then draws again and requests comments a
		// second time.
		if (dataInfo != null) {
			intShowView();
			initData();
			initCommentList();
		} else {
			initData();
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ImageLoader3 imageLoader = this.imageLoader;
	}

	@Override
	public void onCancelLoadingDialog() {
		// Also called as the LoadingCancelListener callback and at the start of each reply
		// handler.
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

}
