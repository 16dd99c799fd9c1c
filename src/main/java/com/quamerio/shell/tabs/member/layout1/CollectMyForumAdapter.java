/*
 * Binds collected forum posts to list rows, reusing each row's views through a holder stored in
 * the view tag. Every bind fills the text fields from the item at that position and cleans the
 * HTML content for the description. It shows the tag only for top posts and attaches fresh tap and
 * long-press listeners that carry the adapter and current position, to open or delete the post.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.base.BaseListAdapter2;
import com.quamerio.base.utilities.CommonUtils2;
import com.quamerio.base.vo.ForumListDetail;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public final class CollectMyForumAdapter extends BaseListAdapter2<ForumListDetail> {
	/**
	 * The owning fragment. The click listener reads its forums list and navigation stack through
	 * this field.
	 */
	final Member_layout1Fragment_CollectMyForum forum;
	
	public CollectMyForumAdapter(Member_layout1Fragment_CollectMyForum forum, List items, Context context) {
		super(items, context);
		this.forum = forum;
	}

	@Override
	public final View getView(final int position, View view, ViewGroup parent) {
		CollectForumHolder holder;
		if (view == null) {
			holder = new CollectForumHolder(this);
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(
					R.layout.adapter_tabs_member_layout1_collectmyforum_view,
					null);
			holder.title = (TextView) view
					.findViewById(R.id.forum_conllect_title);
			holder.description = (TextView) view
					.findViewById(R.id.conllect_description);
			holder.skipNum = (TextView) view.findViewById(R.id.skip_con_num);
			holder.backNum = (TextView) view.findViewById(R.id.back_con_num);
			holder.tag = (TextView) view.findViewById(R.id.conllect_tag);
			holder.date = (TextView) view.findViewById(R.id.forum_date);
			holder.content = (LinearLayout) view
					.findViewById(R.id.tv_conllect_content);
			view.setTag(holder);
		} else {
			holder = (CollectForumHolder) view.getTag();
		}
		ForumListDetail forum = dataList.get(position);
		holder.title.setText(forum.getTitle());
		// Encoding is filtered before tags are stripped. On failure the description is cleared
		// so it never shows the text of the recycled row.
		try {
			holder.description.setText(CommonUtils2
					.filterHtmlTag(CommonUtils2
							.filterHtmlEncoding(forum
									.getContent())));
		}catch (Exception e) {
			e.printStackTrace();
			holder.description.setText("");
		}
		
		holder.skipNum.setText(forum.getReadingTimes());
		holder.backNum.setText(forum.getReplyCount());
		holder.date.setText(forum.getCreateDate());
		String top = forum.getTop();
		// parseBoolean yields true only for "true" in any letter case, so null or any other text
		// hides the tag.
		if (Boolean.parseBoolean(top)) {
			holder.tag.setVisibility(View.VISIBLE);
		} else {
			holder.tag.setVisibility(View.GONE);
		}

		// Listeners are replaced on every bind, so a recycled row never keeps the position of the
		// item it showed before.
		holder.content.setOnClickListener(new CollectForumClickListener(this, position));
		holder.content
				.setOnLongClickListener(new CollectForumLongClickListener(this, position));
		return view;
	}

}
