/*
 * Parses the category list reply. The result is cut down to a JSON array and each element becomes
 * a CategoryVO. The new list replaces view.categories, and when it is non-empty loadSubCategory(1)
 * is called. A failed request changes nothing.
 */
package com.quamerio.shell.home_page.base.lynx4.customer;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.CategoryVO;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The news categories: kept, and the first one's news list is loaded. */
final class NameEmptyListener implements HttpRequestListener {
	private final InfomationView view;

	NameEmptyListener(InfomationView view) {
		this.view = view;
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONArray array = CommonUtils.subStringToJSONArray(result);
		if (array == null) {
			return;
		}
		List<CategoryVO> categories = new ArrayList<CategoryVO>();
		// A malformed element aborts the whole parse and returns before assigning, so
		// view.categories keeps its old value rather than taking a partial list.
		try {
			for (int i = 0; i < array.length(); i++) {
				categories.add(CategoryVO.createFromJSON(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		view.categories = categories;
		if (categories.size() > 0) {
			view.loadSubCategory(1);
		}
	}
}
