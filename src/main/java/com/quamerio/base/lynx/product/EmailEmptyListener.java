/*
 * Reads the share-link reply for the product detail page and stores its "shareLink" on the
 * fragment for the share dialog.
 */
package com.quamerio.base.lynx.product;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;

import org.json.JSONObject;

/**
 * The share-link reply of the product page: keeps its "shareLink" for the share dialog.
 */
final class EmailEmptyListener implements HttpRequestListener {
	final LynxProductListLayout1FragmentDetail detail;

	EmailEmptyListener(LynxProductListLayout1FragmentDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		JSONObject json = CommonUtils.subStringToJSONObject(result);
		// If the reply cannot be parsed or lacks the key, the link the fragment already had is
		// kept.
		if (json != null && json.has("shareLink")) {
			detail.shareLink = json.optString("shareLink");
		}
	}

	/**
	 * A failed request is ignored, so the fragment keeps its previous link.
	 */
	@Override
	public final void httpRequestDidFail(HttpRequest request, String error) {
	}
}
