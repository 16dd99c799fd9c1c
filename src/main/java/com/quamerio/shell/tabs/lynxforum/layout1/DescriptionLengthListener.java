/*
 * Binds one forum topic per row, reusing a passed row view when there is one and otherwise
 * inflating the topic cell layout into the parent without attaching it.
 */
package com.quamerio.shell.tabs.lynxforum.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.PhotoUtils;
import com.quamerio.base.vo.ForumListItem;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

/**
 * The topics of a forum section: title, date, replies, readings and the topic's picture.
 */
final class DescriptionLengthListener extends BaseListAdapter2<ForumListItem> {

	DescriptionLengthListener(List<ForumListItem> list, Context context) {
		super(list, context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_forum_layout1_topic_cell, parent, false);
		}
		ForumListItem item = getItem(position);
		((TextView) view.findViewById(R.id.forum_topic_title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.forum_topic_date)).setText(item.getCreateDate());
		((TextView) view.findViewById(R.id.forum_topic_count)).setText(context.getString(
				R.string.forum_topic_count, item.getReplyCount(), item.getReadingTimes()));
		ImageView pic = (ImageView) view.findViewById(R.id.forum_topic_pic);
		// The picture view is hidden when the topic has no picture, so the row closes up instead
		// of keeping an empty slot; a recycled row that showed a picture is hidden again here.
		pic.setVisibility(TextUtils.isEmpty(item.getPic()) ? View.GONE : View.VISIBLE);
		// Loading is skipped for an empty address, so PhotoUtils is never called with one.
		if (!TextUtils.isEmpty(item.getPic())) {
			PhotoUtils.imageload(context, pic, item.getPic());
		}
		return view;
	}
}
