/*
 * Applies one product-list page response to the fragment's shared state. It stops the list's
 * refresh and load-more indicators, then parses the result into a SpecialPhotoInfoTabVO. Page 1
 * replaces the rows and later pages append. It records the page and the last-page flag and pushes
 * both to the adapter and the list. A failed request or an unparseable body keeps the rows already
 * shown, and shows the no-network view only when there are none.
 */
package com.quamerio.shell.tabs.lynxproductlist.layout1;

import android.view.View;

import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.SpecialPhotoInfoTabVO;

/**
 * A page of the product list: page 1 replaces the rows, later pages are appended; the list knows
 * its current page and whether it was the last.
 */
final class ProductListResponseHandler implements HttpRequestListener {
    final LynxProductListLayout1Fragment fragment;
    final int page;

    ProductListResponseHandler(LynxProductListLayout1Fragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public final void httpRequestDidFinish(HttpRequest request, String url, String result) {
        // Both indicators are stopped before parsing, so they end on every response path,
        // including an unparseable body.
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        SpecialPhotoInfoTabVO vo = null;
        try {
            vo = SpecialPhotoInfoTabVO.createFromJSON(CommonUtils.subStringToJSONObject(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure leaves vo null, and the page number, rows and last-page flag stay as
        // they were.
        if (vo == null) {
            if (fragment.products.size() == 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                fragment.emptyView.setNotNetShow();
            }
            return;
        }
        if (page == 1) {
            fragment.products.clear();
        }
        fragment.products.addAll(vo.getPageInfoList());
        fragment.currentPage = page;
        // The page is last when the rows reach the server's total or the page came back empty. For
        // example, with count 25 and 20 rows after page 1 it is not last; page 2 adding 5 makes
        // 25, so it is. The empty-page test also stops paging if count is never reached.
        fragment.isLastPage = fragment.products.size() >= vo.getCount() || vo.getPageInfoList().size() == 0;
        fragment.adapter.setCount(fragment.products);
        fragment.listView.setIsLastPage(fragment.isLastPage);
        if (fragment.products.size() > 0) {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.listView.setVisibility(View.VISIBLE);
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setEmptyShow();
        }
    }

    @Override
    public final void httpRequestDidFail(HttpRequest request, String url) {
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
        if (fragment.products.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
            fragment.emptyView.setNotNetShow();
        }
    }
}
