package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the DistrictAdapter: its name and the mark of the chosen row.
 */
final class DistrictViewHolder {
    final DistrictAdapter adapter;
    TextView title;
    ImageView selectImage;

    DistrictViewHolder(DistrictAdapter adapter) {
        this.adapter = adapter;
    }
}
