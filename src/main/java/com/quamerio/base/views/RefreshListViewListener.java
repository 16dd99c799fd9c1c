package com.quamerio.base.views;

/**
 * Pull-to-refresh events of AppsRefreshListView.
 */
public interface RefreshListViewListener {
    /** The header was pulled down and released, or autoRefresh was called. */
    void onRefresh();

    /** The footer was reached or tapped while more pages can be loaded. */
    void onLoadMore();
}
