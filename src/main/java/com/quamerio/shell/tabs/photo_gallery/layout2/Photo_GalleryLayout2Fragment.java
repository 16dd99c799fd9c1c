/*
 * Lists the pictures of one customizable tab in a pull-to-refresh list, two per row. onResume
 * either rebinds rows it already holds or calls initDataView, which posts customizeTabId to the
 * server behind a loading dialog. The request then calls back httpRequestDidFinish or
 * httpRequestDidFail. A parsed reply replaces PhotoFristList and, when the OpenCache setting is
 * on, is saved in CacheDatabase keyed by request URL and tab id. Empty, unparseable or failed
 * replies go through DealCacheView, which reads that cache when enabled. Every successful path
 * regroups PhotoFristList in place into mAppsPhotoInforsListToList, the list given to the adapter
 * at creation and to setCount.
 */
package com.quamerio.shell.tabs.photo_gallery.layout2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.ConfigUtils;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.nh.AppsPhotoInfors;
import com.quamerio.base.vo.nh.AppsPhotoInforsList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class Photo_GalleryLayout2Fragment extends AppsRootFragment implements View.OnClickListener,
		HttpRequestListener, LoadingCancelListener, RefreshListViewListener 
{
	private Resources resources;
	private com.quamerio.base.utilities.HttpRequest request;
	private LoadingDialog loginDialog;
	private Context mContext;
	private String ServerUrL;
	private AppsRefreshListView mAppsRefreshListView;
	private AppsEmptyView mAppsEmptyView;
	/**
	 * Flat list of pictures from the last parse or cache read; onItemClick indexes it by position.
	 */
	public ArrayList<AppsPhotoInfors> PhotoFristList;
	/**
	 * Rows of up to two pictures, rebuilt from PhotoFristList by convertToListViewPageInfoList.
	 */
	private ArrayList<AppsPhotoInforsList> mAppsPhotoInforsListToList;
	/**
	 * Gates both writing replies to the cache and reading it after a failure; reloaded in
	 * onCreateView.
	 */
	protected Boolean mOpenCache = false;
	private AppsPhotoInfors mPhotoInfors;
	/**
	 * Set in initDataView; together with the tab id it keys both the cache write and
	 * ReadCacheDate.
	 */
	private String mUrl;
	@Override

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept here because onCreateView uses it for config, resources and the dialog.
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAppsPhotoInforsListToList = new ArrayList<AppsPhotoInforsList>();
		PhotoFristList= new ArrayList<AppsPhotoInfors>();
	}

	public ImageAndTextListAdapter mImageAndTextListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_layout2_view, container, false);
		
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext,
				"cache.data", "OpenCache", false, 2);

		mAppsRefreshListView = (AppsRefreshListView) view.findViewById(R.id.listView);
		mAppsRefreshListView.setRefreshListViewListener(this);
		// Only pull-down refresh is enabled, matching the empty onLoadMore; a refresh calls
		// initDataView.
		mAppsRefreshListView.setPullLoadEnable(false);
		mAppsRefreshListView.setPullRefreshEnable(true);
		mAppsRefreshListView.setHeadAndFootTextViewColor();
		mAppsRefreshListView.setDividerHeight(0);
		
		mAppsEmptyView = ((AppsEmptyView) view
				.findViewById(R.id.photo_gallery_base_emtyView));
		resources = mContext.getResources();
		
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mImageAndTextListAdapter=new ImageAndTextListAdapter(Photo_GalleryLayout2Fragment.this, mAppsPhotoInforsListToList, mContext);
		mAppsRefreshListView.setAdapter(mImageAndTextListAdapter);
		return view;
	}

	@Override
	public void onResume() {
		// When the fragment returns, for example from a detail screen, rows already built are
		// rebound without a request. Only an empty row list triggers a new fetch.
		if (mAppsPhotoInforsListToList != null&&mAppsPhotoInforsListToList.size()>0) {
			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
		} else
			initDataView();
		super.onResume();
	}

	public void initDataView() {
		// Created once and reused for every refresh.
		if (request == null) {
			request = new com.quamerio.base.utilities.HttpRequest(mContext);
		}
		Map<String, String> mapParams = new HashMap<String, String>();
		String methodName = "/wc_mg/tabs_getTheFirstPicture.action";
        String customizeTabId = this.fragmentInfo.getCustomizeTabId();
        mapParams.put("customizeTabId", customizeTabId);
		mapParams.put("jsoncallback", "vzmappcallback");
		// The server base plus the method path; it must be set before the reply arrives because
		// the cache calls use it.
		mUrl=new StringBuffer().append(ServerUrL).append(methodName).toString();
		
		if (loginDialog != null) {
			loginDialog.show(CommonUtils2.getString(mContext,R.string.str_loading));
		}
		request.post(Photo_GalleryLayout2Fragment.this, mUrl ,mapParams);
	}

	@Override
	public void onDestroy() {
		if (mImageAndTextListAdapter!=null) {
			mImageAndTextListAdapter.release();
			mImageAndTextListAdapter=null;
		}
		super.onDestroy();
	}

	@Override
	public void httpRequestDidFinish(
			com.quamerio.base.utilities.HttpRequest request, String url,
			String result) {
		// Both callbacks end the dialog and the refresh indicator, since a pull-down refresh also
		// lands here.
		onCancelLoadingDialog();
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		// Covers both null and "". With the cache off, an empty reply leaves the screen as it was.
		if (TextUtils.isEmpty(result)) {
			if (mOpenCache) {
				DealCacheView(true);
			}
		} else 
		{
			if (result != null) {
				try {
					// A null array skips both the new list and the cache write.
					JSONArray arrays = CommonUtils.subStringToJSONArray(result);
					if (arrays != null) 
					{
						PhotoFristList = AppsPhotoInfors.createListFromJSONArray(arrays);
						// Only a reply that parses as a list of pictures is cached.
						if (mOpenCache) 
						{
							CacheDatabase cacheDatabase = CacheDatabase.defaultManager();
							cacheDatabase.saveAndClear(mContext, mUrl, fragmentInfo.getCustomizeTabId(), result, 1);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					DealCacheView(true);
					return;
				}
				// If the reply held no array, PhotoFristList still holds the previous data and the
				// rows are rebuilt from it; if parsing threw, the cache is tried.
				if (mImageAndTextListAdapter!=null && PhotoFristList!=null && PhotoFristList.size()>0)
				{
					mAppsRefreshListView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setVisibility(View.GONE);
					// The row list is emptied and the adapter notified before the new rows are
					// added and passed to setCount.
					mAppsPhotoInforsListToList.clear();
					mImageAndTextListAdapter.notifyDataSetChanged();
					mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(PhotoFristList));
					mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
				}
				else
				{
					// Reached when the reply held no pictures and no earlier data remains.
					mAppsRefreshListView.setVisibility(View.GONE);
					mAppsEmptyView.setVisibility(View.VISIBLE);
					mAppsEmptyView.setEmptyContentShow();
					mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
				}
			}
		}
	}

	@Override
	public void httpRequestDidFail(com.quamerio.base.utilities.HttpRequest request, String url) {
		onCancelLoadingDialog();
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		// With the cache on, the cached pictures are shown if present, or else the no-network
		// message (false).
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
			mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
		}
	}

	/**
	 * isEmpty chooses the message shown when no rows result: true shows the empty-content text,
	 * false shows the no-network text. PhotoFristList is cleared first, so stale pictures never
	 * survive a failed load; with the cache off this always ends in a message.
	 */
	public void DealCacheView(boolean isEmpty) {
		// 清空缓存对象
		PhotoFristList.clear();
		if (mOpenCache) {
			ArrayList<AppsPhotoInfors> lists = ReadCacheDate();
			if (lists != null && lists.size() > 0) {
				PhotoFristList.clear();
				PhotoFristList.addAll(lists);
			}
		}
		if (mImageAndTextListAdapter!=null && PhotoFristList!=null && PhotoFristList.size()>0)
		{
			mAppsRefreshListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
			mAppsPhotoInforsListToList.clear();
			mImageAndTextListAdapter.notifyDataSetChanged();
			mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(PhotoFristList));
			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);
		}
		else
		{
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
			if (isEmpty) {
				mAppsEmptyView.setEmptyContentShow();
			} else {
				mAppsEmptyView.setNotNetShow();
			}
		}
	}
	
	/**
	 * Returns null when the cache is off; reads by the same mUrl and tab id that saveAndClear
	 * wrote under.
	 */
	public ArrayList<AppsPhotoInfors> ReadCacheDate() {
		ArrayList<AppsPhotoInfors> cacheObjs = null;
		if (mOpenCache) {
			CacheDatabase cacheDatabase = CacheDatabase.defaultManager();
			cacheObjs = cacheDatabase.ReadPhotoGalleryCache(mContext, mUrl,
					fragmentInfo.getCustomizeTabId());
		}
		return cacheObjs;
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}
	@Override
	public void onClick(View v) {
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The detail screen gets the picture's tabContentId and this tab's customizeTabId.
		Photo_GalleryLayout2_Detail_Fragment detailFragment = new Photo_GalleryLayout2_Detail_Fragment();
		Bundle bundle = new Bundle();
		bundle.putString("tabContentId", PhotoFristList.get(position).getTabContentId());
		bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
		detailFragment.setArguments(bundle);
		pushNext(detailFragment, true);
	}
	

	@Override
	public void onLoadMore() {
	}

	/**
	 * Groups pictures into rows of two. E.g. 5 items give page = 3 and rows [0,1], [2,3], [4]. An
	 * even count such as 4 gives page = 2, and the last row gets the remaining 2 items. A single
	 * item gives one row holding it.
	 */
	public ArrayList<AppsPhotoInforsList> convertToListViewPageInfoList(ArrayList<AppsPhotoInfors> photoInfors) {
		ArrayList<AppsPhotoInforsList> returnList = new ArrayList<AppsPhotoInforsList>();
		// Rounds up for odd counts, so 5 items give 3 rows. With 0 items page is 0 and an empty
		// list comes back.
		int page = (photoInfors.size() + 1) / 2;
		int pageSize = 2;
		for (int i = 0; i < page; i++) {
			AppsPhotoInforsList bean = new AppsPhotoInforsList();
			ArrayList<com.quamerio.base.vo.nh.AppsPhotoInfors> photoInforsList = new ArrayList<com.quamerio.base.vo.nh.AppsPhotoInfors>();
			if (page < 2)// 刚好只有一行
			{
				pageSize = photoInfors.size();
			} else if (i == page - 1)// 最后一行
			{
				// The last row takes what is left, for example 5 - 2*2 = 1 item.
				pageSize = photoInfors.size() - 2 * i;
			}
			for (int column = 0; column < pageSize; column++) {
				photoInforsList.add(photoInfors.get(2 * i + column));
			}
			bean.setAppsPhotoInforsList(photoInforsList);
			returnList.add(bean);
		}
		return returnList;
	}
	
	@Override
	public void onRefresh() {
		initDataView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}


}
