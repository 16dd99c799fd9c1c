/*
 * Pages PageInfo items for one customized tab and category from the server, shows them with the
 * layout6 adapter and opens a detail fragment when an item is chosen. Its overrides supply the
 * adapter, the tab id, the page request and the detail step to the base list fragment. Each
 * loadPage posts with this fragment as the listener and stores the endpoint in requestUrl. The
 * activity field is only set in onAttach, and the adapter, the HttpRequest and the loading text
 * all use it, so attachment must come first.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout6;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.VO;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout6InfoListFragment extends
		Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

	protected String customizeTabId;
	private FragmentActivity activity;

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout6InfoListFragment(String customizeTabId,
			String categoryId) {
		this.customizeTabId = customizeTabId;
		// Stored in the inherited listCategoryId and sent as categoryId with every page request.
		listCategoryId = categoryId;

	}

	@Override
	protected final BaseListAdapter createAdapter(List infoList) {
		return new PhotoInfoTabLevel2Layout6Adapter(activity,
				R.layout.adapter_tabs_photo_info_tab_level2_layout6, infoList);

	}

	@Override
	protected final String getCustomizeTabId() {
		return this.customizeTabId;
	}

	@Override
	protected final void loadPage(int page) {
		// Made once and reused, so later pages go through the same HttpRequest.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity);
		}
		HashMap params = new HashMap();
		params.put("customizeTabId", this.customizeTabId);
		// The page number is sent as "current", for example page 2 posts current=2.
		params.put("current", String.valueOf(page));
		params.put("categoryId", listCategoryId);
		params.put("jsoncallback", "vzmappcallback");
		// Saved in the inherited requestUrl, so responses can be matched against this endpoint.
		requestUrl = serverUrl + "/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action";
		// The dialog is optional here; with none, the request is still posted, just without a
		// loading indicator.
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity, R.string.str_loading));
		}
		httpRequest.post(this, requestUrl, params);

	}

	@Override
	protected final void openDetail(VO vo) {
		PageInfo info = (PageInfo) vo;

		Log.i("gg", "onItemClick");
		Bundle bundle = new Bundle();
		bundle.putSerializable("id", info.getId());
		configureBundle(bundle);
		// Built with this fragment as its parent and an id of 0.
		Photo_Info_Tab_Level2Layout6DetailFragment detailFragment = new Photo_Info_Tab_Level2Layout6DetailFragment(this, 0);
		detailFragment.tabContentId = info.getId();
		pushNext(detailFragment, true);
		detailFragment.setArguments(bundle);
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = ((FragmentActivity) activity);
	}
}
