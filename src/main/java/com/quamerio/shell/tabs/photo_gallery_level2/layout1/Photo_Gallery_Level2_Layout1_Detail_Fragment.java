/*
 * Fetches the photos of one category with a POST request and shows them two per row in a
 * pull-to-refresh list. onResume either rebinds rows kept from an earlier load or calls onRefresh.
 * httpRequestDidFinish parses the JSON array into photos, regroups it into rows of two and hands
 * rows to the adapter. photos and rows are shared: the adapter reads rows, while openPhoto maps a
 * row position and column back to an index in photos. mContext is set in onAttach and must be set
 * before onCreateView builds the dialog and the adapter.
 */
package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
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
import com.quamerio.base.vo.nh.Photo_Gallery_FirstPictureVO;
import com.quamerio.base.vo.nh.Photo_Gallery_FirstPictureVOList;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The photos of one category of a second-level gallery (tabs_getPhotoGalleryByCategory, arguments
 * customizeTabId and category), two per row; a tap opens the photo in the zoom page.
 */
public class Photo_Gallery_Level2_Layout1_Detail_Fragment extends AppsNormalFragment implements
		HttpRequestListener, LoadingCancelListener, RefreshListViewListener {
	private Context mContext;
	private HttpRequest request;
	private LoadingDialog loadingDialog;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	private PhotoGalleryLevel2Layout1DetailAdapter adapter;
	/**
	 * Flat list from the last successful parse. If a later response does not parse, it keeps its
	 * old content and the rows are rebuilt from it.
	 */
	ArrayList<Photo_Gallery_FirstPictureVO> photos = new ArrayList<Photo_Gallery_FirstPictureVO>();
	/**
	 * The list given to the adapter; it is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<Photo_Gallery_FirstPictureVOList> rows = new ArrayList<Photo_Gallery_FirstPictureVOList>();

	public Photo_Gallery_Level2_Layout1_Detail_Fragment(AppsRootFragment parent, int fragmentId) {
		super(parent, fragmentId);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_layout1_detail, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		listView.setRefreshListViewListener(this);
		// No page parameter is sent and onLoadMore is empty, so only pull-to-refresh is enabled.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) view.findViewById(R.id.photo_gallery_base_emtyView);
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		adapter = new PhotoGalleryLevel2Layout1DetailAdapter(this, rows, mContext);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		setTitle(getArguments().getString("category"));
		// Both lists are fields, so they outlive a recreated view; coming back to this page
		// rebinds them without a new request.
		if (rows.size() > 0) {
			adapter.setCount(rows);
		} else {
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// Created lazily on the first refresh and reused for later ones.
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getArguments().getString("customizeTabId"));
		params.put("category", getArguments().getString("category"));
		params.put("jsoncallback", "vzmappcallback");
		// Shown for every request; both HTTP callbacks dismiss it through onCancelLoadingDialog.
		loadingDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
		request.post(this, AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/tabs_getPhotoGalleryByCategory.action", params);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		// When no array can be taken from the result, photos is left as it was.
		JSONArray array = CommonUtils.subStringToJSONArray(result);
		if (array != null) {
			photos = Photo_Gallery_FirstPictureVO.createListFromJSONArray(array);
		}
		rows.clear();
		// Example: 5 photos give i = 0, 2 and 4, so the rows are [0,1], [2,3] and [4]; Math.min
		// caps the last subList end at the list size.
		for (int i = 0; i < photos.size(); i += 2) {
			Photo_Gallery_FirstPictureVOList row = new Photo_Gallery_FirstPictureVOList();
			// The new ArrayList copies the range, so the row does not stay a view backed by
			// photos.
			row.setmPhoto_Gallery_FirstPictureVOList(new ArrayList<Photo_Gallery_FirstPictureVO>(photos.subList(i, Math.min(i + 2, photos.size()))));
			rows.add(row);
		}
		adapter.setCount(rows);
		// Passing true shows the "no content" state rather than the no-network state when the
		// category has no photos.
		showEmpty(rows.isEmpty(), true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		// A failure switches to the empty view only when nothing is loaded; rows already shown
		// stay visible.
		showEmpty(rows.isEmpty(), false);
	}

	/**
	 * When empty and contentEmpty are both true, the no-content state is shown; when only empty is
	 * true, the no-network state is shown; when empty is false, the empty view is hidden.
	 */
	private void showEmpty(boolean empty, boolean contentEmpty) {
		listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (empty && contentEmpty) {
			emptyView.setEmptyContentShow();
		} else if (empty) {
			emptyView.setNotNetShow();
		}
	}

	/** Pushes the zoom page of the photo at column of row position. */
	void openPhoto(int position, int column) {
		// Example: row 2, column 1 gives index 5, the sixth photo. The guard drops a tap on the
		// missing right cell of an odd last row.
		int index = position * 2 + column;
		if (index >= photos.size()) {
			return;
		}
		Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment zoom = new Photo_Gallery_Level2_Layout1_Detail_Zoom_Fragment(navigationFragment, 0);
		Bundle bundle = new Bundle();
		bundle.putString("url", photos.get(index).getPictureURL());
		bundle.putString("showTitle", photos.get(index).getTitle());
		zoom.setArguments(bundle);
		navigationFragment.pushNext(zoom, true);
	}

	@Override
	public void onCancelLoadingDialog() {
		// The dialog exists only after onCreateView, while the HTTP callbacks call this method.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
