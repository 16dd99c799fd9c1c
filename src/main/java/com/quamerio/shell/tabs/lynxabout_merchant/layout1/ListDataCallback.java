/*
 * It is built when a page request is sent and freezes the fragment's filter at that moment. On a
 * reply it stops every loading indicator, parses SQBrancherVo, caches page 1, then rebuilds or
 * extends fragment.pageInfos and refreshes the adapter. A failed request or an unreadable reply
 * falls back to the cache instead.
 */
package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.text.TextUtils;

import com.quamerio.base.database.CacheDatabase;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.HttpRequest;
import com.quamerio.base.utilities.HttpRequestListener;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.base.vo.member.SQBrancherVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The reply to one page of the merchant list. Page 1 replaces the list: its advertised branches
 * are gathered under one header row flagged first, the others follow in order; later pages are
 * appended. With caching on, page 1 is kept (the unfiltered list under its url, a filtered one
 * under its filter value) and shown again when a request fails.
 */
final class ListDataCallback implements HttpRequestListener {
    final LynxAbout_MerchantLayout1Fragment fragment;
    final boolean cacheOpen;
    /**
     * The page that was asked for; only a fallback on page 1 shows the cache.
     */
    final int page;
    final boolean needRefresh;
    /** The filter of the request, taken when it was sent. */
    final int searchMode;
    /**
     * The value of the field matching searchMode when the request was sent, or null in mode 0 or
     * an unknown mode; it keys a filtered page 1 in the cache.
     */
    final String filterValue;

    ListDataCallback(LynxAbout_MerchantLayout1Fragment fragment, boolean cacheOpen, int page,
            boolean needRefresh) {
        this.fragment = fragment;
        this.cacheOpen = cacheOpen;
        this.page = page;
        this.needRefresh = needRefresh;
        // Copied now so a filter change made while the request is out can't send caching or
        // fallback to the wrong filter.
        this.searchMode = fragment.searchMode;
        this.filterValue = filterValue(fragment);
    }

    /**
     * Maps the mode to its field: 1 type, 2 category, 3 province, 4 city, 5 area, 6 search text;
     * any other mode gives null.
     */
    private static String filterValue(LynxAbout_MerchantLayout1Fragment fragment) {
        switch (fragment.searchMode) {
            case 1:
                return fragment.typeId;
            case 2:
                return fragment.categoryId;
            case 3:
                return fragment.provinceId;
            case 4:
                return fragment.cityId;
            case 5:
                return fragment.area;
            case 6:
                return fragment.searchText;
            default:
                return null;
        }
    }

    /**
     * Closes the loading dialog if there is one and ends both refresh and load-more on the list,
     * so no spinner stays on whatever the outcome.
     */
    private void stopLoading() {
        if (fragment.loadingDialog != null) {
            fragment.loadingDialog.dismiss();
        }
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }

    @Override
    public void httpRequestDidFinish(HttpRequest request, String url, String body) {
        stopLoading();
        // An empty body, one CommonUtils can't read as JSON, or one SQBrancherVo rejects with
        // JSONException all leave vo null and lead to the cache.
        JSONObject json = TextUtils.isEmpty(body) ? null : CommonUtils.subStringToJSONObject(body);
        SQBrancherVo vo = null;
        try {
            vo = json == null ? null : SQBrancherVo.createFromJSON(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (vo == null) {
            showCache();
            return;
        }
        // The raw body of page 1 is cached: mode 0 under allBranchUrl, other modes under searchUrl
        // plus filterValue.
        if (cacheOpen && vo.getCurrent() == 1) {
            if (searchMode == 0) {
                CacheDatabase.defaultManager().saveAndClear(fragment.context, fragment.allBranchUrl,
                        fragment.fragmentInfo.getCustomizeTabId(), body, 1);
            } else {
                CacheDatabase.defaultManager().saveAndClearBycategoryId(fragment.context,
                        fragment.searchUrl, fragment.fragmentInfo.getCustomizeTabId(), body, 1,
                        filterValue);
            }
        }
        fragment.branchVo = vo;
        // currentPage follows the page number in the reply, not the one requested.
        fragment.currentPage = vo.getCurrent();
        List<SQPageInfo> pageInfos = fragment.pageInfos;
        // Page 1 starts over: old rows go and the adapter's page counter is reset to 0.
        if (vo.getCurrent() == 1) {
            pageInfos.clear();
            fragment.adapter.currentPage = 0;
        }
        // An existing header at index 0 is reused, so advertised branches of later pages join the
        // same header instead of opening a second one.
        SQPageInfo head = pageInfos.size() > 0 && pageInfos.get(0).isFirst() ? pageInfos.get(0) : null;
        for (SQPageInfo info : vo.getPageInfolist()) {
            if (info.isAdvertisement()) {
                // The first advertised branch creates the header at index 0; e.g. a page of [ad A,
                // B, ad C] gives [header{A, C}, B].
                if (head == null) {
                    head = new SQPageInfo();
                    head.setFirst(true);
                    pageInfos.add(0, head);
                }
                head.getChildSQBranchesInfors().add(info);
            } else {
                pageInfos.add(info);
            }
        }
        fragment.adapter.setCount(fragment.pageInfos);
        fragment.refreshListViewUI(true);
    }

    @Override
    public void httpRequestDidFail(HttpRequest request, String error) {
        stopLoading();
        showCache();
    }

    /** Shows the kept page 1 of this filter, or the empty / no-network view. */
    private void showCache() {
        // A failed later page keeps the rows already shown; only a failed page 1 brings back the
        // cached copy.
        if (page == 1) {
            if (searchMode == 0) {
                fragment.DealALLCacheView(false);
            } else {
                fragment.DealCacheViewById(false, filterValue);
            }
        }
        // Every fallback refreshes with false; a good reply uses true.
        fragment.refreshListViewUI(false);
    }
}
