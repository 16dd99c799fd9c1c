package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.view.View;

/**
 * Opens the album in the right cell of a row.
 */
final class SecondCellClickListener implements View.OnClickListener {
    final PhotoGalleryLayout6Adapter adapter;
    final int position;

    SecondCellClickListener(PhotoGalleryLayout6Adapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FirstCellClickListener.open(adapter, position, 1);
    }
}
