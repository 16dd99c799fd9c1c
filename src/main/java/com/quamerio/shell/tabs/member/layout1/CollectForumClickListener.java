/*
 * Opens the detail screen for a tapped collected forum post. It reads the post at the bound
 * position from the fragment's forums list, packs its identifiers into arguments and pushes a new
 * detail fragment onto the fragment's navigation stack.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.os.Bundle;
import android.view.View;

import com.quamerio.base.lynxforum.LynxforumLayout1DetailFragment;
import com.quamerio.taianlvyou1218.R;

final class CollectForumClickListener implements View.OnClickListener{
	final CollectMyForumAdapter adapter;
	final int position;
	CollectForumClickListener(CollectMyForumAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onClick(View view) {
		
		Bundle bundle = new Bundle();
		LynxforumLayout1DetailFragment detail = new LynxforumLayout1DetailFragment();
		bundle.putString("id", adapter.forum.forums.get(position)
				.getId());
		bundle.putString("sectionId", adapter.forum.forums
				.get(position).getSectionId());
		bundle.putString("name", adapter.context.getResources().getString(
				R.string.from_collect));
		// Only this collect path sets type; the my-forum click passes just the other three keys.
		bundle.putString("type", "1");
		detail.setArguments(bundle);
		adapter.forum.navigationFragment.pushNext(detail, true);
	}
}
