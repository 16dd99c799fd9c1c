/*
 * Base list fragment for layout7 that shows PageInfo items with PhotoInfoListCellAdapter on the
 * cell layout. For any detail it opens, it adds show_price set to true to the bundle. The activity
 * used by createAdapter is set in onAttach, so the adapter has to be made after the fragment is
 * attached.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.layout7;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.PhotoInfoListCellAdapter;
import com.quamerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2LayoutDetailBaseFragmentt;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class Photo_Info_Tab_Level2Layout7_FragmentCell extends
		Photo_Info_Tab_Level2LayoutDetailBaseFragmentt<PageInfo> {

	private FragmentActivity activity;

	@Override
	protected final BaseListAdapter<PageInfo> createAdapter(List<PageInfo> infoList) {
		return new PhotoInfoListCellAdapter(activity,
				R.layout.adapter_tabs_photo_info_tab_level2_layout7_cell, infoList);
	}

	@Override
	protected final void configureBundle(Bundle outBundle) {
		// Every detail opened from this list or its subclasses gets show_price set to true.
		outBundle.putBoolean("show_price", true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = ((FragmentActivity) activity);
	}
}
