/*
 * Opens the detail page of the tapped favourite news entry. The page is built with the fragment's
 * navigation stack, 0 and the entry's id. It gets the my_collect text as its inforName argument
 * before being pushed.
 */
package com.quamerio.shell.tabs.member.layout1;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quamerio.shell.home_page.base.lynx.information.Home_PageLayaoutBaseLynxFragmentDetailIormation;
import com.quamerio.taianlvyou1218.R;

/**
 * Opens the detail of a favourite news entry.
 */
final class InfoItemClickListener implements AdapterView.OnItemClickListener {

	final MemberLayout1Fragment_Collet fragment;

	InfoItemClickListener(MemberLayout1Fragment_Collet fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes fragment.infoList directly, so that list must line up with the rows
		// shown.
		Home_PageLayaoutBaseLynxFragmentDetailIormation detail = new Home_PageLayaoutBaseLynxFragmentDetailIormation(
				fragment.navigationFragment, 0, fragment.infoList.get(position).getId());
		Bundle bundle = new Bundle();
		bundle.putString("inforName", fragment.context.getResources().getString(R.string.my_collect));
		// Arguments are set before pushNext, because a fragment's arguments cannot be set once it
		// is added.
		detail.setArguments(bundle);
		fragment.navigationFragment.pushNext(detail, true);
	}
}
