/*
 * Binds SQPageInfo items to news list cells showing a title, a brief description and a picture.
 * Pictures are fetched through ImageLoader3 at a size converted from 160 by 120 dp, with a
 * NewsImageCallback tied to this adapter. Each getView call builds a new holder and finds the
 * three views again, because the item replaces the holder as the cell's tag.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.DensityUtils;
import com.quamerio.base.utilities.ImageLoader3;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.ArrayList;

public final class NewsListAdapter extends BaseListAdapter2<SQPageInfo> {
    private ImageLoader3 imageLoader = new ImageLoader3();
    /**
     * Overwritten by every getView call, so it only holds the row most recently bound.
     */
    private SQPageInfo currentItem;

    public NewsListAdapter(ArrayList<SQPageInfo> data, Context context) {
        super(data, context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // the view's tag holds the item, so the holder is rebuilt each time
        final NewsViewHolder holder = new NewsViewHolder(this);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_tabs__member_layout1_news_cell_list_view,
                    null);
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_title);
            holder.descView = (TextView) convertView.findViewById(R.id.textview_desc);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);

            // When the item is not null, this holder tag is replaced further down by the item
            // itself.
            convertView.setTag(holder);

        } else {
            holder.titleView = (TextView) convertView.findViewById(R.id.textview_title);
            holder.descView = (TextView) convertView.findViewById(R.id.textview_desc);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
        }
        currentItem = dataList.get(position);
        // A null item leaves the cell with whatever title, text and picture a recycled view
        // already held.
        if (currentItem != null) {
            holder.titleView.setText(currentItem.getTitle());
            holder.descView.setText(currentItem.getBriefDescription());
            convertView.setTag(currentItem);

            // A null or empty picture URL clears the background instead of loading. Otherwise the
            // image view is tagged with the row position before the load starts.
            if ((currentItem.getPicture1() == null)
                    || (currentItem.getPicture1().equals(""))) {
                holder.imageView.setBackgroundDrawable(null);

            } else {
                holder.imageView.setTag(new Integer(position));
                // The two sizes are given in dp and converted to pixels for the screen density
                // before being handed to the loader.
                imageLoader.synLimitedSizeImage(
                        context,
                        currentItem.getPicture1(),
                        DensityUtils.dip2px(context, 160.0F),
                        DensityUtils.dip2px(context, 120.0F),
                        position,
                        holder.imageView,
                        true,
                        new NewsImageCallback(this));
            }
        }

        return convertView;
    }
}
