/*
 * Turns the headline reply into marquee items. The reply is cut down to a JSON object, and its
 * pageList is parsed into PageInfo items that replace view.pageInfos. TouTiaoView then rebuilds
 * the titles and the marquee views. Failed requests and unparsable replies leave the current
 * marquee as it is.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.PageInfo;

import org.json.JSONObject;

import java.util.List;

/** The headline list (page 1 of the news): its titles become the marquee's items. */
final class PageListCallback implements HttpRequestListener {
	private final TouTiaoView view;

	PageListCallback(TouTiaoView view) {
		this.view = view;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject json = CommonUtils.subStringToJSONObject(result);
		if (json == null) {
			return;
		}
		List<PageInfo> list = JSON.parseArray(json.optString("pageList"), PageInfo.class);
		if (list == null) {
			return;
		}
		view.pageInfos = list;
		// itemViews is emptied here, so both builders start from an empty item list.
		view.itemViews.clear();
		TouTiaoView.initTitles(view);
		TouTiaoView.initMarqueeViews(view);
	}
}
