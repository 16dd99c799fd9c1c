/*
 * Gives the base list fragment a Layout2CellAdapter and, when a row is tapped, opens the Layout2
 * detail page for that record. It extends the base fragment as a raw type, so tapped items arrive
 * in onItemClick as VO and are cast to PageInfo.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.VO;
import com.quamerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class Photo_Info_Tab_Level1Layout2Fragment extends
		Photo_Info_Tab_Level1LayoutBaseFragment {
	
	private FragmentActivity hostActivity;
	
	@Override
	protected BaseListAdapter getListViewAdapyer(
			List interactiveMyshowInforList) {
		// hostActivity is set in onAttach, so the adapter gets a context only if the base fragment
		// asks for it after attaching.
		return new Layout2CellAdapter(hostActivity, R.layout.adapter_tabs_photo_info_tab_level1_layout2_cell,
						interactiveMyshowInforList);
}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		hostActivity=(FragmentActivity) activity;
	}
	@Override
	protected void onItemClick(VO vo) {
		// Any item that is not a PageInfo throws ClassCastException here.
		PageInfo myShowLayout2CellInfor=(PageInfo)vo;
		Bundle myShowLayout2Bundle=new Bundle();
		// The id is stored under "id", and the detail fragment reads it back as a String.
		myShowLayout2Bundle.putSerializable("id",  myShowLayout2CellInfor.getId());
		onPutArguments(myShowLayout2Bundle);
		Photo_Info_Tab_Level1Layout2DetailFragment photo_Info_Tab_Level1Fragment=
				new Photo_Info_Tab_Level1Layout2DetailFragment(Photo_Info_Tab_Level1Layout2Fragment.this, 0);
		photo_Info_Tab_Level1Fragment.setArguments(myShowLayout2Bundle);
		pushNext(photo_Info_Tab_Level1Fragment, true);		
	}

}
