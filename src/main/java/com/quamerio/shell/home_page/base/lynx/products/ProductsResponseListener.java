/*
 * Handles the response to one page request of the products list fragment. It parses the result
 * into a SpecialPhotoInfoTabVO, merges its rows into the fragment's productList, and updates the
 * fragment's currentPage, isLastPage, adapter, list footer and empty view. The listener writes the
 * fragment's fields directly, and each instance carries the one page number it was created for.
 */
package com.quamerio.shell.home_page.base.lynx.products;

import android.view.View;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;

/**
 * A page of products: page 1 replaces the rows, later pages are appended; the page keeps its
 * current page and whether it was the last.
 */
final class ProductsResponseListener implements HttpRequestListener {
	final Home_PageBaseLynxProductsListFragment fragment;
	final int page;

	ProductsResponseListener(Home_PageBaseLynxProductsListFragment fragment, int page) {
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
		// Both spinners are stopped first, so a refresh or load-more never stays pending, even
		// when parsing fails and the method returns early.
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		SpecialPhotoInfoTabVO vo = null;
		try {
			vo = SpecialPhotoInfoTabVO.createFromJSON(CommonUtils.subStringToJSONObject(result));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An unparseable result leaves the rows, the page state and the empty view as they were.
		if (vo == null) {
			return;
		}
		if (page == 1) {
			fragment.productList.clear();
		}
		fragment.productList.addAll(vo.getPageInfoList());
		fragment.currentPage = page;
		// It is the last page when the rows held reach the server's total or a page comes back
		// empty. For example, a count of 25 with 20 rows held keeps load-more on, while an empty
		// page stops it even if the count says there are more.
		fragment.isLastPage = fragment.productList.size() >= vo.getCount() || vo.getPageInfoList().size() == 0;
		fragment.adapter.setCount(fragment.productList);
		fragment.listView.setIsLastPage(fragment.isLastPage);
		fragment.listView.setPullLoadEnable(!fragment.isLastPage);
		fragment.listView.setVisibility(View.VISIBLE);
		if (fragment.productList.size() > 0) {
			fragment.emptyView.setVisibility(View.GONE);
		} else {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.emptyView.setEmptyShow();
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String error) {
		fragment.listView.stopRefresh();
		fragment.listView.stopLoadMore();
		// Only an empty list switches to the no-network view; rows already shown stay visible
		// after a failed load-more.
		if (fragment.productList.size() == 0) {
			fragment.emptyView.setVisibility(View.VISIBLE);
			fragment.emptyView.setNotNetShow();
		}
	}
}
