/*
 * Binds forum section entries to list rows, each showing the section name, topic count, reply
 * count and a picture. getView inflates a row the first time a position is seen and stores it in a
 * position-keyed map, with a holder of its child views as the tag. Every later call for that
 * position returns the same view, but the data is read again from the list each time.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.vo.nh.ForumInfors;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

public final class ForumListAdapter extends BaseListAdapter2<ForumInfors.PageList> {
    /**
     * Row cache keyed by position. It gains one entry per distinct position and nothing here
     * removes entries.
     */
    @SuppressLint({"UseSparseArrays"})
    HashMap<Integer, View> views = new HashMap();

    public ForumListAdapter(List<ForumInfors.PageList> list, Context context) {
        super(list, context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DescriptionEmptyListener holder;
        // The convertView passed in is not reused, so a position always gets its own row and never
        // one recycled from another position.
        if (views.get(position) == null) {
            holder = new DescriptionEmptyListener(this);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs__forum_layout1_view, null);
            holder.imageView = ((ImageView) convertView.findViewById(R.id.imageView));
            holder.forumName = ((TextView) convertView.findViewById(R.id.forumName));
            holder.titleNum = ((TextView) convertView.findViewById(R.id.title_num));
            holder.postNum = ((TextView) convertView.findViewById(R.id.post_num));
            views.put(position, convertView);
            convertView.setTag(holder);
        } else {
            convertView = views.get(position);
            holder = (DescriptionEmptyListener) convertView.getTag();
        }
        ForumInfors.PageList pageList = list.get(position);
        // An empty name skips setText, so the row keeps whatever text it already had.
        if (!TextUtils.isEmpty(pageList.getSectionName())) {
            holder.forumName.setText(pageList.getSectionName());
        }
        holder.titleNum.setText(String.valueOf(pageList.getTopicCount()));
        holder.postNum.setText(String.valueOf(pageList.getReplyCount()));
        // With a picture, 160 and 120 go to dealImageURL and the resulting URL is loaded into the
        // image view; without one, only the background drawable is cleared.
        if (!TextUtils.isEmpty(pageList.getPic())) {
            String url = CommonUtils.dealImageURL(pageList.getPic(), 160, 120);
            PhotoUtils.imageload(this.context, holder.imageView, url);
        } else {
            holder.imageView.setBackgroundDrawable(null);
        }
        return convertView;
    }
}
