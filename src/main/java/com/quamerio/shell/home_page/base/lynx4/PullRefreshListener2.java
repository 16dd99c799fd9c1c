/*
 * Handles the list's pull gestures for the home fragment. Pulling down resets paging and reloads
 * the home data 500 ms later through DelayedRefreshTask and the fragment's handler; pulling up
 * asks for the next product page. It reads and writes the fragment's package-private fields
 * directly, sharing its httpRequest, pageIndex, activity and loading dialog.
 */
package com.quamerio.shell.home_page.base.lynx4;

import android.text.TextUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.mm.sdk.platformtools.Log;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.Map;

final class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final Home_PageLayoutBaseLynxkFragment4New home_PageLayoutBaseLynxkFragment4New;

	PullRefreshListener2(Home_PageLayoutBaseLynxkFragment4New home_PageLayoutBaseLynxkFragment4New) {
		this.home_PageLayoutBaseLynxkFragment4New = home_PageLayoutBaseLynxkFragment4New;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Paging starts over, so the next pull-up asks for page 2.
		home_PageLayoutBaseLynxkFragment4New.pageIndex = 1;

		home_PageLayoutBaseLynxkFragment4New.titleView.releas();

		home_PageLayoutBaseLynxkFragment4New.bottomViewpage.releas();
		home_PageLayoutBaseLynxkFragment4New.branchViewpage.releas();

		// The reload is posted rather than called, so it runs 500 ms later as message 1001 on the
		// fragment's handler.
		home_PageLayoutBaseLynxkFragment4New.handler.postDelayed(
				new DelayedRefreshTask(this), 500L);
	}

	@Override
	public final void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Raised before the request; the fragment lowers it again if this request fails.
		home_PageLayoutBaseLynxkFragment4New.pageIndex++;
		Log.i("xiaochengxuylw", "newnewnewnewnewnew11111111111111111111111");
		if (home_PageLayoutBaseLynxkFragment4New.httpRequest == null) {
			home_PageLayoutBaseLynxkFragment4New.httpRequest = new HttpRequest(home_PageLayoutBaseLynxkFragment4New.activity);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("jsoncallback", "vzmappcallback");
		// The tab id is sent only when onCreate found one.
		if (!TextUtils.isEmpty(home_PageLayoutBaseLynxkFragment4New.customizeTabId)) {
			map.put("customizeTabId", home_PageLayoutBaseLynxkFragment4New.customizeTabId);
		}
		map.put("current", String.valueOf(home_PageLayoutBaseLynxkFragment4New.pageIndex));

		// This URL differs from the fragment's home requestUrl, so the fragment handles the
		// response as a product page.
		String requestUrl = new StringBuffer().append(home_PageLayoutBaseLynxkFragment4New.serverUrl)
				.append("/wc_mg/tabs_getProdPage.action").toString();

		if (home_PageLayoutBaseLynxkFragment4New.loadingDialog != null) {
			home_PageLayoutBaseLynxkFragment4New.loadingDialog
					.show(CommonUtils2.getString(home_PageLayoutBaseLynxkFragment4New.activity, R.string.str_loading));
		}

		home_PageLayoutBaseLynxkFragment4New.httpRequest.post(home_PageLayoutBaseLynxkFragment4New, requestUrl, map);
	}
}
