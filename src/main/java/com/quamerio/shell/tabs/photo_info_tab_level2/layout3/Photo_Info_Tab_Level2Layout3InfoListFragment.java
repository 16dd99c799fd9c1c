/*
 * Supplies the layout-3 parts of a paged list fragment: the adapter, the tab id, the page request,
 * and the item-click action. requestPage posts the tab id, the page number and categoryId to the
 * list action, with this fragment as the listener. Tapping an item pushes a detail fragment whose
 * arguments carry the item's id under "id", which is the key that fragment reads.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.VO;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class Photo_Info_Tab_Level2Layout3InfoListFragment extends Photo_Info_Tab_Level2LayoutDetailBaseFragmentt {

	/**
	 * Set in onAttach; createAdapter and requestPage both pass it as the Context.
	 */
	private FragmentActivity activity; 

	protected String customizeTabId;

	@SuppressLint("ValidFragment")
	public Photo_Info_Tab_Level2Layout3InfoListFragment(String customizeTabId, String id2) {
		this.customizeTabId = customizeTabId;
		// categoryId is an inherited field, and requestPage sends it with every page.
		categoryId = id2;
	}

	@Override
	protected final BaseListAdapter createAdapter(List list) {
		// PageInfoAdapter.getView inflates its own cell layout, so the cell's look does not come
		// from this resource id.
		return new PageInfoAdapter(this.activity,
				R.layout.adapter_tabs_photo_info_tab_level2_base_sp, list);
	}

	@Override
	protected final String getCustomizeTabId() {
		return this.customizeTabId;
	}

	@Override
	protected final void requestPage(int page) {
		StringBuffer sb;
		// The HttpRequest is made on the first page request and reused for every page after that.
		if (this.httpRequest == null) {
			this.httpRequest = new HttpRequest(this.activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("customizeTabId", this.customizeTabId);
		// The page number is sent as a decimal string, so page 2 becomes "2".
		map.put("current", String.valueOf(page));
		map.put("categoryId", this.categoryId);
		map.put("jsoncallback", "vzmappcallback");
		sb = new StringBuffer();
		sb.append(this.serverUrl).append(
				"/wc_mg/tabs_getPhotoInfoTabFromL2ToL1.action");
		this.requestUrl = sb.toString();
		if (loadingDialog != null) {
			loadingDialog.show(CommonUtils2.getString(this.activity, R.string.str_loading));
		}
		this.httpRequest.post(this, this.requestUrl, map);
	}

	@Override
	protected final void fillArguments(Bundle bundle) {
		bundle.putBoolean("show_price", false);
	}

	@Override
	protected final void onItemClicked(VO vo) {
		PageInfo pageInfo = (PageInfo) vo;

		Bundle bundle = new Bundle();
		// "id" is the key that the detail fragment's onCreateView reads as contentId.
		bundle.putString("id", pageInfo.getId());

		bundle.putBoolean("show_price", false);

		Photo_Info_Tab_Level2Layout3DetailFragment detailFragment = new Photo_Info_Tab_Level2Layout3DetailFragment(
				this, 0);

		detailFragment.setArguments(bundle);

		// The second argument is passed straight to the base class's pushNext.
		pushNext(detailFragment, true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = ((FragmentActivity) activity);
	}

}
