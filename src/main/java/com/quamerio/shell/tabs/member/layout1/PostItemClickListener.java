/*
 * Turns a tap on a favourite post into the post's detail page, pushed onto the collect fragment's
 * navigation stack with the "my collect" string as its title.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamerio.base.lynx.post.LynxPhoto_Info_Post_TabLayout1DetailFragment;
import com.quamerio.base.utilities.CommonUtils;
import com.quamerio.taianlvyou1218.R;

/**
 * Opens the detail of a favourite post.
 */
final class PostItemClickListener implements AdapterView.OnItemClickListener {

	final MemberLayout1Fragment_Collet fragment;

	PostItemClickListener(MemberLayout1Fragment_Collet fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped position indexes postList directly, so that list must be in the same order as
		// the rows shown; the detail gets the post's own id, not the adapter's id argument.
		LynxPhoto_Info_Post_TabLayout1DetailFragment detail = new LynxPhoto_Info_Post_TabLayout1DetailFragment(
				fragment.navigationFragment, 0, fragment.postList.get(position).getId());
		Bundle bundle = new Bundle();
		bundle.putString("title", fragment.context.getResources().getString(R.string.my_collect));
		detail.setArguments(bundle);
		fragment.navigationFragment.pushNext(detail, true);
		detail.fragmentInfo = CommonUtils.getPostFragmentInfo(fragment.context);
	}
}
