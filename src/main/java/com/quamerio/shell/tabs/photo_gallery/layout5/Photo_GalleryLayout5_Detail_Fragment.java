/*
 * Shows the photos of one gallery item three per row in a pull-to-refresh list. The tabContentId
 * and customizeTabId arguments, read in onCreateView, are posted by initDataView.
 * httpRequestDidFinish parses the JSON object into photoDetailShowInfor, adopts its photo list as
 * photoGalleryDetailVOList, and regroups it into mAppsPhotoInforsListToList, the list the adapter
 * was built with. With caching on, each parsed body is saved under the URL, tab id and content id,
 * and DealCacheView reads it back on failure or an empty body. Both request callbacks return early
 * once onDestroy has released and nulled the adapter.
 */
package com.quamerio.shell.tabs.photo_gallery.layout5;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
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
import com.quamerio.base.vo.nh.PhotoDetailShowInfor;
import com.quamerio.base.vo.nh.PhotoGalleryDetailVO;
import com.quamerio.base.vo.nh.PhotoGalleryDetailVOList;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The lint check is suppressed because the only constructor takes arguments.
 */
@SuppressLint("ValidFragment")
public class Photo_GalleryLayout5_Detail_Fragment extends AppsNormalFragment
		implements View.OnClickListener, HttpRequestListener,
		LoadingCancelListener, RefreshListViewListener {
	/**
	 * Read from the arguments in onCreateView; both go into the request and into the cache lookup.
	 */
	String tabContentId, customizeTabId;
	private Context mContext;
	private LoadingDialog loginDialog;
	private HttpRequest request;
	private String ServerUrL;
	private AppsRefreshListView mAppsRefreshListView;
	private Resources resources;
	private AppsEmptyView mAppsEmptyView;
	/**
	 * Holds false until onCreateView reads the setting.
	 */
	protected Boolean mOpenCache = false;
	/**
	 * Flat photo list; after a response or cache read it is the very list object held by
	 * photoDetailShowInfor.
	 */
	private ArrayList<PhotoGalleryDetailVO> photoGalleryDetailVOList;
	/**
	 * Rows of up to three photos; this object is given to the adapter's constructor and is only
	 * cleared and refilled.
	 */
	private ArrayList<PhotoGalleryDetailVOList> mAppsPhotoInforsListToList;
	/**
	 * Last parsed or cached result; it is not reset when a response has no usable JSON.
	 */
	private PhotoDetailShowInfor photoDetailShowInfor;
	public PhotoGalleryLayout5Adapter adapter;
	private String mUrl;

	/**
	 * The current photos are not cleared first: with caching off or an empty cache the photos
	 * already held are rebuilt into rows, and only when there are none does the empty view appear,
	 * with showContentEmpty choosing its message.
	 */
	public void DealCacheView(boolean showContentEmpty) {

		if (mOpenCache) {

			photoDetailShowInfor = ReadCacheDate();
		}

		if (photoDetailShowInfor != null
				&& photoDetailShowInfor.getPhotoGalleryDetailVOList().size() > 0) {

			// The old list is cleared only when it is a different object; clearing the same object
			// would empty the photos just read.
			if (photoGalleryDetailVOList != photoDetailShowInfor.getPhotoGalleryDetailVOList())
				photoGalleryDetailVOList.clear();
			photoGalleryDetailVOList = photoDetailShowInfor
					.getPhotoGalleryDetailVOList();

		}
		if (photoGalleryDetailVOList != null && photoGalleryDetailVOList.size() > 0) {

			mAppsPhotoInforsListToList.clear();
			adapter.notifyDataSetChanged();
			mAppsPhotoInforsListToList
					.addAll(convertToListViewPageInfoList(photoGalleryDetailVOList));
			adapter.setCount(mAppsPhotoInforsListToList);
		} else {
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setVisibility(View.VISIBLE);

			if (showContentEmpty)
				mAppsEmptyView.setEmptyContentShow();
			else
				mAppsEmptyView.setNotNetShow();
		}
	}

	/**
	 * Returns null when caching is off; otherwise reads the entry keyed by URL, tab id and content
	 * id.
	 */
	public PhotoDetailShowInfor ReadCacheDate() {
		if (mOpenCache) {
			return CacheDatabase.defaultManager()
					.ReadPhotoDetailShowInforCacheHasCategorycode(mContext,
							mUrl, customizeTabId, tabContentId);
		} else {
			return null;
		}
	}

	// Groups the photos into rows of three for the list adapter.
	public ArrayList<PhotoGalleryDetailVOList> convertToListViewPageInfoList(
			ArrayList<PhotoGalleryDetailVO> faceInformationList) {

		// The row count is size / 3 rounded up; for example, 7 photos give 3 rows holding 3, 3 and 1.
		int listViewCount = (faceInformationList.size() + 2) / 3;

		ArrayList<PhotoGalleryDetailVOList> mAppsPhotoInforsListTemp = new ArrayList<PhotoGalleryDetailVOList>();

		for (int i = 0; i < listViewCount; i++) {


			PhotoGalleryDetailVOList mPhotoGalleryDetailVOList = new PhotoGalleryDetailVOList();

			ArrayList<PhotoGalleryDetailVO> arrayList = new ArrayList<PhotoGalleryDetailVO>();

			int PhotoGalleryDetailSize = faceInformationList.size();

			// Last row when three or fewer photos remain: with 7 photos, i = 2 gives 7 <= 9, so
			// only index 6 is copied.
			if (PhotoGalleryDetailSize <= (i + 1) * 3) {

				for (int k = 3 * i; k < PhotoGalleryDetailSize; k++) {
					arrayList.add(faceInformationList.get(k));
				}
				mPhotoGalleryDetailVOList
						.setPhotoGalleryDetailVOList(arrayList);
			} else {

				// Otherwise a full row of indexes 3i to 3i+2.
				int index = 3 * (i + 1);
				for (int j = 3 * i; j < index; j++) {
					arrayList.add(faceInformationList.get(j));
				}
				mPhotoGalleryDetailVOList
						.setPhotoGalleryDetailVOList(arrayList);
			}

			mAppsPhotoInforsListTemp.add(mPhotoGalleryDetailVOList);
		}
		return mAppsPhotoInforsListTemp;

	}

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String url) {
		onCancelLoadingDialog();
		// A null adapter means onDestroy has run, so only the dialog is dismissed and the views
		// are left alone.
		if (adapter == null)
			return;

		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		if (mOpenCache) {
			DealCacheView(false);
		} else {
			mAppsEmptyView.setVisibility(View.VISIBLE);
			mAppsRefreshListView.setVisibility(View.GONE);
			mAppsEmptyView.setNotNetShow();
		}

	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String url,String body) {
		onCancelLoadingDialog();
		if (adapter == null)
			return;
		mAppsRefreshListView.stopLoadMore();
		mAppsRefreshListView.stopRefresh();
		 // An empty body goes to DealCacheView(true), which may still show cached or previously
		 // loaded photos.
		 if (TextUtils.isEmpty(body)) {
			DealCacheView(true);
		} else if (body != null) {
			try {
				JSONObject mJSONObject = CommonUtils.subStringToJSONObject(body);

				if (mJSONObject != null) {
					photoDetailShowInfor = PhotoDetailShowInfor
							.createFromJSON(mJSONObject);
					// The raw body is cached whenever it parses as a JSON object, before the photo
					// count is checked.
					if (mOpenCache) {
						CacheDatabase
								.defaultManager()
								.saveAndClearBycategoryId(mContext, mUrl,
										fragmentInfo.getCustomizeTabId(),
										body, 1, tabContentId);
					}

				}
				// If the body is not JSON or holds no photos, the earlier photoDetailShowInfor and
				// list stay and are shown again. If parsing throws, the cache is tried.
				if (photoDetailShowInfor != null
						&& photoDetailShowInfor.getPhotoGalleryDetailVOList()
								.size() > 0) {

					if (photoGalleryDetailVOList != photoDetailShowInfor.getPhotoGalleryDetailVOList())
						photoGalleryDetailVOList.clear();
					photoGalleryDetailVOList = photoDetailShowInfor
							.getPhotoGalleryDetailVOList();

				}
			} catch (Exception e) {
				e.printStackTrace();
				DealCacheView(true);
				return;
			}
			// Rows are rebuilt from whatever list is current, including one kept from an earlier
			// load.
			if (photoGalleryDetailVOList != null && photoGalleryDetailVOList.size() > 0) {
				mAppsPhotoInforsListToList.clear();
				adapter.notifyDataSetChanged();
				mAppsPhotoInforsListToList
						.addAll(convertToListViewPageInfoList(photoGalleryDetailVOList));
				adapter.setCount(mAppsPhotoInforsListToList);
			} else {
				mAppsRefreshListView.setVisibility(View.GONE);
				mAppsEmptyView.setVisibility(View.VISIBLE);
				mAppsEmptyView.setEmptyContentShow();
			}
		}
	}

	/**
	 * Reuses one HttpRequest; posts the tab id, the content id and the callback name, and mUrl
	 * doubles as the cache key.
	 */
	public void initDataView() {

		if (request == null) {
			request = new HttpRequest(mContext);
		}

		Map<String, String> params = new HashMap<String, String>();

		// Both ids come from the arguments read in onCreateView, which must run before the first
		// call.
		params.put("customizeTabId", customizeTabId);
		params.put("tabContentId", tabContentId);
		params.put("jsoncallback", "vzmappcallback");
		StringBuffer mStringBuffer = new StringBuffer();
		mStringBuffer.append(ServerUrL).append(
				"/wc_mg/tabs_getPhotoGallery.action");
		mUrl = mStringBuffer.toString();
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

	@Override
	public void onCancelLoadingDialog() {

		if (loginDialog != null) {
			loginDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Created here so onCreateView can hand the row list to the adapter and DealCacheView
		// always has a list to clear.
		mAppsPhotoInforsListToList = new ArrayList<PhotoGalleryDetailVOList>();
		photoGalleryDetailVOList = new ArrayList<PhotoGalleryDetailVO>();

	}

	/**
	 * The parent fragment and controller id go straight to AppsNormalFragment; the gallery list
	 * passes itself and 0.
	 */
	@SuppressLint("ValidFragment")
	public Photo_GalleryLayout5_Detail_Fragment(AppsRootFragment parent,
			int controllerId) {
		super(parent, controllerId);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_photo_gallery_layout5_detail, container,
				false);
		mOpenCache = (Boolean) ConfigUtils.readConfig(mContext,
				"cache.data", "OpenCache", false,
				2);

		mAppsRefreshListView = (AppsRefreshListView) view
				.findViewById(R.id.listView);
		mAppsRefreshListView.setRefreshListViewListener(this);
		mAppsRefreshListView.setPullLoadEnable(false);
		// Only pull-to-refresh is enabled; load-more is off and onLoadMore is empty.
		mAppsRefreshListView.setPullRefreshEnable(true);
		mAppsRefreshListView.setHeadAndFootTextViewColor();
		mAppsRefreshListView.setDividerHeight(0);
		mAppsEmptyView = (AppsEmptyView) view
				.findViewById(R.id.photo_gallery_layout5_detail_emtyView);
		resources = mContext.getResources();

		// getArguments must have been set before the view is created; the gallery list sets both
		// keys before pushing this fragment.
		tabContentId = getArguments().getString("tabContentId");
		customizeTabId = getArguments().getString("customizeTabId");
		loginDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		ServerUrL = AppsDataInfo.getInstance(mContext).getServer();
		adapter = new PhotoGalleryLayout5Adapter(this,
				mAppsPhotoInforsListToList, mContext);
		mAppsRefreshListView.setAdapter(adapter);
		return view;
	}

	/**
	 * Releasing and nulling the adapter makes later request callbacks return early.
	 */
	@Override
	public void onDestroy() {
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onPause() {

		super.onPause();
	}

	/**
	 * Pulling down repeats the same request.
	 */
	@Override
	public void onRefresh() {
		initDataView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Existing rows are handed to the adapter again; only an empty row list starts a request.
		if (mAppsPhotoInforsListToList.size() > 0) {
			adapter.setCount(mAppsPhotoInforsListToList);
		} else {
			initDataView();
		}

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
