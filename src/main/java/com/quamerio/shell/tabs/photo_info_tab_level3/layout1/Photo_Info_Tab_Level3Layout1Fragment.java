/*
 * Shows the first-level categories of a photo-info tab as a paged list. onRefresh posts the tab id
 * and page number, and httpRequestDidFinish parses the reply into a Category. It caches page 1,
 * replaces or extends the list, and sets the last-page state. Failures and empty replies fall back
 * to DealCacheView. Tapping a row opens the photo list fragment for that child's code.
 */
package com.quamerio.shell.tabs.photo_info_tab_level3.layout1;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.vo.Category;
import com.quamerio.base.vo.nh.CategoryChild;
import com.quamerio.shell.tabs.photo_info_tab_level3.base.Photo_Info_Tab_Level3LayoutBaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo_Info_Tab_Level3Layout1Fragment extends
		Photo_Info_Tab_Level3LayoutBaseFragment<CategoryChild> {

	private FragmentActivity hostActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = ((FragmentActivity) activity);
	}

	@Override
	protected final BaseListAdapter<CategoryChild> createAdapter(
			List<CategoryChild> list) {
		// The layout id is passed as the textViewResourceId of the three-argument constructor.
		return new CategoryChildAdapter(this.hostActivity,
				R.layout.adapter_tabs_photo_info_tab_level3_layout1_cell,
				list);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request,
			String url) {
		onCancelLoadingDialog();
		DealCacheView(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request,
			String url, String body) {
		onCancelLoadingDialog();
		// Both list indicators stop before the reply is handled, whatever its content.
		contentListView.stopLoadMore();
		contentListView.stopRefresh();

		if (TextUtils.isEmpty(body)) {
			DealCacheView(true);
		} else if (body != null) {
			try {
				JSONObject jsonObject = CommonUtils
						.subStringToJSONObject(body);
				category = Category.createFromJSON(jsonObject);
				// currentPage follows the page number reported by the server.
				currentPage = category.getCurrent();

				// Only the first page is cached, keyed by requestUrl and the tab id.
				if ((cacheEnabled) && (category.getCurrent() == 1)) {
					CacheDatabase.defaultManager().save(
							this.hostActivity,
							requestUrl,
							fragmentInfo.getCustomizeTabId(),
							body, 1);
				}
				// 第一页替换列表，之后的页追加
				updateListData(category.getListCategoryChild(), category.getCurrent() == 1 ? (byte) 0 : (byte) 1);

				// The list is complete once it holds at least the server's total; for example,
				// with a count of 25, 20 loaded rows keep load-more on and 25 rows mark the last
				// page.
				if ((this.childList == null)
						|| (this.childList.size() >= category.getCount())) {
					isLastPage = true;
					contentListView.setIsLastPage(true);

				} else {
					isLastPage = false;
					contentListView.setIsLastPage(false);
					contentListView.setPullLoadEnable(true);

				} 

			} catch (JSONException exception) {
				exception.printStackTrace();
				// A reply that cannot be parsed is handled like a failed request, showing a cached
				// copy or the no-network message.
				DealCacheView(false);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle = new Bundle();
		// position must be a valid index into childList; the child's code goes to the next
		// fragment under "code".
		bundle.putString("code", childList.get(position).getCode());

		Photo_Info_Tab_Level3Layout1DetailFragment tabFragment = new Photo_Info_Tab_Level3Layout1DetailFragment();
		tabFragment.setArguments(bundle);

		pushNext(tabFragment, true);
	}

	/**
	 * page is the page number sent as "current", starting at 1. One HttpRequest is created
	 * lazily and reused for every page.
	 */
	@Override
	public void onRefresh(int page) {
		if (httpRequest == null)
			httpRequest = new HttpRequest(hostActivity);

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(page));
		params.put("jsoncallback", "vzmappcallback");

		// The URL is rebuilt on each call, so requestUrl always matches the latest page request.
		StringBuffer url = new StringBuffer().append(serverUrl).append(
				"/wc_mg/infotab_getCategoryL1.action");
		requestUrl = url.toString();
		httpRequest.post(this, requestUrl, params);
	}
}
