/*
 * Turns the banner request's reply into the head row of the information list and then refreshes
 * the list. On failure it leaves the list to the fragment's cached-banner handling.
 */
package com.quamerio.shell.home_page.base.lynx.information;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.member.Advertisement;

import org.json.JSONObject;

import java.util.List;

/**
 * Banner reply of the information list: the first five entries of the advertisement tab become
 * the banner head of the list (replaced, or dropped when there are none).
 */
class AdvDataListener implements HttpRequestListener {
	final Home_PageLayaoutBaseLynxFragmentIormation fragment;
	final boolean showLoading;

	AdvDataListener(Home_PageLayaoutBaseLynxFragmentIormation fragment, boolean showLoading) {
		this.fragment = fragment;
		this.showLoading = showLoading;
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// A reply that cannot be parsed is treated the same as no reply: the list and banner stay
		// as they were.
		SQPageInfo page = null;
		try {
			JSONObject json = CommonUtils.subStringToJSONObject(result);
			if (json != null) {
				page = SQPageInfo.createPhotoInfoTabFromJSON(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (page == null) {
			return;
		}
		// Clears the fragment's shared banner list, which the head row below keeps by reference.
		fragment.advertisementList.clear();
		List<SQPageInfo> pages = page.getPageInfolist();
		// Caps the banner at five pictures, so a reply with 8 entries uses indexes 0 to 4 and one
		// with 3 uses all three.
		for (int k = 0; k < pages.size() && k < 5; k++) {
			Advertisement advertisement = new Advertisement();
			advertisement.setPhotoimage(pages.get(k).getPicture1());
			advertisement.setTitle(pages.get(k).getTitle());
			advertisement.setURL(pages.get(k).getURL());
			fragment.advertisementList.add(advertisement);
		}
		// The head row is recognised only by the first list element carrying isFirst.
		boolean hasHead = fragment.pageList.size() > 0 && fragment.pageList.get(0).isFirst();
		if (fragment.advertisementList.size() > 0) {
			SQPageInfo advInfo = new SQPageInfo();
			advInfo.setFirst(true);
			advInfo.setAdvertisementList(fragment.advertisementList);
			// Replacing instead of inserting keeps a second refresh from stacking two banner
			// heads.
			if (hasHead) {
				fragment.pageList.set(0, advInfo);
			} else {
				fragment.pageList.addFirst(advInfo);
			}
		} else if (hasHead) {
			// With no pictures left, an existing head row is removed rather than kept empty.
			fragment.pageList.pollFirst();
		}
		fragment.adapter.notifyDataSetChanged();
		fragment.refreshListViewUI(true, true);
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		// Showing the cached banner replaces the network banner when the request fails.
		fragment.DealAdvCacheView();
	}
}
