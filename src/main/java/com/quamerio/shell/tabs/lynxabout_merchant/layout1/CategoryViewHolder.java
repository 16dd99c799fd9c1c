package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the CategoryAdapter: its name and the mark of the chosen row.
 */
final class CategoryViewHolder {
    final CategoryAdapter adapter;
    TextView title;
    ImageView selectImage;

    CategoryViewHolder(CategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
