/*
 * Receives the news list for one category and shows it as the information block's list. The reply
 * is cut down to a JSON object, and its pageList text is parsed into PageInfo items.
 * view.pageInfos is cleared and refilled, and the list adapter is handed the list and told to
 * redraw. A failed request changes nothing.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import com.alibaba.fastjson.JSON;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.PageInfo;

import org.json.JSONObject;

import java.util.List;

/** The news of the chosen category: shown as the information block's list. */
final class DialogClickListener implements HttpRequestListener {
	private final InfomationView view;
	private final int position;

	DialogClickListener(InfomationView view, int position) {
		this.view = view;
		this.position = position;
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
		// The list is cleared before the null check. A reply whose pageList parses to null
		// therefore empties the list instead of keeping the old rows.
		view.pageInfos.clear();
		if (list != null) {
			view.pageInfos.addAll(list);
		}
		view.listAdapter.setListInfo(view.pageInfos);
		view.listAdapter.notifyDataSetChanged();
	}
}
