/*
 * Lists the information categories. onResume reuses categories already loaded or calls onRefresh,
 * which posts a request for this tab's categories and uses the full endpoint URL as the request
 * tag. The response callbacks act only when the tag matches, then replace the list contents and
 * switch between the list and the empty view. Selecting a row pushes a
 * Home_PageLayaoutBaseLynxFragmentIormation with that category's code and name. context and
 * serverUrl are set in onCreate and categories and adapter in onCreateView, so the callbacks
 * depend on that order.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.quamerio.base.AppsRootFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.views.AppsEmptyView;
import com.quamerio.base.views.AppsRefreshListView;
import com.quamerio.base.views.ItemClickCallback;
import com.quamerio.base.views.LoadingCancelListener;
import com.quamerio.base.views.LoadingDialog;
import com.quamerio.base.views.RefreshListViewListener;
import com.quamerio.base.vo.AppsDataInfo;
import com.quamerio.base.vo.CategoryVO;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class Home_PageLayaoutBaseLynxIormationCategoryListFragment extends
		AppsRootFragment implements HttpRequestListener, LoadingCancelListener,
		RefreshListViewListener, ItemClickCallback {

	private Context context;
	protected ArrayList<CategoryVO> categories;
	protected AppsEmptyView emptyView;
	private String requestTag = null;
	protected AppsRefreshListView listView;
	protected LoadingDialog loadingDialog;
	HttpRequest request;
	private CategoryCellAdapter adapter;
	private String serverUrl;
	protected int pageIndex = 0;

	@Override
	public void httpRequestDidFail(HttpRequest httpRequest, String requestTag) {
		// Loading indicators stop for every failure, even ones whose tag does not match.
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		if (requestTag.equals(this.requestTag)) {
			// The no-network state appears only when nothing is loaded yet, so categories that are
			// already shown stay visible after a failed refresh.
			if (categories == null || categories.size() <= 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				emptyView.setNotNetShow();
			}
		}
	}

	@Override
	public void httpRequestDidFinish(HttpRequest httpRequest,
			String requestTag, String responseContent) {
		onCancelLoadingDialog();
		listView.stopLoadMore();
		listView.stopRefresh();
		// An empty response leaves the current list untouched.
		if (TextUtils.isEmpty(responseContent)) {
		} else {
			if (requestTag.equals(this.requestTag)) {
				// The list is cleared before parsing. A JSON error midway therefore keeps only the
				// entries added before it, and a response with no entries ends in the
				// empty-content state.
				categories.clear();
				try {
					JSONArray tab = CommonUtils
							.subStringToJSONArray(responseContent);
					if (tab != null) {
						for (int i = 0; i < tab.length(); i++) {
							categories.add(CategoryVO.createFromJSON(tab
									.getJSONObject(i)));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (categories != null && categories.size() > 0) {
					emptyView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					// The adapter was built on this same list object, and it is passed again
					// through setCount.
					adapter.setCount(categories);
				} else {
					emptyView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					emptyView.setEmptyContentShow();
				}
			}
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
		context = getActivity();
		serverUrl = AppsDataInfo.getInstance(context).getServer();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_home_page_base_lynx_info_layout1_list,
				container, false);
		categories = new ArrayList<CategoryVO>();
		adapter = new CategoryCellAdapter(categories, context);
		listView = (AppsRefreshListView) rootView
				.findViewById(R.id.layout2_listView);
		emptyView = (AppsEmptyView) rootView
				.findViewById(R.id.level2_layout2_empty);
		// Only pull-to-refresh is enabled, which matches onLoadMore doing nothing.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setDividerHeight(0);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setRefreshListViewListener(this);
		this.loadingDialog = new LoadingDialog(context, R.style.LoadingDialog,
				this);
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Home_PageLayaoutBaseLynxFragmentIormation iormation = new Home_PageLayaoutBaseLynxFragmentIormation();
		Bundle bundle = new Bundle();
		// Positions here are one higher than the category index, so position 1 maps to
		// categories.get(0).
		bundle.putString("tabId", categories.get(position - 1).getCode());
		bundle.putString("inforName", categories.get(position - 1).getItemName());
		iormation.setArguments(bundle);
		navigationFragment.pushNext(iormation, true);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onRefresh() {
		request = new HttpRequest(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId",
				CommonUtils.getLynxNewsListFragmentInfo(context)
						.getCustomizeTabId());
		params.put("jsoncallback", "appcallback");
		// The tag is the endpoint URL, so every refresh gets the same tag and a response to an
		// earlier request also passes the match.
		requestTag = new StringBuffer()
				.append(serverUrl)
				.append("/wc_mg/tabs_getPhotoInfoTabCategory.action").toString();
		request.post(this, requestTag, params);
	}

	@Override
	public void onResume() {
		// A network load happens only when nothing is cached, so coming back to the fragment
		// reuses the list already loaded.
		if (categories != null && categories.size() > 0) {
			adapter.setCount(categories);
		} else {
			onRefresh();
		}
		super.onResume();
		setTitle(context.getResources().getString(R.string.information));
	}

}
