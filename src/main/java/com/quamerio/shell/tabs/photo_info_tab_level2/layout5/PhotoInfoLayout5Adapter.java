/*
 * Binds each PageInfo in the adapter's list to a row that shows the item's first picture and its
 * title, reusing a recycled row view when the list offers one.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PhotoInfoLayout5Adapter extends BaseListAdapter<PageInfo> {

    public PhotoInfoLayout5Adapter(Context context, int resId,
            List<PageInfo> array) {
        super(context, resId, array);
    }

    @Override
    public final View getView(final int position, View convertView,
            ViewGroup parent) {
        // A null convertView means no recycled row is available. The row is always inflated from
        // the list_cell layout, whatever layout id was handed to the constructor, and with no
        // parent, so it gets no layout params from the list at this point.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_tabs_photo_info_tab_level2_layout5_list_cell,
                    null);
        }
        PageInfo pageInfo = items.get(position);
        // Loads the first picture URL into the row's image view, with 160 and 120 as the size
        // arguments.
        ImageLoader2.setBitmapWithURL(
                (ImageView) convertView.findViewById(R.id.imageView1),
                pageInfo.getPicture1(), 160, 120);
        ((TextView) convertView.findViewById(R.id.info_tab2_stextview_title))
                .setText(pageInfo.getTitle());
        return convertView;
    }
}
