/*
 * Takes the reply to the request for the product's first comment page, parses it, and hands the
 * result to the no-shop detail fragment, which then redraws its comment area.
 */
package com.quamerio.base.lynx.product;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.nh.AppsCommentInfors;

import org.json.JSONException;

/**
 * The first page of the product's comments: shown under the product.
 */
final class CommentListListener implements HttpRequestListener {
	final LynxProductListLayout1FragmentNoShopDetail detail;

	CommentListListener(LynxProductListLayout1FragmentNoShopDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// The loading dialog closes before parsing, and it closes on both success and failure.
		detail.onCancelLoadingDialog();
		try {
			detail.mAppsCommentInfors = AppsCommentInfors.createAppsCommentInforsFromJSON(
					CommonUtils.subStringToJSONObject(result));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This runs even when parsing threw, so the view then shows whatever mAppsCommentInfors
		// held before.
		detail.refreshCommentView();
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String error) {
		// A failed request only closes the dialog and leaves the comment view as it was.
		detail.onCancelLoadingDialog();
	}
}
