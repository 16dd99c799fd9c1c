/*
 * Builds a pull-to-refresh home list whose rows are a fixed set of section views (header, news,
 * three type views, gallery, flag), with an auto-play pager as list header and another as footer.
 * onCreate creates all these views and the adapter once, and initView then attaches them to the
 * list and puts a logo view into the activity's navigation bar. Each resume either rebinds the
 * cached MianBean or starts a request through loadIndexData. The reply reaches
 * httpRequestDidFinish, which parses it into MianBean, hands it to every section and both pagers,
 * and redraws the list.
 */
package com.quamerio.shell.home_page.base.lynx;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.quamerio.shell.home_page.base.lynx.view.BottomAutoPlayViewpage;
import com.quamerio.shell.home_page.base.lynx.view.FlagView;
import com.quamerio.shell.home_page.base.lynx.view.GalleryView;
import com.quamerio.shell.home_page.base.lynx.view.HeaderView;
import com.quamerio.shell.home_page.base.lynx.view.LynxBaseView;
import com.quamerio.shell.home_page.base.lynx.view.NewsView;
import com.quamerio.shell.home_page.base.lynx.view.TOPAutoPlayViewpage;
import com.quamerio.shell.home_page.base.lynx.view.TypeView;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One object acts as the HTTP listener, the loading-dialog cancel listener and the refresh
 * listener, so request results, dialog cancels and pull gestures all come back here.
 */
@SuppressLint("ValidFragment")
public class Home_PageLayoutBaseLynxkFragment extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener {
	private FragmentActivity activity;// activity
	private String serverUrl;// 后台地址
	// httpRequest
	HttpRequest httpRequest;
	private View logoView;

	private String tabId;
	protected LoadingDialog loadingDialog;
	private RelativeLayout.LayoutParams layoutParams;
	// logo图标
	private ImageView logoImageView;
	private RelativeLayout navigationView;
	// emptyview
	private AppsEmptyView emptyView;
	private AppsRefreshListView listView;

	/**
	 * Backs the adapter, and its order is the row order; the pagers are not in it because they are
	 * list header and footer.
	 */
	private ArrayList<LynxBaseView> lynxViews;
	private BottomAutoPlayViewpage bottomViewPager;
	private HeaderView headerView;
	private NewsView newsView;
	private LynxViewAdapter adapter;
	private TOPAutoPlayViewpage topViewPager;
	private GalleryView galleryView;
	private TypeView typeViewOne;
	private TypeView typeViewTwo;
	private TypeView typeViewThree;
	private FlagView flagView;
	/**
	 * Last parsed server data; it stays null until a response parses, and onResume uses it to
	 * choose between rebinding and reloading.
	 */
	private MianBean mianBean;
	protected Boolean isLoaded = false;

	public Home_PageLayoutBaseLynxkFragment(AppsFragmentActivity activity,
			int position) {
		super(activity, position);
	}

	public Home_PageLayoutBaseLynxkFragment() {
		super();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Data already loaded, so the sections and pagers are redrawn from the cached bean without
		// a network call.
		if (mianBean != null) {
			adapter.setCount(lynxViews);
			topViewPager.showUi();
			bottomViewPager.showUi();
			for (int i = 0; i < lynxViews.size(); i++) {
				lynxViews.get(i).setmMianBean(mianBean);
			}
			setViewRefeash(true);
			adapter.notifyDataSetChanged();
		} else {
			loadIndexData();
		}
		super.showNavigationBar(true);
		Bitmap logoImage = AppsDataInfo.getInstance(activity)
				.getHomepageLayoutLogo();
		// With a logo bitmap present the text title is cleared, so only the logo shows in the
		// navigation bar.
		if (logoImage != null) {
			super.setTitle("");
		}

	}

	@Override
	public void onDestroyView() {

		// logoView lives in the activity's navigation bar, which outlives this fragment's view, so
		// it is removed here; otherwise each new initView would add another logo.
		if (navigationView != null && logoView != null) {
			navigationView.removeView(logoView);
		}
		for (int i = 0; i < lynxViews.size(); i++) {
			lynxViews.get(i).onDestroyView();
		}
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
		tabId = this.fragmentInfo.getCustomizeTabId();
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialog, this);
		// Insertion order here fixes the row order: header, news, type 1, gallery, type 2, type 3,
		// flag.
		lynxViews = new ArrayList<LynxBaseView>();
		topViewPager = new TOPAutoPlayViewpage(activity, this);
		topViewPager.configHW(960, 525);
		headerView = new HeaderView(activity, this);
		lynxViews.add(headerView);
		newsView = new NewsView(activity, this);
		lynxViews.add(newsView);
		typeViewOne = new TypeView(activity, this);
		typeViewOne.setType(1);
		lynxViews.add(typeViewOne);
		galleryView = new GalleryView(activity, this);
		lynxViews.add(galleryView);
		typeViewTwo = new TypeView(activity, this);
		typeViewTwo.setType(2);
		lynxViews.add(typeViewTwo);
		typeViewThree = new TypeView(activity, this);
		typeViewThree.setType(3);
		lynxViews.add(typeViewThree);
		flagView = new FlagView(activity, this, true);
		lynxViews.add(flagView);
		bottomViewPager = new BottomAutoPlayViewpage(activity, this);
		bottomViewPager.configHW(610, 230);
		adapter = new LynxViewAdapter(lynxViews, activity);
	}

	/**
	 * Called before notifyDataSetChanged so that every section redraws with the current bean.
	 */
	public void setViewRefeash(boolean b) {
		for (int i = 0; i < lynxViews.size(); i++) {
			lynxViews.get(i).setRefeash(true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(
				R.layout.fragment_home_page_base_lynx_home_main2, container,
				false);
		initView(view);
		return view;
	}

	/** 初始化控件 */
	@SuppressLint("InlinedApi")
	public void initView(View view) {
		AppsFragmentActivity appsFragmentActivity = (AppsFragmentActivity) activity;
		logoView = LayoutInflater.from(activity).inflate(
				R.layout.fragment_home_page_layout14_logo, null);
		// The logo view fills the whole navigation bar in both directions.
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		navigationView = (RelativeLayout) appsFragmentActivity
				.appsFragmentGetNavigationView();
		navigationView.addView(logoView, layoutParams);
		logoImageView = (ImageView) logoView
				.findViewById(R.id.layout20_logoImageView);
		emptyView = (AppsEmptyView) view
				.findViewById(R.id.homepage15_emtyView);
		emptyView = (AppsEmptyView) view.findViewById(R.id.emptyview);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);

		listView.setDividerHeight(0);
		// Pull-to-load-more is off, which is why onLoadMore does nothing; a pull-down calls
		// onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setRefreshListViewListener(this);
		// Header and footer are added before setAdapter, which older Android ListView versions
		// require.
		listView.addHeaderView(topViewPager);
		listView.addFooterView(bottomViewPager);
		listView.setAdapter(adapter);
		Bitmap logoImage = AppsDataInfo.getInstance(activity)
				.getHomepageLayoutLogo();
		if (logoImage != null) {
			logoImageView.setBackgroundDrawable(new BitmapDrawable(logoImage));
		}
	}

	/**
	 * Reuses one HttpRequest and posts projectId, jsoncallback and status to the server's
	 * index-detail action; the reply comes back through httpRequestDidFinish or
	 * httpRequestDidFail.
	 */
	private void loadIndexData() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		Map<String, String> httpDic = new HashMap<String, String>();
		httpDic.put("projectId", AppsProjectInfo.getInstance(activity).appID);
		httpDic.put("jsoncallback", "vzmappcallback");
		httpDic.put("status", "2");
		String loadindexDataUrl = new StringBuffer()
				.append(serverUrl)
				.append("/wc_mg/tabs_getIndexDetail2.action").toString();
		// 请求加载
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity,
					R.string.str_loading));
		}
		httpRequest.post(this, loadindexDataUrl, httpDic);
	}

	@Override
	public void httpRequestDidFail(HttpRequest requestwithError, String error) {
		// Only the dialog is closed, mianBean is untouched, and whatever content was shown before
		// stays.
		onCancelLoadingDialog();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String responseURI,
			String responseString) {
		if (!TextUtils.isEmpty(responseString)) {
			JSONObject data = null;
			// Only a non-null result from subStringToJSONObject is parsed into MianBean; otherwise
			// mianBean keeps its earlier value and the block below rebinds that.
			data = CommonUtils.subStringToJSONObject(responseString);
			if (data != null) {
				String jsonString = data.toString();
				mianBean = JSON.parseObject(jsonString, MianBean.class);
			}

			if (mianBean != null) {
				// Refilled with the same instances in the same order as onCreate.
				lynxViews.clear();// 加入view
				lynxViews.add(headerView);
				lynxViews.add(newsView);
				lynxViews.add(typeViewOne);
				lynxViews.add(galleryView);
				lynxViews.add(typeViewTwo);
				lynxViews.add(typeViewThree);
				lynxViews.add(flagView);
				for (int i = 0; i < lynxViews.size(); i++) {
					lynxViews.get(i).setmMianBean(mianBean);
				}
				// The pagers are outside lynxViews, so they get the bean and showUi separately.
				topViewPager.setmMianBean(mianBean);
				topViewPager.showUi();
				bottomViewPager.setmMianBean(mianBean);
				bottomViewPager.showUi();
				setViewRefeash(true);
				adapter.notifyDataSetChanged();
			}

		}
		// Runs whether or not the response was empty, so the dialog and pull indicator always
		// stop.
		onCancelLoadingDialog();
		listView.stopRefresh();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onRefresh() {
		// The pull indicator is stopped at once, and the loading dialog shown by loadIndexData
		// takes over as the progress signal.
		listView.stopRefresh();
		loadIndexData();
	}

	@Override
	public void onLoadMore() {

	}

}
