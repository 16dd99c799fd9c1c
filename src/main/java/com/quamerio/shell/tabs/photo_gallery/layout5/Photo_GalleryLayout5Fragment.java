/*
 * Shows one tab's gallery cover photos in a pull-to-refresh list, two per row, loaded from the
 * server and optionally cached. initDataView posts the request with this fragment as listener.
 * httpRequestDidFinish parses the JSON array into PhotoFristList, stores the raw body in the
 * cache, and regroups the photos into mAppsPhotoInforsListToList, the list the adapter was built
 * with. On failure or an empty body, DealCacheView shows cached photos or the empty view. onResume
 * reuses rows already built or fetches, and a row tap opens the detail fragment for the photo at
 * that position.
 */
package com.quamerio.shell.tabs.photo_gallery.layout5;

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

/**
 * Acts as its own request callback, loading-dialog cancel listener and pull-to-refresh listener.
 */
public class Photo_GalleryLayout5Fragment extends AppsRootFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, RefreshListViewListener {
	private Context mContext;
	private LoadingDialog loginDialog;
	private HttpRequest request;
	private String ServerUrL;
	private AppsRefreshListView mAppsRefreshListView;
	private Resources resources;
	private AppsEmptyView mAppsEmptyView;
	/**
	 * Holds false until onCreateView reads the "OpenCache" setting; every cache read and write
	 * checks it.
	 */
	protected Boolean mOpenCache = false;
	/**
	 * Rows of photos for the list; this same object is given to the adapter's constructor, so it
	 * is only cleared and refilled, never reassigned.
	 */
	private ArrayList<AppsPhotoInforsList> mAppsPhotoInforsListToList;
	/**
	 * Flat photo list in server order; it is replaced by each parsed response and cleared in
	 * DealCacheView, and onItemClick indexes into it.
	 */
	public ArrayList<AppsPhotoInfors> PhotoFristList;
	private AppsPhotoInfors mPhotoInfors;
	public ImageAndTextListAdapter mImageAndTextListAdapter;
	/**
	 * Request URL, rebuilt by initDataView before each post, and also the key for cache reads and
	 * writes.
	 */
	private String mUrl;

	/**
	 * Clears the current photos first, so the list is shown only if the cache is on and yields
	 * photos; otherwise the empty view appears, with showContentEmpty choosing between the
	 * no-content and no-network messages.
	 */
	public void DealCacheView(boolean showContentEmpty) {

		PhotoFristList.clear();

		if (mOpenCache) {
			ArrayList<AppsPhotoInfors> AppsNewsCategoryPatentDateslist =  ReadCacheDate();
			if (AppsNewsCategoryPatentDateslist != null
					&& AppsNewsCategoryPatentDateslist.size() > 0) {
		
				PhotoFristList.clear();
				PhotoFristList.addAll(AppsNewsCategoryPatentDateslist);
			}
		}
		if (PhotoFristList != null && PhotoFristList.size() > 0) {
			mAppsRefreshListView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.GONE);
		
			// The adapter is notified while the row list is empty, and setCount then receives the
			// refilled rows.
			mAppsPhotoInforsListToList.clear();
			mImageAndTextListAdapter.notifyDataSetChanged();
			mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(PhotoFristList));
			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);

		} else {
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsEmptyView.emptyText.setTextColor(Color.WHITE);

			if (showContentEmpty)
				mAppsEmptyView.setEmptyContentShow();
			else
				mAppsEmptyView.setNotNetShow();
		}
	}
	
	/**
	 * Returns null when caching is off, which DealCacheView treats like an empty cache.
	 */
	public ArrayList<AppsPhotoInfors> ReadCacheDate(){		
		
		if(mOpenCache){
			return CacheDatabase.defaultManager().ReadPhotoGalleryCache(mContext, mUrl, fragmentInfo.getCustomizeTabId());	
		}else{
		
			return null;
		}
	}

	// Groups the photos into rows of two for the list adapter.
	public ArrayList<AppsPhotoInforsList> convertToListViewPageInfoList(
			ArrayList<AppsPhotoInfors> PhotoFristList) {

		// The row count is (size + 1) / 2; for example, 5 photos give 3 rows holding 2, 2 and 1.
		int listViewCount = (PhotoFristList.size() + 1) / 2;

		ArrayList<AppsPhotoInforsList> mAppsPhotoInforsListTemp = new ArrayList<AppsPhotoInforsList>();

		// With no photos the row count is 0, the loop never runs and an empty row list is
		// returned.
		for (int i = 0; i < listViewCount; i++) {

			int index = 2;

			AppsPhotoInforsList mAppsPhotoInforsList = new AppsPhotoInforsList();

			ArrayList<AppsPhotoInfors> arrayList = new ArrayList<AppsPhotoInfors>();

			// True only for 2 photos or fewer, so a single row holds all of them.
			if (listViewCount < 2) {
				index = PhotoFristList.size();
			} else {
				if (i == listViewCount - 1) {
					// The last row takes the remaining one or two photos.
					index = PhotoFristList.size() - i * 2;
				} else
					index = 2;
			}
			for (int j = 0; j < index; j++) {
				// Reads photo i*2+j: with 5 photos, the last row (i = 2) gets index = 1 and reads
				// only position 4.
				arrayList.add(PhotoFristList.get(i * 2 + j));
			}
			mAppsPhotoInforsList.setAppsPhotoInforsList(arrayList);
			mAppsPhotoInforsListTemp.add(mAppsPhotoInforsList);

		}
		return mAppsPhotoInforsListTemp;

	}

	/**
	 * Stops the loading dialog and both pull animations; with caching on, DealCacheView(false)
	 * shows cached photos or the no-network message, otherwise that message is shown directly.
	 */
	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();

		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
			mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String url,String body) {
		
	

		onCancelLoadingDialog();
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		 // An empty body still goes through DealCacheView, so cached photos can be shown; with
		 // caching off the list is cleared and the no-content message appears.
		 if (TextUtils.isEmpty(body)) {
			DealCacheView(true);
		} else if (body != null) {
			try {
				JSONArray mJSONArray = CommonUtils.subStringToJSONArray(body);
				if (mJSONArray != null) {
					// Replaces the list object. If the body does not parse, the previous
					// PhotoFristList is kept and shown again; if this throws, the cache is tried.
					PhotoFristList = AppsPhotoInfors
							.createListFromJSONArray(mJSONArray);
					// The raw body is cached only when it parsed to a list, under the same URL
					// and tab id that ReadCacheDate reads.
					if (mOpenCache) {
						CacheDatabase.defaultManager().saveAndClear(mContext, mUrl,
								fragmentInfo.getCustomizeTabId(),body, 1);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				DealCacheView(true);
				return;
			}
			
			// The adapter is null once onDestroy has run, so a late response falls through to the
			// empty view instead of touching it.
			if (mImageAndTextListAdapter != null && PhotoFristList != null
					&& PhotoFristList.size() > 0) {
				

				mAppsRefreshListView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setVisibility(View.GONE);
				mAppsPhotoInforsListToList.clear();
				mImageAndTextListAdapter.notifyDataSetChanged();
				mAppsPhotoInforsListToList.addAll(convertToListViewPageInfoList(PhotoFristList));
				mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);

			} else {
				mAppsRefreshListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);		
				mAppsEmptyView.setEmptyContentShow();
				mAppsEmptyView.emptyText.setTextColor(Color.WHITE);
			}
		}
	}

	/**
	 * Reuses one HttpRequest across refreshes; each call posts the tab id and the callback name,
	 * and the reply arrives in httpRequestDidFinish or httpRequestDidFail.
	 */
	public void initDataView() {

		if (request == null) {
			request = new HttpRequest(mContext);
		}

		Map<String, String> params = new HashMap<String, String>();

		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(ServerUrL).append(
				"/wc_mg/tabs_getTheFirstPicture.action");
		mUrl = mStringBuffer.toString();

		// The dialog exists only after onCreateView, so a call before that posts without showing
		// it.
		if (loginDialog != null) {

			loginDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));	
		}
		request.post(this, mUrl, params);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;

	}

	/**
	 * Dismisses the dialog if it exists; the request itself is not cancelled here. This fragment
	 * is the cancel listener passed to LoadingDialog.
	 */
	@Override
	public void onCancelLoadingDialog() {

		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		
	
	
	}

	/**
	 * Both lists are created here so onCreateView can build the adapter around the row list and
	 * the callbacks never see null lists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		
		super.onCreate(savedInstanceState);
		mAppsPhotoInforsListToList = new ArrayList<AppsPhotoInforsList>();
		PhotoFristList = new ArrayList<AppsPhotoInfors>();

		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout5_view, container,
				false);
		// The cache flag is read each time the view is created; only pull-to-refresh is enabled,
		// load-more is off and onLoadMore is empty.
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext,
				"cache.data", "OpenCache", false,
				2);	
		mAppsRefreshListView = (AppsRefreshListView) view
				.findViewById(R.id.listView);

		mAppsRefreshListView.setRefreshListViewListener(this);
		mAppsRefreshListView.setPullLoadEnable(false);
		mAppsRefreshListView.setPullRefreshEnable(true);
		mAppsRefreshListView.setHeadAndFootTextViewColor();
		mAppsRefreshListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.photo_gallery_layout5_base_emtyView);
		resources = mContext.getResources();

		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		mImageAndTextListAdapter = new ImageAndTextListAdapter(this,
				mAppsPhotoInforsListToList, mContext);
		mAppsRefreshListView.setAdapter(this.mImageAndTextListAdapter);
		return view;
	}
	
	/**
	 * Releases and nulls the adapter, which the null check in httpRequestDidFinish relies on.
	 */
	@Override
	public void onDestroy() {
		if(mImageAndTextListAdapter !=null){
			mImageAndTextListAdapter.release();
			mImageAndTextListAdapter = null;
		}
		super.onDestroy();
	}
	
	/**
	 * Opens the detail view for the photo at position in PhotoFristList, passing its content id
	 * and this tab's id as arguments, with this fragment as parent and controller id 0.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		Photo_GalleryLayout5_Detail_Fragment  mPhoto_GalleryLayout5_Detail_Fragment = new Photo_GalleryLayout5_Detail_Fragment(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("tabContentId", PhotoFristList.get(position).getTabContentId());
		bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
		mPhoto_GalleryLayout5_Detail_Fragment.setArguments(bundle);
		this.pushNext(mPhoto_GalleryLayout5_Detail_Fragment, true);		
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onPause() {
	
		super.onPause();
	}

	@Override
	public void onRefresh() {
		initDataView();
	}
	/**
	 * Rows built earlier are handed to the adapter again without a new request; only an empty row
	 * list triggers initDataView.
	 */
	@Override
	public void onResume() {
		if (mAppsPhotoInforsListToList != null
				&& mAppsPhotoInforsListToList.size() > 0) {

			mImageAndTextListAdapter.setCount(mAppsPhotoInforsListToList);

		} else {
			initDataView();
		}
	
		super.onResume();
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
