/*
 * Detail screen for a layout7 item; the parent fragment and id go to AppsNormalFragment, and the
 * view is just the inflated detail layout.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamerio.base.AppsNormalFragment;
import com.quamerio.base.AppsRootFragment;
import com.quamerio.taianlvyou1218.R;

public class Photo_Info_Tab_Level2Layout7DetailFragment extends AppsNormalFragment {

	public Photo_Info_Tab_Level2Layout7DetailFragment(AppsRootFragment afragment, int id) {
		super(afragment, id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passing false leaves attaching the view to the fragment system, which adds the returned
		// view to the container itself.
		return inflater.inflate(R.layout.fragment_tabs_photo_info_tab_level2_layout7_detail, container, false);
	}
	
}
