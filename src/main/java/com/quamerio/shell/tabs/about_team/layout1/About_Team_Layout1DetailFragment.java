/*
 * A detail screen for the team tab that only inflates a fixed layout and has no logic of its own.
 * The no-argument constructor is kept so the platform can re-create the fragment. The other
 * constructor passes the parent fragment and index to AppsNormalFragment.
 */
package com.quamerio.shell.tabs.about_team.layout1;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.taianlvyou1218.R;

/**
 * @TabId 团队风采1详细信息
 */
@SuppressLint("ValidFragment")
public class About_Team_Layout1DetailFragment extends AppsNormalFragment {
	public About_Team_Layout1DetailFragment() {
		super();
	}

	/**
	 * ValidFragment is suppressed because this constructor takes arguments.
	 */
	@SuppressLint("ValidFragment")
	public About_Team_Layout1DetailFragment(AppsRootFragment pParentFragment,
			int pIndex) {
		super(pParentFragment, pIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_tabs_about_team_layout1_detail, container,
				false);
	}

}
