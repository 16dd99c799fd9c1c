/*
 * Opens one album of a two-album row as its detail page. The listener keeps the row position it
 * was created with. open, which SecondCellClickListener also uses with column 1, checks that the
 * album exists, then pushes a Photo_GalleryLayout6_Detail_Fragment. That page gets the album's
 * tabContentId and the parent tab's customizeTabId.
 */
package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.os.Bundle;
import android.view.View;

import com.quamerio.base.vo.nh.AppsPhotoInfors;

/**
 * Opens the album in the left cell of a row as a swipeable pager.
 */
final class FirstCellClickListener implements View.OnClickListener {
    final PhotoGalleryLayout6Adapter adapter;
    /**
     * Row index captured when the listener is made; open reads the adapter's items at this index
     * only when tapped.
     */
    final int position;

    FirstCellClickListener(PhotoGalleryLayout6Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        open(adapter, position, 0);
    }

    /** Pushes the detail of the album at column of row position. */
    static void open(PhotoGalleryLayout6Adapter adapter, int position, int column) {
        // Returns quietly for a null item list, a position past the end, or a missing album in
        // this column, such as the right cell of an odd last row.
        if (adapter.items == null || position >= adapter.items.size()
                || adapter.items.get(position).getAppsPhotoInforsList().size() <= column) {
            return;
        }
        AppsPhotoInfors album = adapter.items.get(position).getAppsPhotoInforsList().get(column);
        Photo_GalleryLayout6_Detail_Fragment detail = new Photo_GalleryLayout6_Detail_Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabContentId", album.getTabContentId());
        bundle.putString("customizeTabId", adapter.parentFragment.fragmentInfo.getCustomizeTabId());
        detail.setArguments(bundle);
        adapter.parentFragment.pushNext(detail, true);
    }
}
