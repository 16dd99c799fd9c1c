/*
 * Builds the home screen as a list. Its headers are a header view and a top banner, its rows are
 * the section views held in views, and its footer is a bottom banner. onCreate creates every
 * section view once, so they outlive each view rebuild; initView then wires them into the fresh
 * list. onResume either rebinds cached homeBean data or starts loading. Loading is two chained
 * POSTs whose results arrive in httpRequestDidFinish. The index response fills homeBean and
 * rebuilds the rows, then starts the app address link request. That second response fills
 * downloadBean for the download section.
 */
package com.quamerio.shell.home_page.base.lynx2;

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
import com.quamerio.base.vo.MianBean;
import com.quamerio.base.vo.nh.MianDownLoafListBean;
import com.quamerio.shell.home_page.base.lynx.LynxViewAdapter;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view2.BottomAutoPlayViewpage2;
import com.quamerio.shell.home_page.base.lynx.view2.TOPAutoPlayViewpage2;
import com.quamerio.shell.home_page.base.lynx.view2.LynxDownloadView;
import com.quamerio.shell.home_page.base.lynx.view2.LynxFirstView;
import com.quamerio.shell.home_page.base.lynx.view2.LynxProductItemView;
import com.quamerio.shell.home_page.base.lynx.view2.LynxHeaderView;
import com.quamerio.shell.home_page.base.lynx.view2.LynxCategoryView;
import com.quamerio.shell.home_page.base.lynx.view2.LynxGridView;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class Home_PageLayoutBaseLynxkFragment2 extends AppsRootFragment implements HttpRequestListener, LoadingCancelListener,RefreshListViewListener {

	private FragmentActivity activity;
	private String customizeTabId;
	private String serverUrl;
	private String indexUrl;
	protected LoadingDialog loadingDialog;
	HttpRequest httpClient;

	private AppsEmptyView emptyView;
	private AppsRefreshListView listView;

	private LynxViewAdapter adapter;
	/**
	 * Rows in display order. It starts as first, download, category, grid, and product rows are
	 * inserted before grid once home data arrives.
	 */
	private ArrayList<LynxBaseView> views;

	private TOPAutoPlayViewpage2 topBanner;
	private BottomAutoPlayViewpage2 bottomBanner;

	private RelativeLayout navigationView;
	private View logoView;
	private RelativeLayout.LayoutParams logoLayoutParams;
	private ImageView logoImage;

	private MianBean homeBean;
	/**
	 * Set only from the second request's response and passed to downloadView.
	 */
	private MianDownLoafListBean downloadBean;
	
	//views
	private LynxHeaderView headerView;
	private LynxFirstView firstView;
	private LynxDownloadView downloadView;
	private LynxCategoryView categoryView;
	private LynxGridView gridView;
	
	protected Boolean pendingRefresh = false;
	
	/**
	 * onRefresh uses this to run the reload 500 ms after a pull.
	 */
	Handler handler = new FragmentHandler(this);
	
	public Home_PageLayoutBaseLynxkFragment2(AppsFragmentActivity mActivity,
			int index) {
		super(mActivity, index);
	}

	/**
	 * Android re-creates fragments through a public no-argument constructor, so this one must
	 * stay.
	 */
	public Home_PageLayoutBaseLynxkFragment2() {
	}

	/**
	 * method to load home data
	 */
	final void loadHomeData(){
		// The client is created lazily and reused for both chained requests. It reports back
		// through httpRequestDidFinish and httpRequestDidFail.
		if (httpClient==null) {
			httpClient=new HttpRequest(activity);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("projectId", AppsProjectInfo.getInstance(activity).appID);
		params.put("jsoncallback", "vzmappcallback");
		params.put("status", "2");
		// Kept in a field because httpRequestDidFinish compares each finished URL against it to
		// tell the index response from the download-link one.
		indexUrl=new StringBuffer().append(serverUrl).append("/wc_mg/tabs_getIndexDetail2.action").toString();
		//display loading dialog
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity,
					R.string.str_loading));
		}

		httpClient.post(this,indexUrl, params);
	}
	
	@Override
	public void httpRequestDidFail(HttpRequest request,String url) {
		// On failure only the dialog closes; the list keeps what it showed before.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,String url,String result) {
		// An empty body only closes the dialog, with no parsing and no follow-up request.
		if (!TextUtils.isEmpty(result)) {
		if (url.equalsIgnoreCase(indexUrl)) {
			try {
				// Parse errors are caught and logged and homeBean keeps its earlier value, so a
				// previously loaded bean still drives the rebuild below.
				JSONObject datas = CommonUtils.subStringToJSONObject(result);
				if (null != datas) {
				homeBean = JSON.parseObject(datas.toString(),MianBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (null!=homeBean) {
			// Reset to the four fixed sections so repeated loads don't stack product rows.
			views.clear();
			views.add(firstView);
			views.add(downloadView);
			views.add(categoryView);
			views.add(gridView);
			// Two products go on each row, rounded up and capped at six rows. For example, 7
			// products give 7/2+1 = 4 rows, and 14 products give 7, cut to 6.
			int product_num=0;
			if (homeBean.getProductList().size()%2==0) {
				product_num=(homeBean.getProductList().size()/2);
			}else
			{
				product_num=(homeBean.getProductList().size()/2+1);
			}
			if (product_num>6) {
				product_num=6;
			}
			for (int i = 0; i < product_num; i++) {

				// Inserting at 3+i keeps product rows in order after category and before grid.
				// With 2 rows the list becomes first, download, category, product 0, product 1,
				// grid. Each row gets its own index i.
				views.add(3+i, new	LynxProductItemView(activity,Home_PageLayoutBaseLynxkFragment2.this,i));
			
			
			}
			for (int i = 0; i < views.size(); i++) {
			views.get(i).setmMianBean(homeBean);
			}
			topBanner.setmMianBean(homeBean);
			topBanner.showUi();
			bottomBanner.setmMianBean(homeBean);
			bottomBanner.showUi();
			setViewRefeash(true);
			adapter.notifyDataSetChanged();
			}
			
			// Runs whether or not homeBean was parsed, so every non-empty index response is
			// followed by the download-link request.
			if (httpClient==null) {
				httpClient=new HttpRequest(activity);
			}
			Map<String, String> params = new HashMap<String, String>();
			params.put("projectId", AppsProjectInfo.getInstance(activity).appID);
			params.put("jsoncallback", "vzmappcallback");
			
			// Not kept in a field: any finished URL other than indexUrl is handled as this
			// request's response in the else branch.
			String	indexUrl2=new StringBuffer().append(this.serverUrl).append("/wc_mg/tabs_getAppAddressLink.action").toString();
			//display loading dialog
			if (loadingDialog != null) {
				loadingDialog.show(CommonUtils2.getString(activity,
						R.string.str_loading));
			}

			httpClient.post(this,indexUrl2, params);

		}

		else
		{
			try {
				JSONObject datas = CommonUtils.subStringToJSONObject(result);
				if (null != datas) {
					downloadBean = JSON.parseObject(datas.toString(),MianDownLoafListBean.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If parsing fails, the earlier downloadBean is passed again, which is null when no
			// earlier response set it.
			downloadView.setDwonLoadBean(downloadBean);
			setViewRefeash(true);
			adapter.notifyDataSetChanged();
		}


		// Runs after both branches, closing the dialog (including the one just reopened for the
		// download-link request) and ending any pull-to-refresh animation.
		onCancelLoadingDialog();
		listView.stopRefresh();
		} else {
			onCancelLoadingDialog();
		}
	}

	/**
	 * Section views are created in onCreate and survive view rebuilds. Android throws when adding
	 * a child that still has a parent, so each one is first removed from its old list.
	 */
	private static void detachFromParent(View child) {
		if (child.getParent() instanceof ViewGroup) {
			((ViewGroup) child.getParent()).removeViewInLayout(child);
		}
	}
	
	@SuppressLint("InlinedApi")
	public void initView(View view)
	{
		AppsFragmentActivity atemp = (AppsFragmentActivity) activity;
		// The logo goes into the activity's navigation bar rather than this fragment's layout, and
		// onDestroyView removes it again.
		logoView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_page_layout14_logo, null);
		logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		navigationView = (RelativeLayout) atemp.appsFragmentGetNavigationView();
		navigationView.addView(logoView, logoLayoutParams);
		logoImage = (ImageView) logoView.findViewById(R.id.layout20_logoImageView);
		emptyView = (AppsEmptyView) view.findViewById(R.id.homepage15_emtyView);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		listView.setPullLoadEnable(false);
		// Pull-to-refresh is reported to this fragment's onRefresh, while load-more stays off.
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		// Every view reattached below is detached first, which makes a second onCreateView on the
		// same instance work.
		detachFromParent(headerView);
		detachFromParent(topBanner);
		detachFromParent(bottomBanner);
		for (int i = 0; i < views.size(); i++) {
			detachFromParent(views.get(i));
		}
		// Headers and footer are added before setAdapter, as older ListView versions require. The
		// screen then reads header view, top banner, section rows, bottom banner.
		listView.addHeaderView(headerView);
		listView.addHeaderView(topBanner);
		listView.addFooterView(bottomBanner);//指定底部View
		listView.setAdapter(adapter);
		// With no stored logo bitmap the image keeps its layout default.
		Bitmap logo = AppsDataInfo.getInstance(activity).getHomepageLayoutLogo();
		if (null != logo) {
			logoImage.setBackgroundDrawable(new BitmapDrawable(logo));
		} 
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
		activity = getActivity();
		customizeTabId = fragmentInfo.getCustomizeTabId();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog=new LoadingDialog(activity, R.style.LoadingDialog,this);
		// Created once per fragment instance, so the section views and adapter outlive
		// onDestroyView and initView reattaches them.
		views=new ArrayList<LynxBaseView>();
		headerView=new LynxHeaderView(activity,this);
		topBanner=new TOPAutoPlayViewpage2(activity,this);
		topBanner.configHW(960, 525);
		firstView=new LynxFirstView(activity,this);
		downloadView=new LynxDownloadView(activity,this);
		categoryView=new LynxCategoryView(activity,this);
		gridView=new LynxGridView(activity,this);
		bottomBanner=new BottomAutoPlayViewpage2(activity,this);
		bottomBanner.configHW(610, 230);
		views.add(firstView);
		views.add(downloadView);
		views.add(categoryView);
		views.add(gridView);
		adapter=new LynxViewAdapter(views,activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home_page_base_lynx_home_main2, container, false);
		initView(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		// Removes the logo added to the shared navigation bar, so a rebuilt view doesn't add a
		// second one.
		if (navigationView != null && logoView != null) {
			navigationView.removeView(logoView);
		}
		// Each section view gets its own onDestroyView before the fragment's view goes away.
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
		// The refresh indicator is stopped at once and both banners are released before
		// RefreshTask is posted to run on this fragment 500 ms later.
		listView.stopRefresh();
		topBanner.releas();
		bottomBanner.releas();
		handler.postDelayed(new RefreshTask(this), 500L);

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// With cached data the network is skipped and rows are rebound from homeBean; without it,
		// loadHomeData starts the two-request chain.
		if (homeBean!=null) {
			adapter.setCount(views);
			bottomBanner.showUi();
			topBanner.showUi();
			for (int i = 0; i < views.size(); i++) {
				views.get(i).setmMianBean(homeBean);
				}
			setViewRefeash(true);
			adapter.notifyDataSetChanged();
		}
		else
		{
	    	loadHomeData();
		}
		super.showNavigationBar(true);

		// When a logo bitmap is stored, the text title is set empty and the logo in the navigation
		// bar stands in its place.
		if (AppsDataInfo.getInstance(activity).getHomepageLayoutLogo() != null) {
			super.setTitle("");
		}
	}

	
	/**
	 * Sets the refresh flag on each section view in views, not on the header or the banners. It is
	 * called before each notifyDataSetChanged.
	 */
	public void setViewRefeash(boolean state)
	{
		for (int i = 0; i < views.size(); i++) {
			views.get(i).setRefeash(true);
		}
	}

}
