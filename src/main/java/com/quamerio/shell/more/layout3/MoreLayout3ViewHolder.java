/*
 * Caches the title, icon and tile-background views of one adapter_more_layout3 row, so
 * MoreLayout3Adapter looks them up once per inflated view.
 */
package com.quamerio.shell.more.layout3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

final class MoreLayout3ViewHolder {

    public TextView title;

    public ImageView icon;

    /**
     * Receives the cycling background tile, while icon shows the item's own picture.
     */
    public View imageContainer;

    final com.quamerio.shell.more.layout3.MoreLayout3Adapter adapter;

    public MoreLayout3ViewHolder(final com.quamerio.shell.more.layout3.MoreLayout3Adapter ownerAdapter, final View view) {
        super();
        adapter = ownerAdapter;
        title = (TextView) view.findViewById(R.id.tv_more_layout3);
        icon = (ImageView) view.findViewById(R.id.lv_more_layout3);
        imageContainer = view.findViewById(R.id.lin_more_img_layout3);
    }
}
