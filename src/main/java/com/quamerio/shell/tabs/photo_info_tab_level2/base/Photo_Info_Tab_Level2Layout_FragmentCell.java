/*
 * Concrete list fragment for PageInfo items. It builds a PhotoInfoCellAdapter for its list, sets
 * show_price to true in the detail arguments, and uses the attached activity as the adapter's
 * context.
 */
package com.quamerio.shell.tabs.photo_info_tab_level2.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class Photo_Info_Tab_Level2Layout_FragmentCell extends
		Photo_Info_Tab_Level2LayoutDetailBaseFragmentt<PageInfo> {

	Context context;

	@Override
	protected BaseListAdapter<PageInfo> createListAdapter(List<PageInfo> items) {
		return new PhotoInfoCellAdapter(context,
				R.layout.adapter_tabs_photo_info_tab_level2_base_cell_sp, items);
	}

	@Override
	protected void setDetailArguments(Bundle args) {
		args.putBoolean("show_price", true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// context is set only here, so createListAdapter has a context only after the fragment is
		// attached.
		context = (FragmentActivity) activity;
	}
}
