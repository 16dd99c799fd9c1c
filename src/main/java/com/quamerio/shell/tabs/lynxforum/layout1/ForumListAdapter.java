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

/**
 * Forum section list; each row shows the section name, topic count, reply count and picture.
 */
public final class ForumListAdapter extends BaseListAdapter2<ForumInfors.PageList> {
    @SuppressLint({"UseSparseArrays"})
    HashMap<Integer, View> views = new HashMap();

    public ForumListAdapter(List<ForumInfors.PageList> list, Context context) {
        super(list, context);
    }

    /**
     * Rows are cached per position in views, and the recycled view argument is ignored, so each
     * position keeps its own row for the adapter's lifetime. An empty section name leaves the
     * row's earlier text in place.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        DescriptionEmptyListener localViewHolder;
        if (views.get(i) == null) {
            localViewHolder = new DescriptionEmptyListener(this);
            view = LayoutInflater.from(this.context).inflate(R.layout.adapter_tabs__forum_layout1_view, null);
            localViewHolder.imageView = ((ImageView) view.findViewById(R.id.imageView));
            localViewHolder.forumName = ((TextView) view.findViewById(R.id.forumName));
            localViewHolder.titleNum = ((TextView) view.findViewById(R.id.title_num));
            localViewHolder.postNum = ((TextView) view.findViewById(R.id.post_num));
            views.put(i, view);
            view.setTag(localViewHolder);
        } else {
            view = views.get(i);
            localViewHolder = (DescriptionEmptyListener) view.getTag();
        }
        ForumInfors.PageList pageList = list.get(i);
        if (!TextUtils.isEmpty(pageList.getSectionName())) {
            localViewHolder.forumName.setText(pageList.getSectionName());
        }
        localViewHolder.titleNum.setText(String.valueOf(pageList.getTopicCount()));
        localViewHolder.postNum.setText(String.valueOf(pageList.getReplyCount()));
        if (!TextUtils.isEmpty(pageList.getPic())) {
            String url = CommonUtils.dealImageURL(pageList.getPic(), 160, 120);
            PhotoUtils.imageload(this.context, localViewHolder.imageView, url);
        } else {
            // Without a picture, the background is cleared so the row does not show an image.
            localViewHolder.imageView.setBackgroundDrawable(null);
        }
        return view;
    }
}
