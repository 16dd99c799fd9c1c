/*
 * Adds a tab id and a category id to the layout7 cell list and loads its pages from the server.
 * Each loadPage stores the requested page in currentPage, then posts the tab, page, category and
 * callback name, with this fragment as the listener. The activity2 field, set in onAttach,
 * supplies the context for the HttpRequest and for the loading text.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout7;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout7InfoListFragment extends Photo_Info_Tab_Level2Layout7_FragmentCell {

	/**
	 * A separate field because the parent class keeps its own activity reference private.
	 */
	private FragmentActivity activity2;
	protected String customizeTabId;
	protected String categoryId;

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout7InfoListFragment(String customizeTabId, String categoryId) {
		this.customizeTabId = customizeTabId;
		this.categoryId = categoryId;
	}

	@Override
	protected final String getCustomizeTabId() {
		return this.customizeTabId;
	}

	@Override
	protected final void loadPage(int page) {
		// Recorded before the request goes out, so currentPage already holds the new page while
		// the response is pending.
		currentPage=page;
		// Made once and reused for every later page.
		if (httpRequest == null) {
			httpRequest = new HttpRequest(activity2);
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("customizeTabId", this.customizeTabId);
		params.put("current", String.valueOf(page));
		params.put("categoryId", categoryId);
		params.put("jsoncallback", "vzmappcallback");
		// Kept in requestUrl so the response can be matched to this endpoint.
		requestUrl = (serverUrl + "/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action");
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(activity2, R.string.str_loading));
		}
		httpRequest.post(this, requestUrl, params);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity2 = ((FragmentActivity) activity);
	}
}
