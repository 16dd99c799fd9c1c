package com.quamerio.base.views;

/**
 * Told when the footer of an AppsExpansListView asks for the next page.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
