/*
 * Binds the user's own forum topics to list rows, reusing each row's views through a holder kept
 * in the view tag. It attaches listeners that open or delete the topic at the bound position.
 * release empties the list and drops both the list and the context, so the adapter must not bind
 * rows afterwards.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.vo.MyToppicByPagePageList;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class MyForumAdapter extends BaseListAdapter2<MyToppicByPagePageList>{
	final Member_layout1Fragment_MyForum fragment;
	
	public MyForumAdapter(Member_layout1Fragment_MyForum fragment, List items, Context context) {
		super(items, context);
		this.fragment = fragment;
	}
	
	@Override
	public final View getView(final int position, View view,
			ViewGroup parent) {
		// The new holder is used only for a fresh view; a recycled view swaps it for its stored
		// holder.
		MyForumHolder holder = new MyForumHolder(this);
		if (view == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(
					R.layout.adapter_tabs_member_layout1_myforum_view, null);
			holder.title = (TextView) view.findViewById(R.id.forum_title);
			holder.description = (TextView) view.findViewById(R.id.description);
			holder.skipNum = (TextView) view.findViewById(R.id.skip_num);
			holder.backNum = (TextView) view.findViewById(R.id.back_num);
			holder.tag = (TextView) view.findViewById(R.id.tv_tag);
			holder.date = (TextView) view.findViewById(R.id.forum_date);
			holder.content = (LinearLayout) view.findViewById(R.id.content);
			view.setTag(holder);
		} else {
			holder = (MyForumHolder) view.getTag();
		}
		holder.content
				.setOnLongClickListener(new MyForumLongClickListener(this, position));
		holder.content.setOnClickListener(new MyForumClickListener(this, position));
		MyToppicByPagePageList forum = dataList
				.get(position);
		holder.title.setText(forum.getTitle());
		holder.description.setText(forum.getContent());
		holder.date.setText(forum.getCreateDate());
		holder.skipNum.setText(forum.getReadingTimes());
		holder.backNum.setText(forum.getReplyCount());
		// Unlike the collect adapter, top is already a boolean, so no parsing is done.
		boolean top = forum.getTop();
		if (top)
			holder.tag.setVisibility(View.VISIBLE);
		else
			holder.tag.setVisibility(View.GONE);

		return view;
	}

	@Override
	public final void release() {
		// The notify runs while the list still exists, just emptied. The null check makes a second
		// release do nothing except null the context again.
		if (dataList != null) {
			dataList.clear();
			notifyDataSetChanged();
			dataList = null;
		}
		context = null;
	}
}
