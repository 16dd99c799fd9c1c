/*
 * Loads the gallery's categories from the server and shows them two per row in a pull-to-refresh
 * list. onResume rebinds cached rows, or calls onRefresh when there are none; onRefresh posts
 * customizeTabId to tabs_getPhotoGalleryCategory behind a loading dialog. A reply is parsed into
 * categories, paired into rows for the adapter, and the empty view reports either no content or no
 * network. Cell clicks reach openCategory, which maps row and column back into categories and
 * pushes that category's detail page.
 */
package com.quamerio.shell.tabs.photo_gallery_level2.layout1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.quamerio.base.vo.nh.PageChild;
import com.quamerio.base.vo.nh.PageChildList;
import com.quamerio.taianlvyou1218.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Second-level photo gallery tab: the gallery's categories (tabs_getPhotoGalleryCategory), two
 * per row; a tap opens the category's photos.
 */
public class Photo_Gallery_Level2Layout1Fragment extends AppsRootFragment implements
		HttpRequestListener, LoadingCancelListener, RefreshListViewListener {
	private Context mContext;
	private HttpRequest request;
	private LoadingDialog loadingDialog;
	private AppsRefreshListView listView;
	private AppsEmptyView emptyView;
	private PhotoGalleryLevel2Layout1Adapter adapter;
	/**
	 * Flat category list. openCategory indexes it as position * 2 + column, so it must stay in
	 * step with rows.
	 */
	ArrayList<PageChild> categories = new ArrayList<PageChild>();
	/**
	 * The same categories grouped in pairs. The adapter holds this exact instance, so it is
	 * cleared and refilled in place and never reassigned.
	 */
	private ArrayList<PageChildList> rows = new ArrayList<PageChildList>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_gallery_level2_layout1, container, false);
		listView = (AppsRefreshListView) view.findViewById(R.id.listView);
		listView.setRefreshListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		emptyView = (AppsEmptyView) view.findViewById(R.id.photo_gallery_base_emtyView);
		loadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog, this);
		// Because the adapter is given rows itself, later clear and add calls on rows show up once
		// setCount runs.
		adapter = new PhotoGalleryLevel2Layout1Adapter(this, rows, mContext);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the tab reuses loaded rows; only a first visit or an earlier empty result
		// fetches again.
		if (rows.size() > 0) {
			adapter.setCount(rows);
		} else {
			onRefresh();
		}
	}

	@Override
	public void onRefresh() {
		// One HttpRequest is created lazily and then reused for every refresh.
		if (request == null) {
			request = new HttpRequest(mContext);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("jsoncallback", "vzmappcallback");
		loadingDialog.show(CommonUtils2.getString(mContext, R.string.str_loading));
		request.post(this, AppsDataInfo.getInstance(mContext).getServer()
				+ "/wc_mg/tabs_getPhotoGalleryCategory.action", params);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// The dialog and the refresh header stop before parsing, so they clear even if the reply
		// is empty.
		onCancelLoadingDialog();
		listView.stopRefresh();
		// When subStringToJSONArray gives null, categories keeps its previous contents and the
		// rows are rebuilt from those.
		JSONArray array = CommonUtils.subStringToJSONArray(result);
		if (array != null) {
			categories = PageChild.createListFromJSONArray(array);
		}
		rows.clear();
		// Example: five categories give rows [0,1], [2,3] and [4]. Math.min ends the last sublist
		// at the list end, and the ArrayList copy keeps each row separate from categories.
		for (int i = 0; i < categories.size(); i += 2) {
			PageChildList row = new PageChildList();
			row.setPageChildList(new ArrayList<PageChild>(categories.subList(i, Math.min(i + 2, categories.size()))));
			rows.add(row);
		}
		adapter.setCount(rows);
		// A successful but empty reply shows the empty-content message.
		showEmpty(rows.isEmpty(), true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		listView.stopRefresh();
		// On failure, rows already loaded stay visible; the no-network message shows only when
		// nothing is loaded.
		showEmpty(rows.isEmpty(), false);
	}

	/**
	 * empty chooses between the list and the empty view; contentEmpty picks which message the
	 * empty view shows and matters only when empty is true.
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

	/** Pushes the photos of the category at column of row position. */
	void openCategory(int position, int column) {
		// Example: row 2, column 1 gives index 5; an index past the end, such as the missing right
		// cell of an odd last row, is ignored.
		int index = position * 2 + column;
		if (index >= categories.size()) {
			return;
		}
		Photo_Gallery_Level2_Layout1_Detail_Fragment detail = new Photo_Gallery_Level2_Layout1_Detail_Fragment(this, 0);
		Bundle bundle = new Bundle();
		bundle.putString("customizeTabId", fragmentInfo.getCustomizeTabId());
		bundle.putString("category", categories.get(index).getCategory());
		detail.setArguments(bundle);
		pushNext(detail, true);
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
