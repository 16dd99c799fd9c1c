package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the CategorySecondAdapter: its name and the mark of the chosen row.
 */
final class CategorySecondViewHolder {
    final CategorySecondAdapter adapter;
    TextView title;
    ImageView selectImage;

    CategorySecondViewHolder(CategorySecondAdapter adapter) {
        this.adapter = adapter;
    }
}
