/*
 * Opens the detail screen for a tapped topic of the user's own. It takes the topic at the bound
 * position from the fragment's topicList and pushes a detail fragment named with the my-forum
 * string, carrying the topic's id and section id.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.os.Bundle;
import android.view.View;

import com.quamerio.base.lynxforum.LynxforumLayout1DetailFragment;
import com.quamerio.taianlvyou1218.R;

final class MyForumClickListener implements View.OnClickListener{
	final MyForumAdapter adapter;
	final int position;
	MyForumClickListener(MyForumAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		Bundle bundle = new Bundle();
		LynxforumLayout1DetailFragment detail = new LynxforumLayout1DetailFragment();
		bundle.putString("id", adapter.fragment.topicList.get(
				position).getId());
		bundle.putString("sectionId", adapter.fragment.topicList
				.get(position).getSectionId());
		bundle.putString("name", adapter.context.getResources().getString(
				R.string.my_forum));
		detail.setArguments(bundle);
		adapter.fragment.navigationFragment.pushNext(detail, true);
	}

}
