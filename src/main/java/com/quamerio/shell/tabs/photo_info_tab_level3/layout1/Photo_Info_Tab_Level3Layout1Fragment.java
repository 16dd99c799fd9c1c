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

/**
 * Paged list of first-level categories for this tab. Tapping one opens its content list.
 */
public class Photo_Info_Tab_Level3Layout1Fragment extends
		Photo_Info_Tab_Level3LayoutBaseFragment<CategoryChild> {

	private FragmentActivity hostActivity;

	@Override
	public void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		this.hostActivity = ((FragmentActivity) paramActivity);
	}

	@Override
	protected final BaseListAdapter<CategoryChild> createAdapter(
			List<CategoryChild> paramList) {
		return new CategoryChildAdapter(this.hostActivity,
				R.layout.adapter_tabs_photo_info_tab_level3_layout1_cell,
				paramList);
	}

	@Override
	public void httpRequestDidFail(HttpRequest paramHttpRequest,
			String paramString) {
		onCancelLoadingDialog();
		DealCacheView(false);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest paramHttpRequest,
			String paramString1, String paramString2) {
		onCancelLoadingDialog();
		contentListView.stopLoadMore();
		contentListView.stopRefresh();

		if (TextUtils.isEmpty(paramString2)) {
			DealCacheView(true);
		} else if (paramString2 != null) {
			try {
				JSONObject localJSONObject = CommonUtils
						.subStringToJSONObject(paramString2);
				category = Category.createFromJSON(localJSONObject);
				currentPage = category.getCurrent();

				// Only page 1 is cached, keyed by request URL and tab id.
				if ((cacheEnabled) && (category.getCurrent() == 1)) {
					CacheDatabase.defaultManager().save(
							this.hostActivity,
							requestUrl,
							fragmentInfo.getCustomizeTabId(),
							paramString2, 1);
				}
				// 第一页替换列表，之后的页追加
				updateListData(category.getListCategoryChild(), category.getCurrent() == 1 ? (byte) 0 : (byte) 1);

				// This is the last page once the loaded rows reach the server's total. For
				// example, a count of 25 with 20 loaded keeps pull-to-load enabled.
				if ((this.childList == null)
						|| (this.childList.size() >= category.getCount())) {
					isLastPage = true;
					contentListView.setIsLastPage(true);

				} else {
					isLastPage = false;
					contentListView.setIsLastPage(false);
					contentListView.setPullLoadEnable(true);

				} 

			} catch (JSONException localJSONException) {
				localJSONException.printStackTrace();
				DealCacheView(false);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		Bundle bundle = new Bundle();
		// Passes the child's code to the next page under the key "code".
		bundle.putString("code", childList.get(paramInt).getCode());

		Photo_Info_Tab_Level3Layout1DetailFragment tabFragment = new Photo_Info_Tab_Level3Layout1DetailFragment();
		tabFragment.setArguments(bundle);

		pushNext(tabFragment, true);
	}

	/**
	 * paramInt is the page number sent as "current", starting at 1. One HttpRequest is created
	 * lazily and reused for every page.
	 */
	@Override
	public void onRefresh(int paramInt) {
		if (httpRequest == null)
			httpRequest = new HttpRequest(hostActivity);

		Map<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", fragmentInfo.getCustomizeTabId());
		params.put("current", String.valueOf(paramInt));
		params.put("jsoncallback", "vzmappcallback");

		StringBuffer url = new StringBuffer().append(serverUrl).append(
				"/wc_mg/infotab_getCategoryL1.action");
		requestUrl = url.toString();
		httpRequest.post(this, requestUrl, params);
	}
}
