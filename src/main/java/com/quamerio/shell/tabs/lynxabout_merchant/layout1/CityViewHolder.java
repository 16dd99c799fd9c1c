package com.quamerio.shell.tabs.lynxabout_merchant.layout1;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one row of the CityAdapter: its name and the mark of the chosen row.
 */
final class CityViewHolder {
    final CityAdapter adapter;
    TextView titleView;
    ImageView selectImage;

    CityViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}
