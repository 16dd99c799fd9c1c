/*
 * Binds one row of the general post list to an SQPageInfo: a thumbnail from picture1 at 160 by
 * 120, the title, the description with HTML removed, and a phone icon wired to
 * PostTelClickListener. It binds the same fields as the own-posts adapter but uses its own row
 * layout and listener class.
 */
package com.quamerio.base.lynx.post;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.vo.SQPageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class PostListAdapter extends ListBaseAdapter<SQPageInfo> {

    public PostListAdapter(List<SQPageInfo> items, Context context) {
        super(items, context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled row view is supplied.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_lynxcpost_tab_info_view, null);
        }
        SQPageInfo item = items.get(position);
        // Tagging happens before the null check, so a null item ends up tagged as null.
        convertView.setTag(item);
        ImageView imageView1 = (ImageView) convertView.findViewById(R.id.level2_layout6_imageView1);
        // A null item returns the row unchanged, keeping any content left from its previous use.
        if (item == null)
            return convertView;
        if (!TextUtils.isEmpty(item.getPicture1())) {
            ImageLoader2.setBitmapWithURL(imageView1, item.getPicture1(), 160, 120);
        } else {
            // With no picture, only the background drawable is cleared.
            imageView1.setBackgroundDrawable(null);
        }
        TextView level2_layout6_textview_title = (TextView) convertView.findViewById(R.id.level2_layout6_textview_title);
        level2_layout6_textview_title.setText(item.getTitle());

        TextView level2_layout6_textview_desc = (TextView) convertView.findViewById(R.id.level2_layout6_textview_desc);
        // HTML is removed in two passes, delHTMLTag first and then filterHtmlTag. An empty
        // description is written as "" so recycled rows do not keep stale text.
        if (!TextUtils.isEmpty(item.getDetailDescription())) {
            level2_layout6_textview_desc.setText(CommonUtils2.filterHtmlTag(CommonUtils.delHTMLTag(item.getDetailDescription())));
        } else {
            level2_layout6_textview_desc.setText("");
        }
        ImageView level2_layout6_tel = (ImageView) convertView.findViewById(R.id.level2_layout6_tel);
        // The listener is rebuilt for each bind so the phone icon always refers to the row's
        // current item.
        level2_layout6_tel.setOnClickListener(new PostTelClickListener(this,item));

        return convertView;
    }

}
