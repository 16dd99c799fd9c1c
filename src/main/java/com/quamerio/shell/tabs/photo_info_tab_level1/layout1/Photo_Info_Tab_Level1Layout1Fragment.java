/*
 * Shows the Layout1 photo list by giving the base list fragment a Layout1CellAdapter, and opens
 * the Layout1 detail page when a row is tapped. The tapped record's id goes into the detail
 * fragment's arguments, which that fragment reads in onCreateView.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout1;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class Photo_Info_Tab_Level1Layout1Fragment extends
	Photo_Info_Tab_Level1LayoutBaseFragment<PageInfo> {
	//	个性图集列表（Layout1）
	private FragmentActivity mContext;
	
	@Override
	protected BaseListAdapter<PageInfo> getListViewAdapyer(
			List<PageInfo> interactiveMyshowInforList) {
		return new Layout1CellAdapter(mContext, R.layout.adapter_tabs_photo_info_tab_level1_layout1_cell,
						interactiveMyshowInforList);
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext=(FragmentActivity) activity;
	}
	@Override
	protected void onItemClick(PageInfo myShowLayout1CellInfor) {
		Bundle myShowLayout1Bundle=new Bundle();
		// Stored under "id", which the detail fragment casts back to String.
		myShowLayout1Bundle.putSerializable("id",  myShowLayout1CellInfor.getId());
		onPutArguments(myShowLayout1Bundle);
		Photo_Info_Tab_Level1Layout1DetailFragment photo_Info_Tab_Level1Fragment=
				new Photo_Info_Tab_Level1Layout1DetailFragment(Photo_Info_Tab_Level1Layout1Fragment.this, 0);
		photo_Info_Tab_Level1Fragment.setArguments(myShowLayout1Bundle);
		pushNext(photo_Info_Tab_Level1Fragment, true);		
	}

}
