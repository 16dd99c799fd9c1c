/*
 * Shows the priced photo-info list with the layout-4 row adapter and opens the layout-4 detail
 * fragment for a tapped item. The context captured in onAttach and the overridden onPutArguments
 * hook shape what the list builds and what the detail fragment receives.
 */
package com.quamerio.shell.tabs.photo_info_tab_level1.layout4;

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

public class Photo_Info_Tab_Level1Layout4Fragment extends
		Photo_Info_Tab_Level1LayoutBaseFragment {
	
	Context context;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = (FragmentActivity) activity;
	}
	
	/**
	 * Overrides the base fragment's hook. onItemClick calls it after putting the id, so each
	 * detail bundle carries both id and show_price set to true.
	 */
	@Override
	protected void onPutArguments(Bundle bundle) {
		// 设置是否显示价格信息
		bundle.putBoolean("show_price", true);
	}
	
	@Override
	protected BaseListAdapter  getListViewAdapyer(List infos) {
		// getActivity() is used here instead of the context field; once attached, both refer to
		// the host activity.
		return new PhotoInfoLayout4Adapter(getActivity(),  R.layout.adapter_tabs_photo_info_tab_level1_layout4_cell,infos);
	}

	@Override
	protected void onItemClick(VO item) {
		PageInfo infoItem = (PageInfo)item;
		
		Bundle bundle = new Bundle();
		// The detail fragment reads this key in onCreateView and casts it to String.
		bundle.putSerializable("id", infoItem.getId());
		
		//设置请求列表的请求参数 
		this.onPutArguments(bundle);
		
		Photo_Info_Tab_Level1Layout4DetailFragment detailFragment = new Photo_Info_Tab_Level1Layout4DetailFragment(this,0);
		detailFragment.setArguments(bundle);
		this.pushNext(detailFragment, true);
	}

}
