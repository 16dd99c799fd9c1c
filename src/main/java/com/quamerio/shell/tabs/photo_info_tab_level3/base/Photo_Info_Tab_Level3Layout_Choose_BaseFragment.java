/*
 * Shows a strip of sub-categories above a pull-to-refresh list of rows for the selected one. When
 * no categories are held, onCreateView has the subclass load them; their reply fills categoryList,
 * after which the strip is shown and the entry at selectedIndex is passed to didClick. List pages
 * are posted by requestPage and return to httpRequestDidFinish, which tells them from the category
 * reply by comparing the request with listRequest. pageInfoList is shared with the adapter from
 * createAdapter, and an empty view replaces the list when nothing can be shown.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsChooseView;
import com.quamerio.base.views.AppsChooseViewClickListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsItemClickListener;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.PhotoInfoTabAdapter;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.PhotoInfoTabVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 资讯三级的第二级：一级分类（参数 "code"）下的子分类条和所选子分类的分页资讯列表。
 * 子类请求子分类（loadSubCategories）并处理分类条的点击；列表的请求和回复在这里。
 */
public abstract class Photo_Info_Tab_Level3Layout_Choose_BaseFragment extends AppsRootFragment
		implements HttpRequestListener, LoadingCancelListener, RefreshListViewListener,
		AdapterView.OnItemClickListener, AppsChooseViewClickListener, AppsItemClickListener {

	protected String serverUrl;
	protected String requestUrl;
	protected LoadingDialog loadingDialog;
	protected String parentCategoryCode;
	protected String selectedCategoryCode;
	/**
	 * Index of the strip entry passed to didClick whenever the categories are shown; it starts at
	 * 0.
	 */
	protected int selectedIndex;
	/**
	 * Page number of the last page received, taken from the reply; onLoadMore asks for the page
	 * after it.
	 */
	protected int currentPage = 1;
	protected TextView selectedTitleView;
	protected ImageView selectedLineView;
	protected AppsChooseView categoryScrollView;
	protected PhotoInfoTabAdapter categoryAdapter;
	/**
	 * A field of the fragment rather than of the view, so it outlives a rebuilt view; each
	 * category reply clears and refills it.
	 */
	protected List<CategoryVO> categoryList = new ArrayList<CategoryVO>();
	protected List<PageInfo> pageInfoList = new ArrayList<PageInfo>();
	protected AppsRefreshListView contentListView;
	protected AppsEmptyView emptyView;
	/**
	 * Created on the first page request and then reused, because list replies are recognised by
	 * being this very object.
	 */
	private HttpRequest listRequest;
	private BaseListAdapter<PageInfo> listAdapter;
	private String listUrl;
	/**
	 * True once the rows held reach the count the server reports; while true, onLoadMore sends
	 * nothing.
	 */
	private boolean isLastPage;

	/**
	 * Receives pageInfoList itself, which this class clears and appends to, so the adapter must
	 * read from that same list.
	 */
	protected abstract BaseListAdapter<PageInfo> createAdapter(List<PageInfo> list);

	/**
	 * Called when no categories are held; any reply not from listRequest is parsed as the category
	 * array in httpRequestDidFinish.
	 */
	protected abstract void loadSubCategories();

	protected abstract String getTabId();

	/**
	 * Runs after the views are found and the strip's adapter is built, but before the strip's own
	 * click listener is set.
	 */
	public abstract void setListent();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serverUrl = AppsDataInfo.getInstance(getActivity()).getServer();
		loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog, this);
		// Arguments are required: without them getArguments() returns null and this line throws.
		parentCategoryCode = getArguments().getString("code");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_base_choose, container, false);
		contentListView = (AppsRefreshListView) view.findViewById(R.id.layout2_listView);
		categoryScrollView = (AppsChooseView) view.findViewById(R.id.appschooseView);
		emptyView = (AppsEmptyView) view.findViewById(R.id.level2_layout2_empty);
		categoryAdapter = new PhotoInfoTabAdapter(categoryList, getActivity());
		setListent();
		categoryScrollView.SetAppsChooseViewClickListent(this);
		// Before each draw, rebuilds categoryAdapter.itemOffsets from the left edge of every child
		// in the strip so it matches the current layout; returning true lets the draw go on.
		categoryScrollView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				categoryAdapter.itemOffsets.clear();
				for (int i = 0; i < categoryScrollView.getAppsLayout().getChildCount(); i++) {
					categoryAdapter.itemOffsets.add(categoryScrollView.getAppsLayout().getChildAt(i).getLeft());
				}
				return true;
			}
		});
		// Load-more stays off until a page reply shows that more rows exist.
		contentListView.setPullLoadEnable(false);
		contentListView.setRefreshListViewListener(this);
		contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows count from the list's pull header on; the pages index their own rows.
				Photo_Info_Tab_Level3Layout_Choose_BaseFragment.this.onItemClick(parent, view, position - contentListView.getHeaderViewsCount(), id);
			}
		});
		listAdapter = createAdapter(pageInfoList);
		contentListView.setAdapter(listAdapter);
		// When categories are already held, as after the view is rebuilt, they are shown again
		// without a new request.
		if (categoryList.isEmpty()) {
			loadSubCategories();
		} else {
			showCategories();
		}
		return view;
	}

	/** Fills the strip and selects the category at selectedIndex, which loads its first page. */
	private void showCategories() {
		categoryScrollView.setVisibility(View.VISIBLE);
		categoryScrollView.getAppsLayout().setAdapter(categoryAdapter);
		// A separate cell is built for selectedIndex instead of being found in the strip, and its
		// gallery_bt child is handed to didClick as the clicked view.
		View cell = categoryAdapter.getView(selectedIndex, null, null);
		didClick(cell.findViewById(R.id.gallery_bt), selectedIndex);
	}

	@Override
	public void onRefresh() {
		// A refresh always asks for page 1, and the reply for page 1 replaces the rows instead of
		// adding to them.
		requestPage(1);
	}

	private void requestPage(int page) {
		if (listRequest == null) {
			listRequest = new HttpRequest(getActivity());
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", getTabId());
		params.put("current", String.valueOf(page));
		params.put("categoryId", selectedCategoryCode);
		params.put("jsoncallback", "vzmappcallback");
		listUrl = serverUrl + "/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action";
		listRequest.post(this, listUrl, params);
	}

	@Override
	public void onLoadMore() {
		if (!isLastPage) {
			requestPage(currentPage + 1);
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// Every reply, list or category, first closes the loading dialog and stops both pull
		// indicators.
		onCancelLoadingDialog();
		contentListView.stopRefresh();
		contentListView.stopLoadMore();
		try {
			if (request == listRequest) {
				// An empty reply leaves page null, so the rows stay as they are and only the empty
				// view is updated.
				PhotoInfoTabVO page = TextUtils.isEmpty(result) ? null
						: PhotoInfoTabVO.createFromJSON(CommonUtils.subStringToJSONObject(result));
				if (page != null) {
					// The page number comes from the reply, not from the request.
					currentPage = page.getCurrent();
					if (currentPage == 1) {
						pageInfoList.clear();
					}
					pageInfoList.addAll(page.getPageInfolist());
					listAdapter.notifyDataSetChanged();
					// Example: with getCount() 25 and 10 rows per reply, pages 1 and 2 give 20
					// rows and more can load; page 3 gives 25, so isLastPage turns true and
					// load-more is switched off.
					isLastPage = pageInfoList.size() >= page.getCount();
					contentListView.setPullLoadEnable(!isLastPage);
					contentListView.setIsLastPage(isLastPage);
				}
				showEmpty(pageInfoList.isEmpty(), true);
				return;
			}
			// Any reply not from listRequest is read as the category array, cleared first so that
			// a later reply replaces the strip.
			categoryList.clear();
			JSONArray array = TextUtils.isEmpty(result) ? null : CommonUtils.subStringToJSONArray(result);
			for (int i = 0; array != null && i < array.length(); i++) {
				categoryList.add(CategoryVO.createFromJSON(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A list reply that fails to parse is handled as a failed request and stops here; a
			// category reply that fails to parse falls through with the entries read before the
			// error.
			if (request == listRequest) {
				httpRequestDidFail(request, url);
				return;
			}
		}
		// With no categories the strip is hidden and the empty view shows the no-content state.
		if (categoryList.isEmpty()) {
			categoryScrollView.setVisibility(View.GONE);
			showEmpty(true, true);
		} else {
			// The adapter's count is updated before showCategories attaches it and selects the
			// entry.
			categoryAdapter.setCount(categoryList);
			showCategories();
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String url) {
		onCancelLoadingDialog();
		contentListView.stopRefresh();
		contentListView.stopLoadMore();
		// Rows already shown stay after a failure; the no-network state appears only when there is
		// nothing to show.
		if (pageInfoList.isEmpty()) {
			showEmpty(true, false);
		}
	}

	/**
	 * empty decides whether the empty view or the list is visible; reached picks the no-content
	 * look when true and the no-network look when false, and neither is set when the list has
	 * rows.
	 */
	private void showEmpty(boolean empty, boolean reached) {
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		contentListView.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (empty && reached) {
			emptyView.setEmptyContentShow();
		} else if (empty) {
			emptyView.setNotNetShow();
		}
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
