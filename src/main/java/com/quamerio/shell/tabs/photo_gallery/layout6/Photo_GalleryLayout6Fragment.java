/*
 * Fetches the first picture of each gallery for the current tab and shows them two per row in a
 * pull-to-refresh list. initDataView posts the tab id to the server with this fragment as
 * listener. httpRequestDidFinish parses the JSON array, saves the raw text to the cache database
 * when caching is on, and repacks the items into rows for the adapter. An empty body, a parse
 * error or a failed request falls back through DealCacheView to cached data or the empty view.
 * onAttach must run before onCreateView, which reads mContext, and onCreate must create the row
 * list the adapter is built on.
 */
package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.AppsPhotoInfors;
import com.quamerio.base.vo.nh.AppsPhotoInforsList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Photo_GalleryLayout6Fragment extends AppsRootFragment implements
		HttpRequestListener, LoadingCancelListener,RefreshListViewListener {
	PhotoGalleryLayout6Adapter mPhoto_Gallery_layout6Adapter;
	private String ServerUrL = null;
	private LoadingDialog loginDialog;
	private Resources resources;
	private HttpRequest request;
	private String mUrl;
    /**
     * Holds the flat list from the last parse or cache read; DealCacheView clears it in place.
     */
    public ArrayList<AppsPhotoInfors> PhotoFristList;
	private AppsRefreshListView mAppsRefreshListView;
	private Context mContext;
	private AppsEmptyView mAppsEmptyView;
	/**
	 * Set in onCreateView from the OpenCache config value, with a default of false; it gates both
	 * saving and reading the cache.
	 */
	protected Boolean mOpenCache = false;
	/**
	 * The same list object is handed to the adapter, so it is only refilled with clear and addAll,
	 * never reassigned.
	 */
	private ArrayList<AppsPhotoInforsList> mAppsPhotoInforsListToList;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_tabs_photo_gallery_layout6_view, container, false);
		mOpenCache= (Boolean)ConfigUtils.readConfig(mContext, "cache.data", "OpenCache", false,2);
		
		mAppsEmptyView = (AppsEmptyView) view.findViewById(R.id.photo_gallery_base_emtyView);
		mAppsRefreshListView = (AppsRefreshListView) view.findViewById(R.id.listView);
		mAppsRefreshListView.setRefreshListViewListener(this);
		// Load-more is off, which matches the empty onLoadMore; only pull-to-refresh reloads.
		mAppsRefreshListView.setPullLoadEnable(false);
		mAppsRefreshListView.setPullRefreshEnable(true);	
		mAppsRefreshListView.setHeadAndFootTextViewColor();
		mAppsRefreshListView.setDividerHeight(0);
		resources = mContext.getResources();
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL =AppsDataInfo.getInstance(mContext).getServer();
		mPhoto_Gallery_layout6Adapter = new PhotoGalleryLayout6Adapter(this,mAppsPhotoInforsListToList, mContext);
		mAppsRefreshListView.setAdapter(mPhoto_Gallery_layout6Adapter);
		return view;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppsPhotoInforsListToList = new ArrayList<AppsPhotoInforsList>();
		PhotoFristList =new ArrayList<AppsPhotoInfors>();
	}
	
	@Override
	public void onDestroy() {
		if (mPhoto_Gallery_layout6Adapter != null) {
			mPhoto_Gallery_layout6Adapter.release();
			mPhoto_Gallery_layout6Adapter = null;
		}
    	super.onDestroy();    
	}
	
	  @Override
	    public void onResume() {
		// Rows left from an earlier load are rebound without a request. With no rows, each resume
		// requests again.
		if (mAppsPhotoInforsListToList != null && mAppsPhotoInforsListToList.size() > 0) {
				mPhoto_Gallery_layout6Adapter.setCount(mAppsPhotoInforsListToList);
			}
			else {
				initDataView();
			}
		  super.onResume();
	    }
	  
	@Override
	public void onCancelLoadingDialog() {
		if(loginDialog!=null)
		loginDialog.dismiss();
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String requestUrl,
			String responseText) {
		onCancelLoadingDialog();	
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		if (TextUtils.isEmpty(responseText)) {
			// Passing true selects the empty-content message if no cache rows are found.
			DealCacheView(true);
			return;
		}
		if (responseText != null){
		try{
         JSONArray jsonArray = CommonUtils.subStringToJSONArray(responseText);
		 // A null array leaves PhotoFristList with its earlier contents, and those are what the
		 // check below displays.
		 if (jsonArray != null) {
     	PhotoFristList = AppsPhotoInfors.createListFromJSONArray(jsonArray);
		// Once parsed, the raw response is cached under mUrl and the tab id, the same key ReadCacheDate reads.
		if(mOpenCache){
		CacheDatabase.defaultManager().saveAndClear(mContext, mUrl, fragmentInfo.getCustomizeTabId(), responseText, 1);
	 	}	
		 }
		}catch (Exception febug) {
			DealCacheView(true);
			return;
		}
		// If parsing threw, the cache or the empty-content message is shown instead.
		if (mPhoto_Gallery_layout6Adapter != null
					&& PhotoFristList != null
					&& PhotoFristList.size() > 0) {
				mAppsRefreshListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				// Rows are rebuilt from scratch each time, and nothing from a previous load is
				// kept.
				mAppsPhotoInforsListToList.clear();
				mPhoto_Gallery_layout6Adapter.notifyDataSetChanged();
				mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(PhotoFristList));
				mPhoto_Gallery_layout6Adapter.setCount(mAppsPhotoInforsListToList);
			} else {
				// A response with no items shows the empty-content message and never reads the
				// cache.
				mAppsRefreshListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setEmptyContentShow();
				mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
			}			
		}
			
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		// With caching on, passing false makes DealCacheView show the no-network message only if
		// the cache has nothing.
		if(mOpenCache){
		DealCacheView(false);
	     }
		else{
		mAppsEmptyView.setVisibility(View.VISIBLE);
		mAppsRefreshListView.setVisibility(View.GONE);
		mAppsEmptyView.setNotNetShow();
		mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
		}
		
	}
	/**
	 * One HttpRequest is created lazily and reused. mUrl is rebuilt on every call and serves as
	 * the cache key, so it must be set before DealCacheView or ReadCacheDate run; both are reached
	 * only from the request callbacks.
	 */
	public void initDataView() {
		if (request == null)
			request = new HttpRequest(mContext);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer urlBuilder = new StringBuffer();
		urlBuilder.append(ServerUrL);
		urlBuilder.append("/wc_mg/tabs_getTheFirstPicture.action");
		mUrl=urlBuilder.toString();
		if (loginDialog != null)
			loginDialog.show(CommonUtils2.getString(mContext,
					R.string.str_loading));
		request.post(this, mUrl, params);

	}
	/**
	 * Shows cached rows when caching is on and the cache has items. Otherwise it shows the empty
	 * view, with the empty-content message if IsShowEmpty is true and the no-network message if it
	 * is false. PhotoFristList is cleared first, so without usable cache rows the empty view is
	 * chosen even if an earlier load had items.
	 */
	public void DealCacheView(boolean IsShowEmpty){
	PhotoFristList.clear();
	if (mOpenCache)
			{
		ArrayList<AppsPhotoInfors> DataList = ReadCacheDate();
		if (DataList !=null &&DataList.size()>0) {
		 	PhotoFristList.clear();	
		 	PhotoFristList.addAll(DataList);		 
			}
		}
		if (PhotoFristList != null	&& PhotoFristList.size() > 0) {
			mAppsRefreshListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			mAppsPhotoInforsListToList.clear();
			mPhoto_Gallery_layout6Adapter.notifyDataSetChanged();
			mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(PhotoFristList));
			mPhoto_Gallery_layout6Adapter.setCount(mAppsPhotoInforsListToList);
		} else {
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
			if(IsShowEmpty == true)
			mAppsEmptyView.setEmptyContentShow();
			else
		    mAppsEmptyView.setNotNetShow();	
		}
	}

	/**
	 * Returns null when caching is off. Otherwise it reads with the same mUrl and tab id key that
	 * httpRequestDidFinish saves under.
	 */
	public ArrayList<AppsPhotoInfors> ReadCacheDate() {
			if (mOpenCache) {
			return CacheDatabase.defaultManager()
					.ReadPhotoGalleryCache(mContext, mUrl, fragmentInfo.getCustomizeTabId());
			}
			return null;
	}
	
	/**
	 * Packs items two per row. Example: 5 items give (5 + 1) / 2 = 3 rows holding 2, 2 and 1. With
	 * fewer than 2 rows, the single row holds every item.
	 */
	public ArrayList<AppsPhotoInforsList> convertToListViewPageInfoList(ArrayList<AppsPhotoInfors> dataList){		
		// Adding 1 before halving rounds up: 4 items give 2 full rows, 1 item gives one row of 1,
		// and 0 items give no rows.
		int totalPage = (dataList.size()+1)/2;
		ArrayList<AppsPhotoInforsList> mPageList = new ArrayList<AppsPhotoInforsList>();
		for(int i = 0;i< totalPage;i++){
			AppsPhotoInforsList temPhotoInforsList = new AppsPhotoInforsList();
			ArrayList<AppsPhotoInfors> temAppsPhotoInforss = new ArrayList<AppsPhotoInfors>();
			int itemCount = 2;// 2 cell for every line
			if(totalPage < 2){
				itemCount = dataList.size();
			}else{
				// The last row takes whatever remains; for 6 items at i = 2, 6 - 4 = 2 gives a
				// full last row.
				if(i == totalPage - 1){
					itemCount = dataList.size() - i*2;
				}
			}
			for(int j = 0;j<itemCount;j++){
				temAppsPhotoInforss.add(dataList.get(i*2+j));
			}
			temPhotoInforsList.setAppsPhotoInforsList(temAppsPhotoInforss);
			mPageList.add(temPhotoInforsList);
		}
		return mPageList;
	}
	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh repeats the full request, which also shows the loading dialog.
		initDataView();
	}	
	
	
}
