package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the ProvinceAdapter: its name and the mark of the chosen row.
 */
final class ProvinceViewHolder {
    final ProvinceAdapter adapter;
    TextView title;
    ImageView selectImage;

    ProvinceViewHolder(ProvinceAdapter adapter) {
        this.adapter = adapter;
    }
}
