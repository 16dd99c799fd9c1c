/*
 * Holds the views of the two album cells in one row: for the first and the second cell, a cover
 * image, title, count button and clickable container.
 */
package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.views.AppsImageView;

/**
 * The views of one row of two albums.
 */
final class CellViewHolder {
    final PhotoGalleryLayout6Adapter adapter;
    AppsImageView firstImage, secondImage;
    TextView firstTitle, secondTitle;
    Button firstCount, secondCount;
    RelativeLayout firstContent, secondContent;

    CellViewHolder(PhotoGalleryLayout6Adapter adapter) {
        this.adapter = adapter;
    }
}
