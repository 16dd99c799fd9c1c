/*
 * Shows the photo-info list with the layout-3 row adapter and, when a row is tapped, opens the
 * layout-3 detail fragment for that item's id. The adapter is built with the context captured in
 * onAttach, so it is only valid after attach.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quamerio.base.BaseListAdapter;
import com.quamerio.base.vo.PageInfo;
import com.quamerio.base.vo.VO;
import com.quamerio.shell.tabs.photo_info_tab_level1.base.Photo_Info_Tab_Level1LayoutBaseFragment;
import com.quamerio.taianlvyou1218.R;

import java.util.List;

public class Photo_Info_Tab_Level1Layout3Fragment extends Photo_Info_Tab_Level1LayoutBaseFragment {	 

	Context context;
		
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = (FragmentActivity) activity;
	}	

	@Override
	protected BaseListAdapter  getListViewAdapyer(List infos) {
		// The adapter does not inflate this resource id; its getView always uses its own cell
		// layout.
		return new PhotoInfoLayout3Adapter(this.context,  R.layout.adapter_tabs_photo_info_tab_level1_base_adapterlist, infos);
	}
	
	@Override
	protected void onItemClick(VO infoVO) {
		PageInfo item = (PageInfo)infoVO;
		
		Bundle bundle = new Bundle();
		// The detail fragment reads this key in onCreateView and casts it to String.
		bundle.putSerializable("id", item.getId());
		
		//设置请求列表的请求参数 
		this.onPutArguments(bundle);
		
		Photo_Info_Tab_Level1Layout3DetailFragment fragment = new Photo_Info_Tab_Level1Layout3DetailFragment(this,0);
		fragment.setArguments(bundle);
		this.pushNext(fragment, true);
	}
}
