/*
 * Home tab fragment that fetches the home page data and shows it as a pull-to-refresh list of
 * section views, under a top pager header and a product list header. onCreate builds the fixed
 * section views once. initView adds the logo to the activity's navigation bar and attaches the
 * headers and adapter. onResume reuses the last parsed HomeModel or calls loadIndexData. The
 * response arrives in httpRequestDidFinish, which rebuilds views in a fixed order from the
 * non-empty parts of the model, hands the model to each view and to the top pager, calls their
 * showUi and notifies the adapter. Pull-to-refresh calls releas on the three auto-play views and
 * posts a RefreshTask 500 ms later.
 */
package com.quamerio.shell.home_page.base.lynx3;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.AppsFragmentActivity;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.AppsProjectInfo;
import com.quamerio.base.vo.nh.MianDownLoafListBean;
import com.quamerio.shell.home_page.base.lynx.LynxViewAdapter;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view2.LynxDownloadView;
import com.quamerio.shell.home_page.base.lynx3.base.LynxBaseViewLynx3;
import com.quamerio.shell.home_page.base.lynx3.model.HomeModel;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Android re-creates fragments through the public no-argument constructor, which does not receive
 * the activity and index that the other constructor passes to the superclass.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayoutBaseLynxkFragment3 extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener {
	/**
	 * Created on the first loadIndexData call and reused for later requests.
	 */
	HttpRequest http;
	private FragmentActivity mActivity;
	/** 标签栏ID */
	private String mTabsID;
	private String server;
	protected LoadingDialog loadingDialog;
	protected Boolean mIsLoad = false;
	private AppsEmptyView emptyView;
	private AppsRefreshListView refreshListView;
	Handler mHandler = new HomeHandler(this);
	/**
	 * Last successfully parsed index response; while it is null, onResume requests data instead of
	 * reusing it.
	 */
	private HomeModel m;// 首页数据资源
	private MianDownLoafListBean downloadList;
	
	private View logoImageLayout;//logo图片的大布局
	private RelativeLayout navigationLayout;
	private ImageView img_logo;//logo图片
	private RelativeLayout.LayoutParams param;
	/**
	 * Section views behind adapter; the same list object is given to LynxViewAdapter in onCreate
	 * and is cleared and refilled on each index response.
	 */
	private ArrayList<LynxBaseView> views;
	private LynxViewAdapter adapter;
	private TOPAutoPlayViewpage3 mTOPAutoPlay;
	private ProductListHeaderView mProductListHeader;
	private ProductClassView mProductClassView;
	private HotSaleView mHotSaleView;
	private BottomAutoPlayViewpage3 mRecommandComposition;
	private ShopListView mRecommandBranch;
	private LynxDownloadView mLynxDownloadView;
	private BranchAutoPlayViewpage3 mRecommandBranchTop;
	
	public Home_PageLayoutBaseLynxkFragment3(
			AppsFragmentActivity mAppsFragmentActivity, int index) {
		super(mAppsFragmentActivity, index);
	}

	public Home_PageLayoutBaseLynxkFragment3() {

	}

	/**
	 * Set by loadIndexData; httpRequestDidFinish compares each response URL with it to tell the
	 * index response from any other.
	 */
	private String url;

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null)
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
		mTabsID = fragmentInfo.getCustomizeTabId();
		server = AppsDataInfo.getInstance(mActivity).getServer();
		loadingDialog = new LoadingDialog(mActivity, R.style.LoadingDialog,
				this);
		views = new ArrayList<LynxBaseView>();
		mTOPAutoPlay = new TOPAutoPlayViewpage3(mActivity, this);
		mTOPAutoPlay.configHW(960, 525);
		
		mProductListHeader = new ProductListHeaderView(mActivity,this);

		mProductClassView = new ProductClassView(mActivity, this);

		mHotSaleView = new HotSaleView(mActivity, this);
		
		mRecommandComposition = new BottomAutoPlayViewpage3(mActivity,this);
		// A 610x230 design size makes both bottom pagers 230/610 of the screen width tall.
		mRecommandComposition.configHW(610, 230);
		
		mLynxDownloadView = new LynxDownloadView(mActivity, this);
		
		mRecommandBranchTop = new BranchAutoPlayViewpage3(mActivity,this);
		mRecommandBranchTop.configHW(610, 230);

		mRecommandBranch = new ShopListView(mActivity, this);
		
		// The adapter is built over views while the list is still empty; it fills when the first
		// response arrives.
		adapter = new LynxViewAdapter(views, mActivity);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View layout = inflater
				.inflate(R.layout.fragment_home_page_base_lynx_home_main2,container, false);
		initView(layout);
		return layout;
	}
	
	/**
	 * 初始化控件
	 */
	@SuppressLint("InlinedApi")
	public void initView(View layout) {
		AppsFragmentActivity mAppsFragmentActivity=(AppsFragmentActivity) mActivity;
		// Added to the activity's navigation view, which is outside this fragment's layout, so
		// onDestroyView must remove it again.
		logoImageLayout = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_page_layout14_logo, null);
		param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		navigationLayout = (RelativeLayout)mAppsFragmentActivity.appsFragmentGetNavigationView();
		navigationLayout.addView(logoImageLayout,param);
		img_logo = (ImageView)logoImageLayout.findViewById(R.id.layout20_logoImageView);
		
		emptyView = (AppsEmptyView) layout.findViewById(R.id.homepage15_emtyView);
		emptyView = (AppsEmptyView) layout.findViewById(R.id.emptyview);
		refreshListView = (AppsRefreshListView) layout
				.findViewById(R.id.listView);
		refreshListView.setDividerHeight(0);
		// Only pull-to-refresh is on; onLoadMore is empty.
		refreshListView.setPullLoadEnable(false);
		refreshListView.setPullRefreshEnable(true);
		refreshListView.setRefreshListViewListener(this);
		
		// Older ListView versions accept header views only before setAdapter, so the headers are
		// added first.
		refreshListView.addHeaderView(mTOPAutoPlay);
		refreshListView.addHeaderView(mProductListHeader);
		
		refreshListView.setAdapter(adapter);
		
		
		
		Bitmap bitmap=AppsDataInfo.getInstance(mActivity).getHomepageLayoutLogo();
		// The logo image gets the stored bitmap as its background only when one exists.
		if (bitmap!=null) {
			BitmapDrawable mBitmap=new BitmapDrawable(bitmap);
			img_logo.setBackgroundDrawable(mBitmap);
		}
		
	}

	/**
	 * 加载首页数据的方法
	 */
	final void loadIndexData() {
		// A single HttpRequest is created lazily and reused for later loads.
		if (null == http) {
			http = new HttpRequest(mActivity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", AppsProjectInfo.getInstance(mActivity).appID);
		params.put("jsoncallback", "vzmappcallback");
		params.put("status", "2");
		// Kept in the field so the response can be matched to this request.
		url = new StringBuffer().append(server)
				.append("/wc_mg/tabs_getIndexDetail3.action").toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(mActivity,
					R.string.str_loading));
		}
		http.postLayout16(this, url, params);
	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest, String url,
			String jsonString) {
		if (!TextUtils.isEmpty(jsonString)) {
			// The URL is matched without regard to case against the stored index URL; any other
			// URL is parsed as the download list.
			if (url.equalsIgnoreCase(this.url)) {
				try {
					JSONObject obj = CommonUtils
							.subStringToJSONObject(jsonString);
					if (obj != null) {
						// A parse failure is printed and leaves m unchanged, so the sections are
						// rebuilt from the last good model, or nothing happens before the first
						// one.
						m = JSON.parseObject(obj.toString(), HomeModel.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (m != null) {
					// Sections are added in this fixed order, each only when its list is
					// non-empty, and the product header and rows follow.
					views.clear();
					if (m.getProductClass().size()>0) {
						views.add(mProductClassView);
					}
					if (m.getHotSaleList().size()>0) {
						views.add(mHotSaleView);
					}
					if (m.getAdvertiseProducts().size()>0) {
						views.add(mRecommandComposition);
					}
					if (m.getRecommendBranchInfoList().size()>0) {						
						views.add(mRecommandBranch);
					}
					if (m.getBranchInfoList().size()>0) {
						views.add(mRecommandBranchTop);
					}
					int needLength=0;
					// Two products per row, rounded up: 5 products need 5/2+1 = 3 rows and 4 need
					// 2. With no products, neither the header nor any rows are added.
					if (m.getProductList().size()%2==0) {
						needLength=m.getProductList().size()/2;
					}else {
						needLength=m.getProductList().size()/2+1;
					}
					if(needLength>0){//如果长度大于0，再加入header
						views.add(new HomeHeaderView(mActivity, this));
					}
					for (int i = 0; i < needLength; i++) {
						views.add(new ProductRowView(mActivity,this,i));
					}
					// This cast needs every view added above to be a LynxBaseViewLynx3, and each
					// view gets the model before its showUi runs.
					for (int i = 0; i < views.size(); i++) {
						((LynxBaseViewLynx3) views.get(i)).setmHomeModel(m);
						views.get(i).showUi();
					}
					//顶部广告位：
					mTOPAutoPlay.setmHomeModel(m);
					// The top pager is a list header and is not in views, so it is updated
					// separately here.
					mTOPAutoPlay.showUi();
					setViewRefeash(true);
					adapter.notifyDataSetChanged();
				}
			} else {
				try {
					JSONObject obj = CommonUtils
							.subStringToJSONObject(jsonString);
					if (obj != null) {
						downloadList = JSON.parseObject(obj.toString(),
								MianDownLoafListBean.class);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// When parsing fails, this receives null or the download list from an earlier
				// response.
				mLynxDownloadView.setDwonLoadBean(downloadList);
				setViewRefeash(true);
				adapter.notifyDataSetChanged();
			}
		}
		// Runs for every response, even an empty one, so the loading dialog and the refresh
		// indicator always stop.
		onCancelLoadingDialog();
		refreshListView.stopRefresh();
	}

	@Override
	public void onDestroyView() {
		// Removes the logo that initView added to the activity's navigation view, which outlives
		// this fragment's view.
		if (navigationLayout!=null&&logoImageLayout!=null) {//销毁logo图片
			navigationLayout.removeView(logoImageLayout);
		}
		for (int i = 0; i < views.size(); i++) {
			views.get(i).onDestroyView();
		}
		super.onDestroyView();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onRefresh() {
		// Stops the refresh indicator at once and calls releas on the three auto-play views before
		// RefreshTask is posted on mHandler with a 500 ms delay.
		refreshListView.stopRefresh();
		this.mTOPAutoPlay.releas();
		this.mRecommandComposition.releas();
		this.mRecommandBranchTop.releas();
		mHandler.postDelayed(new RefreshTask(this), 500);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (m!=null) {
			// With a parsed model, the existing sections are reused instead of requesting again; a
			// fetch happens only while no response has parsed successfully.
			adapter.setCount(views);
			for (int i = 0; i < views.size(); i++) {
				((LynxBaseViewLynx3) views.get(i)).setmHomeModel(m);
			}
			this.setViewRefeash(true);
			this.adapter.notifyDataSetChanged();
		} else {
			loadIndexData();
		}
		
		
		super.showNavigationBar(true);
		if (AppsDataInfo.getInstance(mActivity).getHomepageLayoutLogo()!=null) {
			// The title is cleared under the same condition on which initView shows the logo
			// bitmap.
			super.setTitle("");
		}
	}

	/**
	 * 设置views的root刷新状态
	 * 
	 * @param refeash
	 */
	public void setViewRefeash(boolean refeash) {
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setRefeash(true);
		}
	}
	
	
}
